/*
 * Works out where WeChat and QQ keep their data on external storage and rewrites rule Config paths
 * into absolute paths. Root folders are found by case-insensitive lookups of "tencent",
 * "MicroMsg", "Android" and a per-app folder under the storage root; when no match is found, the
 * usual spelling is used. WeChat user folders are found by listing the legacy root and the
 * Android/data sandbox root, through DocumentFile when FileUtil requires it. getWxCleanPaths and
 * getQQCleanPaths expand each Path, according to its string flags, into one or more absolute
 * paths. Each call reads the filesystem again; only the storage root is kept.
 */
package com.jalvonex.clean.manager

import android.os.Environment
import android.text.TextUtils
import com.jalvonex.clean.App
import com.jalvonex.clean.model.Config
import com.jalvonex.clean.model.Path
import com.jalvonex.clean.utils.DocumentFileWrapper
import com.jalvonex.clean.utils.FileUtil
import java.io.File

/**
 * @Description: 管理应用的路径, 初始化完成之后后可以调用getWxCleanPaths方法将根路径替换为微信真实路径并返回
 */
class AppDirHelper {

    /**
     * Storage root, looked up once per instance on first use.
     */
    private val sdcardFile: File by lazy { Environment.getExternalStorageDirectory() }

    /**
     * A set, so a user id found under both roots is listed only once.
     */
    private fun getMmUserIds(): Set<String> {
        val mmUserIds = HashSet<String>()
        val weChatRootPaths = getWeChatRootPaths()
        for (path in weChatRootPaths) {
            if (TextUtils.isEmpty(path)) {
                continue
            }
            // Chooses between DocumentFile and File listing for this root.
            val copyToSdcard = FileUtil.shouldUseDocumentFileFindFile(path)
            if (copyToSdcard) {
                var wechatFile: DocumentFileWrapper? = FileUtil.createDocumentFile(App.app, path)
                //防御式、如果documentFile存在，对相应的对象也存在检验.
                if (wechatFile?.exists() == false) {
                    // A DocumentFile that does not exist is treated as absent, so it is never
                    // listed.
                    wechatFile = null
                }
                if (wechatFile != null) {
                    val files = wechatFile.listFiles()
                    if (files != null) {
                        var directoryList: MutableList<DocumentFileWrapper> = ArrayList()
                        for (file in files) {
                            // Only folders whose names are at least 32 characters long count as
                            // user folders; a short folder such as "crash" is ignored.
                            if (file.isDirectory && file.name.length >= 32) {
                                directoryList.add(file)
                            }
                        }
                        for (file in directoryList) {
                            val mmUserId = file.name
                            mmUserIds.add(mmUserId)
                        }
                    }
                }
            } else {
                var wechatFile: File? = File(path)
                //防御式、如果文件不存在则置空.
                if (wechatFile!!.exists() == false) {
                    wechatFile = null
                }
                if (wechatFile != null) {
                    val files = wechatFile.listFiles()
                    if (files != null) {
                        var directoryList: MutableList<File> = ArrayList()
                        for (file in files) {
                            if (file.isDirectory && file.name.length >= 32) {
                                directoryList.add(file)
                            }
                        }
                        for (file in directoryList) {
                            val mmUserId = file.name
                            mmUserIds.add(mmUserId)
                        }
                    }
                }
            }
        }
        return mmUserIds
    }

    private fun getWeChatRootPaths(): Array<String> {
        // Legacy root first, sandbox root second; both are returned even if neither exists.
        return arrayOf(normalizeMicroPath(), normalizeMicroSandboxPath())
    }

    /**
     * Prefers the spelling actually on disk. If the storage root holds "Tencent/micromsg", this
     * returns ".../Tencent/micromsg"; if Tencent has no MicroMsg entry, it returns
     * ".../Tencent/MicroMsg".
     */
    private fun normalizeMicroPath(): String {
        var sdcard: String = sdcardFile.absolutePath
        var tencentPath = normalizeTencentPath()
        if (TextUtils.isEmpty(tencentPath)) {
            return "$sdcard/tencent/MicroMsg"
        }
        var microPath = File(tencentPath)
        if (microPath.exists()) {
            val subDirs = microPath.listFiles()
            if (subDirs != null) {
                var path = subDirs.find {
                    "MicroMsg".equals(
                        it.name,
                        ignoreCase = true
                    )
                }
                if (path != null) {
                    return path.absolutePath
                }
            }
        }
        return File(tencentPath, "MicroMsg").absolutePath
    }

    /**
     * Returns the real-case "tencent" folder under the storage root, or "<root>/tencent" when
     * listing fails or nothing matches.
     */
    private fun normalizeTencentPath(): String {
        var subDirs = sdcardFile.listFiles()
        if (subDirs != null) {
            var tencentPath = subDirs.find {
                "tencent".equals(
                    it.name,
                    ignoreCase = true
                )
            }
            if (tencentPath != null) {
                return tencentPath.absolutePath
            }
        }
        return File(sdcardFile.absolutePath, "tencent").absolutePath
    }

    private fun normalizeMicroSandboxPath(): String {
        return normalizeAppSandboxPath("com.tencent.mm", "MicroMsg")
    }

    private fun normalizeQQSandboxPath(): String {
        return normalizeAppSandboxPath("com.tencent.mobileqq", "Tencent")
    }

    /**
     * Matches case for the Android folder and the root folder only; the "data" and package
     * segments are used as given. If either lookup fails, for example because the package folder
     * cannot be listed, the guessed path is returned.
     */
    private fun normalizeAppSandboxPath(packageName: String, rootDirName: String): String {
        var guess = "${sdcardFile.absolutePath}/Android/data/${packageName}/${rootDirName}"
        // 查看是否有可能是大小写不同
        var androidFile = sdcardFile.listFiles()
            ?.find { "Android".equals(it.name, ignoreCase = true) }
            ?: return guess
        var packagePath = "${sdcardFile.absolutePath}/${androidFile.name}/data/$packageName"
        var rootDir = File(packagePath).listFiles()
            ?.find { rootDirName.equals(it.name, ignoreCase = true) }
            ?: return guess
        return "$packagePath/${rootDir.name}"
    }

    fun getRealRelativeMmUserDirs(path: String): List<String> {
        val cleanPaths: MutableList<String> = ArrayList()
        val mmUserIds = getMmUserIds()
        for (userId in mmUserIds) {
            cleanPaths.add(path.replace("*", "/tencent/MicroMsg/$userId"))
            cleanPaths.add(path.replace("*", "/Android/data/com.tencent.mm/MicroMsg/$userId"))
        }
        return cleanPaths
    }

    /**
     * 将数据库中默认的微信路径替换为真实的微信路径
     *
     * @param configs 规则数据
     * @return 替换之后的规则数据
     */
    fun getWxCleanPaths(configs: List<Config>): List<Config> {
        // Resolved once per call and shared by all configs.
        val mmUserIds = getMmUserIds()
        val absoluteMmRootDir: String = normalizeMicroPath()
        val absoluteMicroMsgSandBoxRootDir: String = normalizeMicroSandboxPath()
        val rootDir = Environment.getExternalStorageDirectory().absolutePath

        return configs.map { config ->
            val paths = mutableListOf<Path>()
            config.paths.forEach {
                // Flags are strings, and only the exact value "true" counts; "True" or null is
                // read as false.
                val inMircoPath: Boolean = it.inMircoPath == "true"
                val inSandBoxPath: Boolean = it.inSandBoxPath == "true"
                val inUserPath: Boolean = it.inUserPath == "true"
                // A Path with neither flag is just prefixed with the storage root, so "Download/x"
                // becomes "<root>/Download/x".
                if (!inMircoPath && !inSandBoxPath) {
                    paths.add(it.copy(filepath = rootDir + File.separator + it.filepath))
                    return@forEach
                }
                // This exact path gets an extra root-prefixed entry on top of the entries its
                // flags produce.
                if ("Android/data/com.tencent.mm/cache" == it.filepath) {
                    paths.add(it.copy(filepath = rootDir + File.separator + it.filepath))
                }
                if (inMircoPath) {
                    // With the user flag set and users known, one entry per user: "<MicroMsg
                    // root>/<userId>/<filepath>". With no users found, the entry falls back to the
                    // root without a user segment.
                    if (inUserPath && mmUserIds.isNotEmpty()) {
                        for (userId in mmUserIds) {
                            paths.add(it.copy(filepath = absoluteMmRootDir + File.separator + userId + File.separator + it.filepath))
                        }
                    } else {
                        paths.add(it.copy(filepath = absoluteMmRootDir + File.separator + it.filepath))
                    }
                }
                // Mirrors the legacy side, so a Path with both flags and two users yields four
                // entries.
                if (inSandBoxPath) {
                    if (inUserPath && mmUserIds.isNotEmpty()) {
                        for (userId in mmUserIds) {
                            paths.add(it.copy(filepath = absoluteMicroMsgSandBoxRootDir + File.separator + userId + File.separator + it.filepath))
                        }
                    } else {
                        try {
                            paths.add(it.copy(filepath = absoluteMicroMsgSandBoxRootDir + File.separator + it.filepath))
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            // The input configs are not modified; each config is mapped to a copy holding the
            // rewritten paths.
            config.copy(paths = paths)
        }
    }

    /**
     * 将数据库中默认的QQ路径替换为真实的QQ路径
     *
     * @param configs 规则数据
     * @return 替换之后的规则数据
     */
    fun getQQCleanPaths(configs: List<Config>): List<Config> {
        // Holds the resolved tencent folder, not a MicroMsg folder.
        val absoluteMmRootDir: String = normalizeTencentPath()
        val absoluteMicroMsgSandBoxRootDir: String = normalizeQQSandboxPath()
        val rootDir = Environment.getExternalStorageDirectory().absolutePath

        return configs.map { config ->
            val paths = mutableListOf<Path>()
            config.paths.forEach {
                // Same exact-"true" rule as WeChat, but with no per-user expansion; a Path with
                // both flags yields two entries.
                val inTencentPath: Boolean = it.inTencentPath == "true"
                val inSandBoxPath: Boolean = it.inSandBoxPath == "true"
                if (!inTencentPath && !inSandBoxPath) {
                    paths.add(it.copy(filepath = rootDir + File.separator + it.filepath))
                    return@forEach
                }

                if (inTencentPath) {
                    paths.add(it.copy(filepath = absoluteMmRootDir + File.separator + it.filepath))
                }
                if (inSandBoxPath) {
                    paths.add(it.copy(filepath = absoluteMicroMsgSandBoxRootDir + File.separator + it.filepath))
                }
            }

            config.copy(paths = paths)
        }
    }
}
