/*
 * Static storage helpers for the app. Directory getters build folders under the external storage
 * root when it is mounted, or under app-specific internal or external dirs otherwise, and create
 * each folder as they resolve it; getFilesDir picks the internal files dir only if a one-time
 * probe file can be created there. Byte, text, object, asset and gzip helpers read and write
 * files, and deletion walks trees breadth first, either through java.io.File or, on Android 11+
 * under Android/data, through DocumentFiles that createDocumentFile builds from persisted SAF tree
 * grants. Extension checks feed getFileType, which showFileInfo and openFile use to decide how a
 * file is presented and opened. Process-wide caches hold the storage root, the Android/data
 * prefix, the probe result, the granted URIs and a reflected DocumentFile field, and App.app must
 * be set before the class loads because a static field reads it.
 */
package com.jalvonex.clean.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriPermission;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import clean.master.auto.space.saver.R;

import com.jalvonex.clean.App;
import com.jalvonex.clean.model.CommonFile;
import com.jalvonex.clean.ui.HtmlAlertDialogBuilder;
import com.jalvonex.clean.utils.ext.ToastExtKt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.StreamCorruptedException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * All members are static; the caches below live for the whole process and are shared by every
 * caller.
 */
public class FileUtil {

    /**
     * Cached external storage root plus Android/data, built on the first call to
     * getDefaultAndroidDataPrefix and kept afterwards.
     */
    private static String sDefaultAndroidDataPrefix;
    /**
     * Cached external storage root, set by getDefaultRootPath on its first successful lookup; a
     * failed lookup leaves it null so the next call tries again.
     */
    private static String sDefaultRootPath;

    /**
     * Pipe-separated lower-case suffixes without dots, split into a set at class load; lookups are
     * therefore case-sensitive and need a dot-free extension such as "mkv".
     */
    private final static String VIDEO_SUFFIX = "mp4|avi|rmvb|mpg|wmv|mpeg|mov|mkv|m3u8|flv|webm|ts|3gp|rm";
    private final static String VOICE_SUFFIX = "amr|slk|mp3|wav|ogg|aac|flac|m4a|wma|mid|xmf|ape";

    /**
     * Suffix sets are filled once by the static initializer and only read afterwards.
     */
    private static Set<String> mVideoSuffixSet = new TreeSet<String>();
    private static Set<String> mVoiceSuffixSet = new TreeSet<String>();

    private static final String TAG = "FileUtil";

    public static final String URI_PERMISSION_REQUEST_COMPLETE_PREFIX =
            "content://" + FileUtil.EXTERNAL_STORAGE_PROVIDER_AUTHORITY;
    public static final String EXTERNAL_STORAGE_PROVIDER_AUTHORITY =
            "com.android.externalstorage.documents";
    /**
     * Percent-encoded '/', the form a path separator takes inside a document id of an encoded SAF
     * URI; getPermissionGrantedUri uses it to test whether a granted tree is an ancestor.
     */
    public static final String URI_SEPARATOR = "%2F";
    /**
     * Marker looked for anywhere in the string passed to isVideo, which makes a file a video
     * regardless of its extension.
     */
    private static final String SUB_VIDEO = "subvideo";

    private static final int ANDROID_11 = 30;

    public static final String ANDROID_DATA_DIR = "Android/data";

    private static final String REPORT_EVENT_DATA = "data_un_write_permission";

    private static final String APP_VERSION = "app_version";

    /**
     * Guards the one-time reflective search in getDocumentFileUriField.
     */
    private static final Object DOCUMENT_FILE_URI_FIELD_LOCK = new Object();

    /**
     * Reflected Uri field of DocumentFile, cached after the first successful lookup; volatile so
     * the double-checked locking in getDocumentFileUriField publishes it safely to other threads.
     */
    private static volatile Field sDocumentFileUriField;

    /**
     * Persisted SAF grants as URI strings; the set is created lazily and filled from the
     * ContentResolver only while it is empty.
     */
    private static volatile Set<String> sHasGrantUris;

    /**
     * Same format as VIDEO_SUFFIX; the joined string is split into mImageSuffixSet.
     */
    private static final String IMAGE_SUFFIX = "sai|ufo|gif|psd|pxd|ica|png|ct|sdr|iwi|sig|dds|apm|art"
            + "|jpg|jps|hdr|jpeg|tga|mxi|pspbrush|wbz|apng|bmc|csf|dmi|j2c|jng|lb|ota|pi2|pse|pxr"
            + "|rif|s2mv|tbn|xpm|gp4|lbm|pm|pwp|sprite|webp|thm|xcf|psb|itc2|djvu|tiff|sic|view"
            + "|ccz|raw|ps|pngdt|pig|ast|bmp|tif|wbmp|jfif";
    private static Set<String> mImageSuffixSet = new TreeSet<String>();

    static {
        // The pattern escapes '|' because String.split takes a regex, in which a bare '|' would
        // match the empty string and split every character apart.
        for (String suffix : (IMAGE_SUFFIX).split("\\|")) {
            mImageSuffixSet.add(suffix);
        }
        for (String suffix : (VIDEO_SUFFIX).split("\\|")) {
            mVideoSuffixSet.add(suffix);
        }
        for (String suffix : (VOICE_SUFFIX).split("\\|")) {
            mVoiceSuffixSet.add(suffix);
        }
    }

    /** 外部存储根目录下的一级目录 */
    public static final String APP_SDCARD_TENCENT_ROOT_PATH = "/tencent";
    /** 应用根目录 */
    public static final String APP_SDCARD_UNAMOUNT_ROOT_PATH = "/tassistant";
    /** 临时目录 */
    public static final String APP_SDCARD_AMOUNT_TMP_ROOT_PATH = "/tmp";

    /** 图片缓存路径 */
    public static final String PIC_DIR_PATH = "/pic";
    /** app link扩展目录 */
    public static final String APP_LINK_DIR_PATH = "/applink";
    /** 保存在手机的应用安装包目录 */
    public static final String APK_DIT_PATH = "/apk";
    /** apk暂存目录 */
    public static final String APK_TMP_CACHE_PATH = APK_DIT_PATH + "/tmp";

    public final static String TP_VIDEO_DIR = "/tpvideo";

    /** 日志暂存目录 */
    public static final String LOG_DIR_PATH = "/log";
    public static final String DY_LOG_COMPRESS_DIR = LOG_DIR_PATH + "/dye_compress";
    public static final String DYELOG_V2_DYELOG_DIR_PATH = "/log/dyelog/";
    public static final String DOT = ".";

    /** 通用资源目录 */
    public static final String COMMON_RES_DIR_PATH = "/commonres";

    /** 换机目录 */
    public static final String SWITCH_PHONE_PATH = "/switch_phone";

    /** 文件目录 */
    public static final String FILE_DIR_PATH = "/file";
    /**
     * gif图目录
     */
    public static final String GIF_DIR_PATH = "/gif";
    /** 缓存目录 */
    public static final String CACHE_DIR_PATH = "/cache";

    /** 权限目录，用于权限 */
    public static final String PERMISSION_DIR_PATH = "/permission";

    /** webview缓存目录 */
    public static final String WEBVIEW_CACHE_PATH = "/webview_cache";

    public static final String SYSTEM_IMAGE_PATH = "/DCIM";  //系统照片路径

    public static final String WIFI_IMAGE_PATH = "/DCIM/tassistant";

    /** 保存在sd或存储卡的wifi文件传输目录 */
    public static final String WIFI_DIR_PATH = "/wifi";

    /** korok目录 */
    public static final String KOROK_DIR_PATH = "/korok";

    /** 运营Lottie配置目录 */
    public static final String OPERATION_LOTTIE_DIR_PATH = "/operalottieres";

    /** 插件目录 */
    public static final String PLUGIN_DIR_NAME = "plugin";

    /** 插件目录 */
    public static final String PLUGIN_DIR_PATH = "/" + PLUGIN_DIR_NAME;

    /** WcsConfig目录 */
    public static final String WCS_CONFIG_DIR_PATH = "/wcsconfig";

    /** photon目录 */
    public static final String PHOTON_DIR_PATH = "/photon";
    public static final String PHOTON_CONFIG_DIR_PATH = "/photoncfg";
    public static final String PHOTON_LOCK_DIR_PATH = "/photonlock";
    public static final String PHOTON_DEBUG_DIR_PATH = "/photondebug";
    public static final String PHOTON_BENCH_MARK_DIR_PATH = "/photonbenchmark";
    public static final String PHOTON_SANDBOX_PATH = "/photonsandbox";
    public static final String PHOTON_UPDATE_TEMPORARY= "/photontemporary";

    /** 音频临时目录 */
    public static final String AUDIO_TEMP_DIR_PATH = "/audio_temp";

    /** Pag动画存储目录 */
    public static final String PAG_ANIMATION_FILE_DIR_PATH = "/pag";

    /**
     * Evaluated during class initialization, so App.app must already be set when FileUtil is first
     * touched; the authority must match a FileProvider declared for the app for getUriForFile to
     * succeed.
     */
    public static final String FILE_PROVIDER_AUTHORITIES = App.app.getPackageName() + ".fileprovider";

    /**
     * Resolves under getFilesDir, so the base is the internal files dir when the writability probe
     * passed and the external files dir otherwise; the folder itself is not created here.
     */
    public static String getCacheDirPath() {
        return getFilesDir() + "/tassistant" + CACHE_DIR_PATH;
    }

    /**
     * Each getter creates its folder as a side effect and its returned path is discarded; the call
     * only makes the whole layout exist up front and logs how long that took.
     */
    public static void initCommonDir() {
        long beginTime = System.currentTimeMillis();
        getRootDir();

        getCommonRootDir();
        getTmpRootDir();
        getLogDir();
        getAPKDir();
        getPicDir();
        getGifDir();
        getCacheDir();
        getPluginDir();
        getWifiRootDir();
        getWifiImageDir();
        getKorokDir();
        getExternalStorageCacheDir();

        long spendTime = System.currentTimeMillis() - beginTime;
        XLog.d(TAG,"FileUtil initCommonDir spend " + spendTime + "ms");
    }

    /**
     * 找出目录下面的子目录
     */
    public static List<String> scanChildDirs(String rootPath) throws IOException, OutOfMemoryError {
        // A missing root gives null, while an empty path or an unlistable directory gives an empty
        // list, so callers must handle both. Only bare child names are collected, not full paths.
        List<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(rootPath)) {
            File rootDir = new File(rootPath);
            if (!rootDir.exists()) {
                return null;
            }
            File[] files = rootDir.listFiles();
            if (files == null) {
                return list;
            }
            File temFile = null;
            for (int i = 0; i < files.length; i++) {
                temFile = files[i];
                if (temFile.isDirectory()) {
                    list.add(temFile.getName());
                }
            }
        }
        return list;
    }

    /**
     * Recursively collects absolute paths ending in .apk, compared case-insensitively; a plain
     * file path is returned alone when it has that suffix. Subdirectories whose absolute path
     * contains "/." are skipped, so if the root itself lies under a dot-folder no subdirectory
     * below it is searched. A missing root gives an empty list.
     */
    public static List<String> scanApkFile(String rootPath) throws IOException, OutOfMemoryError {
        List<String> dirs = new ArrayList<>();
        if (!TextUtils.isEmpty(rootPath)) {
            File file = new File(rootPath);
            if (!file.exists()) {
                return dirs;
            }
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files == null) {
                    return dirs;
                }
                String absolutePath;
                for (File tmpFile : files) {
                    absolutePath = tmpFile.getAbsolutePath();
                    if (tmpFile.isFile()) {
                        if (absolutePath.toLowerCase().endsWith(".apk")) {
                            dirs.add(absolutePath);
                        }
                    } else if (tmpFile.isDirectory()) {
                        if (absolutePath.contains("/.")) {
                            continue;
                        }
                        List<String> paths = scanApkFile(absolutePath);
                        if (paths != null && !paths.isEmpty()) {
                            dirs.addAll(paths);
                        }
                    }
                }
            } else {
                String absolutePath = file.getAbsolutePath();
                if (absolutePath.toLowerCase().endsWith(".apk")) {
                    dirs.add(absolutePath);
                }
            }
        }
        return dirs;
    }

    /**
     * True when the directory already exists or mkdirs succeeds. Any exception, such as a path
     * without a parent making getParentFile null, is printed and yields false.
     */
    public static boolean createDir(File dir) {
        try {
            if (dir.exists()) {
                return true;
            }
            if (!dir.getParentFile().exists()) {
                // Parents are created first through recursion; the result is not checked because
                // mkdirs below would create them as well.
                createDir(dir.getParentFile());
            }
            return dir.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Creates missing parent folders, then an empty file; true also when the file is already
     * there. Any exception, including a path without a parent, yields false.
     */
    public static final boolean createFile(File file) {
        try {
            if (file.exists()) {
                return true;
            }
            if (!file.getParentFile().exists()) {
                createDir(file.getParentFile());
            }
            return file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Process-wide result of the one-time probe in hasRwPermission; hasTryCreateFile records that
     * the probe ran, so a failed probe is not retried.
     */
    static boolean hasDataPermission = false;
    static boolean hasTryCreateFile = false;

    /**
     * Probes by creating check.txt in the internal files dir once and caches the answer. The probe
     * file is left in place, so in a later process createFile finds it and reports true at once.
     * An exception before the flags are set returns false and leaves the probe to run again on the
     * next call.
     */
    public static boolean hasRwPermission() {
        boolean hasPermission = false;
        try {
            if (hasDataPermission) {
                return true;
            }

            if (hasTryCreateFile) {
                return hasDataPermission;
            }

            File file = new File(getPrivateDir() + "/check.txt");
            hasPermission = createFile(file);
            hasDataPermission = hasPermission;
            hasTryCreateFile = true;
        } catch (Exception e) {
            XLog.printException(e);
        }
        return hasPermission;
    }

    /**
     * Streams the source into the destination with a 5 KB buffer, replacing any existing
     * destination; its parent folder must already exist. Empty names or a missing source return
     * false, while I/O errors propagate after both streams are closed.
     */
    public static boolean copy(String srcFileName, String destFileName) throws IOException {

        if (TextUtils.isEmpty(srcFileName) || TextUtils.isEmpty(destFileName)) {
            return false;
        }

        File srcFile = new File(srcFileName);
        if (!srcFile.exists()) {
            return false;
        }

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(srcFile));
            bos = new BufferedOutputStream(new FileOutputStream(new File(destFileName)));
            byte[] buffer = new byte[5 * 1024];
            int count;
            while ((count = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, count);
            }
            bos.flush();
        } finally {
            IOUtil.close(bis);
            IOUtil.close(bos);
        }
        return true;
    }

    /**
     * 是否有SDCard
     */
    public static boolean isSDCardExistAndCanWrite() {
        // Only the mount state is checked; write permission on the folder is not tested.
        boolean result = false;
        try {
            result = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            XLog.printException(e);
        }
        return result;
    }

    /**
     * 是否SDCard存在且可读
     */
    public static boolean isSDCardExistAndCanRead() {
        boolean result = false;
        try {
            result = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                    Environment.getExternalStorageDirectory().canRead();
        } catch (Exception e) {
            XLog.printException(e);
        }
        return result;
    }

    /**
     * 获取通用根目录
     */
    public static String getCommonRootDir() {
        // With storage mounted this is the external root, the fixed first-level folder and
        // APP_SDCARD_UNAMOUNT_ROOT_PATH, which getExternalRootDir already creates; otherwise the
        // same app folder under getFilesDir.
        String dir = (isExternalRootDirAvailable() ? getExternalRootDir(APP_SDCARD_UNAMOUNT_ROOT_PATH) :
                (getFilesDir() + APP_SDCARD_UNAMOUNT_ROOT_PATH));
        return createDirIfNotExsist(dir);
    }

    /**
     * 获取根文件夹路径
     */
    public static String getRootDir() {
        // Passing null to getExternalRootDir yields the bare external storage root with no app
        // folders added.
        String dir = (isExternalRootDirAvailable() ? getExternalRootDir(null) :
                getFilesDir());
        return createDirIfNotExsist(dir);
    }

    /**
     * 获取临时目录
     */
    public static String getTmpRootDir() {
        // The internal fallback is the cache dir itself, ending in a separator, rather than a tmp
        // subfolder.
        String dir = (isExternalRootDirAvailable() ? getExternalRootDir(APP_SDCARD_UNAMOUNT_ROOT_PATH + APP_SDCARD_AMOUNT_TMP_ROOT_PATH)
                : getInternalCachePath());
        return createDirIfNotExsist(dir);
    }

    /**
     * 获取应用宝私有apk目录
     */
    public static String getYYBPrivateApkDir() {
        // Always under getFilesDir, never the external common root; null is returned only if
        // building the path throws.
        String path;
        try {
            path = getFilesDir() + APP_SDCARD_UNAMOUNT_ROOT_PATH + APK_DIT_PATH;
        } catch (Exception e) {
            return null;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 获取通用根目录下的子目录
     */
    public static String getCommonPath(String name) {
        // name is appended as-is, so it should begin with a separator, e.g. "/patch" gives <common
        // root>/patch; an exception while creating the folder maps to an empty string.
        String dir = getCommonRootDir();
        if (!TextUtils.isEmpty(name)) {
            dir += name;
        }
        try {
            return getPath(dir, false);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取files文件夹目录
     */
    public static String getFilesPath(String name) {
        // Same joining rule as getCommonPath but based on getFilesDir, so the location follows the
        // writability probe.
        String path = getFilesDir();
        if (!TextUtils.isEmpty(name)) {
            path += name;
        }
        try {
            return getPath(path, false);
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * 获取临时目录下的子目录
     */
    public static String getTmpPath(String name) {
        // Unlike getCommonPath, an exception from getPath is not caught here and reaches the
        // caller.
        String dir = getTmpRootDir();
        if (!TextUtils.isEmpty(name)) {
            dir += name;
        }
        return getPath(dir, false);
    }

    /**
     * mkdirs runs when the path is missing or is not a directory. The .nomedia marker, which keeps
     * media scanners from indexing the folder, is created only in that same step, so a folder that
     * already exists never gets one added later.
     */
    public static String getPath(String filepath, boolean needNoMedia) {
        File file = new File(filepath);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
            if (needNoMedia) {
                File nomedia = new File(filepath + File.separator + ".nomedia");
                try {
                    nomedia.createNewFile();
                } catch (IOException ex) {
                    XLog.printException(ex);
                }
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * 获取apk安装包路径
     */
    public static String getAPKDir() {
        // APKs therefore live in the files-based private folder rather than under the external
        // common root.
        return getYYBPrivateApkDir();
    }

    /**
     * 获取apk安装包路径
     */
    public static String getPluginAPKDir() {
        // Based on the app-specific external files dir; when that is unavailable
        // getExternalFilesDir returns an empty string and the path starts directly with the app
        // root folder.
        String path;
        try {
            path = getExternalFilesDir(null) + APP_SDCARD_UNAMOUNT_ROOT_PATH + APK_DIT_PATH;
        } catch (Exception e) {
            return null;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 获取TPVideo目录
     */
    public static String getTPVideoDir() {
        String path = getCommonRootDir();
        // TP_VIDEO_DIR is a non-empty constant, so the suffix is always appended, and the folder
        // gets a .nomedia marker when created.
        if (!TextUtils.isEmpty(TP_VIDEO_DIR)) {
            path += TP_VIDEO_DIR;
        }
        return getPath(path, true);
    }

    /**
     * 获取热修复缓存目录，提供外部使用
     */
    public static String getHotFixCacheDir() {
        return getCommonPath("/patch");
    }

    /**
     * 获取APK暂存目录，提供外部使用
     */
    public static String getAPKTmpCacheDir() {
        return getCommonPath(APK_TMP_CACHE_PATH);
    }


    /**
     * 获取日志目录，提供外部使用
     */
    public static String getLogDir() {
        return getCommonPath(LOG_DIR_PATH);
    }

    /**
     * Uses the external files dir when storage is mounted and the platform returns one, else
     * internal files; the log folder is only named here, not created.
     */
    public static String getXLogDir() {
        File file = null;
        if (isSDCardExistAndCanWrite()) {
            file = App.app.getExternalFilesDir(null);
        }
        File filedir = file != null ? file : App.app.getFilesDir();
        return filedir.getAbsolutePath() + "/tassistant/log";
    }

    public static String getWcsConfigDir() {
        // Sits under getFilesDir, so its location follows the writability probe.
        String dir = getFilesDir() + WCS_CONFIG_DIR_PATH;
        File file = new File(dir);
        if(!file.exists()){
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static String getPhotonDir() {
        // The Photon getters append '/' so callers can concatenate file names directly; base,
        // config, lock and sandbox folders live under getFilesDir, benchmark and temporary under
        // the common root.
        return getFilesPath(PHOTON_DIR_PATH)+"/";
    }

    public static String getPhotonConfigDir() {
        return getFilesPath(PHOTON_CONFIG_DIR_PATH)+"/";
    }

    public static String getPhotonLockDir() {
        return getFilesPath(PHOTON_LOCK_DIR_PATH)+"/";
    }

    public static String getPhotonDebugDir() {
        // From Android 11 the debug folder sits directly under the external storage root and is
        // not created here; earlier versions use the common root, which is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return getExternalStorageDir(PHOTON_DEBUG_DIR_PATH) + "/";
        } else {
            return getCommonPath(PHOTON_DEBUG_DIR_PATH) + "/";
        }
    }

    public static String getPhotonBenchMarkDir() {
        return getCommonPath(PHOTON_BENCH_MARK_DIR_PATH)+"/";
    }

    public static String getPhotonSandBoxDir() {
        return getFilesPath(PHOTON_SANDBOX_PATH)+"/";
    }

    public static String getPhotonTemporaryDir(){
        return getCommonPath(PHOTON_UPDATE_TEMPORARY)+"/";
    }

    /**
     * 获取图片存放目录，提供外部使用
     */
    public static String getPicDir() {
        // Pictures and gifs get a .nomedia marker so gallery apps do not index cached images.
        return getPath(getCommonRootDir() + PIC_DIR_PATH, true);
    }

    /**
     * 获取gif图片存放目录，提供外部使用
     */
    public static String getGifDir() {
        return getPath(getCommonRootDir() + GIF_DIR_PATH, true);
    }


    public static String getAppLinkDirPath(){
        return getCommonPath(APP_LINK_DIR_PATH);
    }



    /**
     * 通过手机号获取换机目录
     */
    public static String getSwitchPhoneDir(String phoneNumber) {
        // Expects exactly one '/' splitting two parts: "a/b" creates <common>/switch_phone/a and
        // then .../a/b, while any other count of parts returns null. split drops a trailing empty
        // part, so "a/b/" also passes.
        String[] infoArr = phoneNumber.split("/");
        if (infoArr == null || infoArr.length != 2) {
            return null;
        }
        String switchRootPath = getCommonPath(SWITCH_PHONE_PATH);
        switchRootPath = getPath(switchRootPath + "/" + infoArr[0], false);
        return getPath(switchRootPath + "/" + infoArr[1], false);
    }

    /**
     * 获取换机根目录
     */
    public static String getSwitchPhoneDir() {
        return getCommonPath(SWITCH_PHONE_PATH);
    }

    /**
     * 获取缓存路径
     */
    public static String getCacheDir() {
        // This cache lives under getFilesDir, unlike getExternalStorageCacheDir, which uses the
        // common root and so may be on external storage.
        return getFilesPath(CACHE_DIR_PATH);
    }


    public static String getExternalStorageCacheDir(){
        return getCommonPath(CACHE_DIR_PATH);
    }

    public static String getPluginDir() {
        // getPluginLibPath builds its per-group and per-ABI folders inside this one.
        File pluginDir = new File((getFilesDir() + File.separator + PLUGIN_DIR_NAME));
        if(!pluginDir.exists()){
            pluginDir.mkdirs();
        }
        return pluginDir.getAbsolutePath();
    }

    public static String getPagAnimationFileDir(){
        File pagDir = new File(getFilesDir() + PAG_ANIMATION_FILE_DIR_PATH);
        if (!pagDir.exists()){
            pagDir.mkdirs();
        }
        return pagDir.getAbsolutePath();
    }

    /**
     * Extension matching is exact and case-sensitive. Common image types return the DCIM wifi
     * folder under the root dir directly; audio, video and apk types get their own subfolder of
     * the common wifi folder, and anything else goes to "other". For example "mp4" gives <common
     * root>/wifi/video and "MP4" gives <common root>/wifi/other.
     */
    public static String getWifiDir(String extension) {
        String suffixUrl = "other";
        if (extension.equals("jpg") || extension.equals("gif") ||
                extension.equals("png") || extension.equals("jpeg") ||
                extension.equals("bmp")) {
            suffixUrl = getWifiImageDir();
            return suffixUrl;
        } else if (extension.equals("m4a") || extension.equals("mp3") ||
                extension.equals("mid") || extension.equals("xmf") ||
                extension.equals("ogg") || extension.equals("wav")) {
            suffixUrl = "audio";
        } else if (extension.equals("3gp") || extension.equals("mp4")) {
            suffixUrl = "video";
        } else if (extension.equals("apk")) {
            suffixUrl = "apk";
        }
        return getPath(getCommonRootDir() + WIFI_DIR_PATH + File.separator + suffixUrl, false);
    }

    /**
     * 获取wifi传输根目录
     */
    public static String getWifiRootDir() {
        return getPath(getCommonRootDir() + WIFI_DIR_PATH, false);
    }

    /**
     * 获取wifi保存的默认图片目录 /sdcard/DCIM/tassistant
     */
    public static String getWifiImageDir() {
        // Built from getRootDir, so with external storage mounted it lands in the shared DCIM
        // area; no .nomedia marker is written, so galleries can see these images.
        return getPath(getRootDir() + WIFI_IMAGE_PATH, false);
    }

    /**
     * 获取korok目录
     */
    public static String getKorokDir() {
        return getPath(getCommonRootDir() + KOROK_DIR_PATH, true);
    }

    /**
     * 获取Lottie目录
     */
    public static String getOperationLottieDir() {
        return getPath(getCommonRootDir() + OPERATION_LOTTIE_DIR_PATH, true);
    }

    /**
     * 获取存放保持的permission目录
     */
    public static String getPermissiomDir() {
        return getCommonPath(PERMISSION_DIR_PATH);
    }

    /**
     * 获取内部缓存应用缓存目录，目录名为cache
     */
    public static String getInternalCachePath() {
        // String concatenation of the File uses its path; the trailing separator lets callers
        // append names directly, as clearInternalCache does.
        String path = App.app.getCacheDir() + File.separator;
        tryMkDir(path);
        return path;
    }

    public static String getExternalCachePath() {
        String path = App.app.getExternalCacheDir() + File.separator;
        tryMkDir(path);
        return path;
    }

    /**
     * Creation failures are ignored; only a SecurityException is logged.
     */
    private static void tryMkDir(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (SecurityException se) {
            XLog.printException(se);
        }
    }

    /**
     * basePath is appended to the cache path, which already ends in a separator. Only direct
     * children are deleted, and File.delete cannot remove a folder that still has entries, so such
     * subfolders remain.
     */
    public static void clearInternalCache(String basePath) {
        File externalBasePath = new File(FileUtil.getInternalCachePath() + basePath);
        if (externalBasePath.exists()) {
            File[] files = externalBasePath.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            }
        }
    }

    /**
     * Last path segment without its final extension, e.g. "/a/b/photo.tar.gz" gives "photo.tar"; a
     * segment without a dot is returned whole and an empty path gives "".
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String file = path.substring(path.lastIndexOf(File.separator) + 1);
        if (file.contains(".")) {
            return file.substring(0, file.lastIndexOf("."));
        }
        return file;
    }

    public static String getFileNameWithExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return path.substring(path.lastIndexOf(File.separator) + 1);
    }

    /**
     * Text after the last dot of the last segment, without the dot; "" when the segment has no dot
     * or ends in one, e.g. "a." gives "". getFileExt returns null in those cases instead.
     */
    public static String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String basePath = path.substring(path.lastIndexOf("/") + 1);
        if (basePath.contains(".")) {
            String extendPost = basePath.substring(basePath.lastIndexOf(".") + 1);
            return extendPost;
        }
        return "";
    }

    /**
     * A missing file or empty path reports 0, the same as an empty file.
     */
    public static long getFileSize(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (!file.exists()) {
                return 0;
            } else {
                return file.length();
            }
        }
        return 0;
    }

    /**
     * Null or missing paths report 0.
     */
    public static long getFileLastModified(String path) {
        long lasteModify = 0;
        if (null != path) {
            File file = new File(path);
            if (file.exists()) {
                lasteModify = file.lastModified();
            }
        }
        return lasteModify;
    }

    /**
     * An existing target is left unchanged and true is returned without writing. Otherwise the
     * buffer is written to a new file, whose parent folder must already exist.
     */
    public static boolean write2File(ByteArrayOutputStream out, String path) {
        if (out == null) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        FileOutputStream des = null;
        try {
            file.createNewFile();
            des = new FileOutputStream(file);
            out.writeTo(des);
        } catch (FileNotFoundException fne) {
            XLog.printException(fne);
            return false;
        } catch (IOException ioe) {
            XLog.printException(ioe);
            return false;
        } finally {
            IOUtil.close(des);
        }
        return true;
    }

    /**
     * Unlike the stream overload, an existing file is deleted and replaced. After an I/O failure
     * the partial file is removed; a missing parent folder surfaces from createNewFile as an
     * IOException and also returns false.
     */
    public static boolean write2File(byte[] outs, String path) {
        if (outs == null) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            deleteFile(path);
        }
        FileOutputStream des = null;
        try {
            file.createNewFile();
            des = new FileOutputStream(file);
            des.write(outs);
        } catch (FileNotFoundException fne) {
            XLog.printException(fne);
            return false;
        } catch (IOException ioe) {
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
            XLog.printException(ioe);
            return false;
        } finally {
            IOUtil.close(des);
        }
        return true;
    }

    /**
     * Sizes the buffer from available() and performs one read. A missing file gives null; after a
     * read error the buffer allocated so far, or null, is returned once the error is logged.
     */
    public static byte[] readFromFile(String path) {
        byte[] buffer = null;
        FileInputStream src = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                return null;
            }
            src = new FileInputStream(path);
            buffer = new byte[src.available()];
            src.read(buffer);
        } catch (Exception e) {
            XLog.printException(e);
        } finally {
            if (src != null) {
                try {
                    src.close();
                } catch (IOException e) {
                    XLog.printException(e);
                }
            }
        }
        return buffer;
    }

    /**
     * Creates the file when missing, then opens it read-write and seeks to its length so the bytes
     * follow the existing content. A failure while closing also returns false.
     */
    public static boolean append2File(byte[] outs, String path) {
        //避免这种不合理情况出现
        if (outs == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }
        RandomAccessFile dest = null;
        try {
            dest = new RandomAccessFile(path, "rw");
            dest.seek(dest.length());
            dest.write(outs);
        } catch (FileNotFoundException fne) {
            XLog.printException(fne);
            return false;
        } catch (IOException ioe) {
            XLog.printException(ioe);
            return false;
        } finally {
            if (dest != null) {
                try {
                    dest.close();
                } catch (IOException ioe) {
                    XLog.printException(ioe);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Only regular files are deleted; directories and missing paths return false.
     */
    public static boolean deleteFile(String filepath) {
        File file = new File(filepath);
        if (file.exists() && file.isFile()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Uses the application context for the SAF path.
     */
    public static void deleteFileOrDir(String path) {
        deleteFileOrDir(App.app, path);
    }

    /**
     * Android/data paths on Android 11+ go through SAF grants; every other path uses java.io.File
     * directly.
     */
    public static void deleteFileOrDir(Context context, String path) {
        if (shouldUseDocumentFileFindFile(path)) {
            deleteFileOrDirByDocumentFile(context, path);
        } else {
            deleteFileOrDirByFile(path);
        }
    }

    /**
     * Breadth-first with a queue instead of recursion, so deep trees do not grow the call stack.
     * Files are deleted when their parent is listed, and subdirectories are queued. A directory that
     * lists as empty when dequeued is deleted at once; the others are deleted deepest first after
     * the queue drains. Each delete result is only logged.
     */
    private static void deleteFileOrDirByFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            if (XLog.isDebug()) {
                XLog.d(TAG, "<deleteFileOrDir> file " + path + " not exist");
            }
            return;
        }

        List<File> allFiles = new LinkedList<File>();
        allFiles.add(file);
        List<File> nonEmptyDirs = new LinkedList<File>();
        while (!allFiles.isEmpty()) {
            // An entry can be gone by the time it is dequeued, so it is skipped instead of
            // failing.
            File tmpFile = allFiles.remove(0);
            if (!tmpFile.exists()) {
                continue;
            }

            if (tmpFile.isFile()) {
                boolean delete = tmpFile.delete();
                if (XLog.isDebug()) {
                    XLog.d("FileUtil", "deleteFileOrDir: delete1 = " + delete + " , path = " + tmpFile.getAbsolutePath());
                }
                continue;
            }

            File[] subFiles = tmpFile.listFiles();
            if (subFiles == null || 0 == subFiles.length) {
                boolean delete = tmpFile.delete();
                if (XLog.isDebug()) {
                    XLog.d("FileUtil", "deleteFileOrDir: delete2 = " + delete + " , path = " + tmpFile.getAbsolutePath());
                }
                continue;
            }

            for (File subFile : subFiles) {
                if (subFile.isDirectory()) {
                    allFiles.add(subFile);
                } else {
                    boolean delete = subFile.delete();
                    if (XLog.isDebug()) {
                        XLog.d("FileUtil", "deleteFileOrDir: delete3 = " + delete + " , path = " + subFile.getAbsolutePath());
                    }
                }
            }
            // Prepending reverses discovery order; a folder is always listed before the subfolders
            // it queues, so children end up ahead of their parents in nonEmptyDirs.
            nonEmptyDirs.add(0, tmpFile);
        }
        for (File dir : nonEmptyDirs) {
            boolean delete = dir.delete();
            if (XLog.isDebug()) {
                XLog.d("FileUtil", "deleteFileOrDir: delete4 = " + delete + " , path = " + dir.getAbsolutePath());
            }
        }
    }

    /**
     * Same breadth-first order as deleteFileOrDirByFile, but each node is a DocumentFileWrapper
     * reached through a persisted tree grant. A path outside Android/data, or one no grant covers,
     * makes createDocumentFile return null and nothing is deleted.
     */
    private static void deleteFileOrDirByDocumentFile(Context context, String absolutePath) {
        if (TextUtils.isEmpty(absolutePath)) {
            XLog.d(TAG, "deleteFileOrDirByDocumentFile: path is empty. path = " + absolutePath);
            return;
        }

        DocumentFileWrapper documentFile = createDocumentFile(context, absolutePath);
        if (documentFile == null || !documentFile.exists()) {
            if (XLog.isDebug()) {
                XLog.d(TAG, "deleteFileOrDirByDocumentFile: file " + absolutePath + " , documentFile = " + documentFile);
            }
            return;
        }

        List<DocumentFileWrapper> allFiles = new LinkedList<DocumentFileWrapper>();
        allFiles.add(documentFile);
        List<DocumentFileWrapper> nonEmptyDirs = new LinkedList<DocumentFileWrapper>();
        while (!allFiles.isEmpty()) {
            DocumentFileWrapper tmpFile = allFiles.remove(0);
            if (!tmpFile.exists()) {
                continue;
            }

            if (tmpFile.isFile()) {
                boolean delete = tmpFile.delete();
                if (XLog.isDebug()) {
                    XLog.d(TAG, "deleteFileOrDirByDocumentFile: delete1 = " + delete + " , path = " + tmpFile.getUri() + " , "
                            + getDocumentFilePath(tmpFile));
                }
                continue;
            }

            DocumentFileWrapper[] subFiles = tmpFile.listFiles();
            if (subFiles != null && 0 != subFiles.length) {
                for (DocumentFileWrapper subFile : subFiles) {
                    if (subFile.isDirectory()) {
                        allFiles.add(subFile);
                    } else {
                        boolean delete = subFile.delete();
                        if (XLog.isDebug()) {
                            XLog.d(TAG, "deleteFileOrDirByDocumentFile: delete3 = " + delete + " , path = " + subFile.getUri()
                                    + " , " + getDocumentFilePath(subFile));
                        }
                    }
                }
                // Deeper folders are prepended, so the final loop removes children before parents.
                nonEmptyDirs.add(0, tmpFile);
                continue;
            }
            // Reached for a folder whose listing is null or empty, which can be deleted directly.
            boolean delete = tmpFile.delete();
            if (XLog.isDebug()) {
                XLog.d(TAG, "deleteFileOrDirByDocumentFile: delete2 = " + delete + " , path = " + tmpFile.getUri() + " , "
                        + getDocumentFilePath(tmpFile));
            }
        }
        for (DocumentFileWrapper dir : nonEmptyDirs) {
            boolean delete = dir.delete();
            if (XLog.isDebug()) {
                XLog.d(TAG, "deleteFileOrDirByDocumentFile: delete4 = " + delete + " , path = " + dir.getUri() + " , "
                        + getDocumentFilePath(dir));
            }
        }
    }

    /**
     * Maps a document URI back to a file path using the decoded URI path after
     * "document/primary:". For example
     * "/tree/primary:Android/data/document/primary:Android/data/x" splits into a tree part and
     * "Android/data/x", giving <root>/Android/data/x. A null wrapper, a URI without that marker,
     * or any error gives "".
     */
    public static String getDocumentFilePath(DocumentFileWrapper documentFile) {
        if (documentFile == null) {
            return "";
        }

        try {
            Uri uri = documentFile.getUri();
            String path = uri.getPath();
            if (TextUtils.isEmpty(path)) {
                return "";
            }
            String[] split = path.split("document/primary:");
            if (split.length >= 2) {
                return getDefaultRootPath() + File.separator + split[1];
            }
        } catch (Exception e) {
            XLog.e(TAG, "getDocumentFilePath: error = " + Log.getStackTraceString(e) + " , documentFile = " + documentFile);
        }
        return "";
    }

    /**
     * Caches the external storage root on first success. If the lookup throws, the fixed
     * emulated-storage path is returned without being cached, so the next call tries the lookup
     * again.
     */
    private static String getDefaultRootPath() {
        try {
            if (sDefaultRootPath == null) {
                File rootDirectory = Environment.getExternalStorageDirectory();
                sDefaultRootPath = rootDirectory.getAbsolutePath();
                XLog.d(TAG, "getDefaultRootPath: " + sDefaultRootPath);
            }
            return sDefaultRootPath;
        } catch (Throwable tr) {
            XLog.printException(tr);
        }
        return "/storage/emulated/0";
    }

    /**
     * Only paths under the Android/data prefix are handled; any other path, a null context or an
     * empty path returns null.
     */
    public static DocumentFileWrapper createDocumentFile(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path) || !path.startsWith(getDefaultAndroidDataPrefix())) {
            //不是Android/data/下面的文件，直接返回
            return null;
        }

        //创建默认的Uri
        String relativePath = path.replaceFirst(getDefaultRootPath() + File.separator, "");
        // With root /storage/emulated/0 and path /storage/emulated/0/Android/data/x, the relative
        // path is Android/data/x and buildDocumentUri encodes it into the id, giving
        // <authority>/document/primary%3AAndroid%2Fdata%2Fx.
        Uri defaultUri = DocumentsContract.buildDocumentUri(EXTERNAL_STORAGE_PROVIDER_AUTHORITY, "primary:" + relativePath);

        //如果系统已存在授权, 替换过授权的Root Uri
        String permissionGrantedUri = getPermissionGrantedUri(context, defaultUri);
        // No persisted grant covers this path, so it cannot be reached through SAF.
        if (permissionGrantedUri == null) {
            return null;
        }

        //创建目标Uri
        Uri destFileUri = Uri.parse(permissionGrantedUri
                + defaultUri.toString().replaceFirst(URI_PERMISSION_REQUEST_COMPLETE_PREFIX, ""));

        //通过目标Uri创建DocumentFile
        DocumentFile documentFile = DocumentFile.fromTreeUri(context, destFileUri);
        // destFileUri is the granted tree URI followed by the /document/... part of defaultUri: a
        // grant on <authority>/tree/primary%3AAndroid%2Fdata gives
        // <grant>/document/primary%3AAndroid%2Fdata%2Fx, a tree URI naming one document inside
        // that tree.
        if (documentFile == null) {
            XLog.e(TAG, "createDocumentFile: documentFile is null. targetUri = " + destFileUri);
            return null;
        }

        // This id belongs to the granted tree root, not to the target document.
        String dependentDocumentFileDocName = DocumentsContract.getTreeDocumentId(destFileUri);
        Uri buildDocUri;
        //目前不知道如何直接构建以destFileUri作为根目录，寻找path的DocumentFile的Uri
        //判断destFileUri是否已经包含DocumentFile的Uri。
        //如果是DocumentFile的Uri，直接使用DocumentsContract#getDocumentId(Uri)获取子目录的点分id。
        //如果不是，根据创建DocumentFile的Uri获取的根目录点分id获取子目录的点分id
        if (DocumentsContract.isDocumentUri(context, destFileUri)) {
            // When destFileUri names a document, that document's own id is used so the
            // DocumentFile targets the requested path; otherwise the granted root's id is used.
            buildDocUri = DocumentsContract.buildDocumentUriUsingTree(destFileUri,
                    DocumentsContract.getDocumentId(destFileUri));
        } else {
            buildDocUri = DocumentsContract.buildDocumentUriUsingTree(destFileUri,
                    dependentDocumentFileDocName);
        }
        // DocumentFile exposes no setter for its URI, so the field is overwritten by reflection;
        // if that fails the error is only logged and the DocumentFile keeps the URI it was created
        // with.
        changeDocumentFileUri(documentFile, buildDocUri);

        if (XLog.isDebug()) {
            Uri uri = documentFile.getUri();
            if (!TextUtils.equals(String.valueOf(uri), String.valueOf(destFileUri))) {
                XLog.e(TAG, "createDocumentFile: diff uri. current = " + uri + " , target = " + destFileUri);
            }
        }

        return new DocumentFileWrapper(context, documentFile);
    }

    //在已授权的Uri中查找与目标Uri相同或为其父目录的Uri
    private static String getPermissionGrantedUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }

        // Grants are stored as tree URIs, so the document segment is swapped for tree to compare
        // like with like, e.g. <authority>/tree/primary%3AAndroid%2Fdata%2Fx.
        String replaceUri = uri.toString().replace("documents/document/primary", "documents/tree/primary");

        Set<String> uris = getHasGrantUris(context);
        if (XLog.isDebug()) {
            XLog.d(TAG, "getPermissionGrantedUri: hasGrantUris = " + uris);
        }

        // A grant matches when it equals the target or is followed by %2F in it, which makes it an
        // ancestor folder; the first match in set iteration order is returned.
        for (String testUri : uris) {
            if (replaceUri.matches(testUri + URI_SEPARATOR + ".*")
                    || replaceUri.equals(testUri)) {
                return testUri;
            }
        }
        return null;
    }

    /**
     * Creates a synchronized set on first use. It is loaded from the ContentResolver only while
     * empty, so grants added after the first non-empty load are not picked up by later calls in
     * the same process.
     */
    private static Set<String> getHasGrantUris(Context context) {
        if (sHasGrantUris == null) {
            sHasGrantUris = Collections.synchronizedSet(new HashSet<String>());
        }

        if (sHasGrantUris.isEmpty()) {
            initHasGrantUris(context);
        }
        return sHasGrantUris;
    }

    /**
     * Android 11 restricts direct file access under Android/data, so SAF is used only there and
     * only on API 30 and above.
     */
    public static boolean shouldUseDocumentFileFindFile(String path) {
        return isAndroid11Higher() && isUnderAndroidData(path);
    }

    /**
     * Keeps every persisted grant with read or write access; any failure is logged and leaves the
     * set as it was.
     */
    private static void initHasGrantUris(Context context) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver == null) {
                return;
            }

            List<UriPermission> uriPermissions = contentResolver.getPersistedUriPermissions();
            for (UriPermission uriPermission : uriPermissions) {
                String responseUriStr = String.valueOf(uriPermission.getUri());
                if (uriPermission.isReadPermission() || uriPermission.isWritePermission()) {
                    XLog.d(TAG, "initHasGrantUris: isReadPermission responseUriStr = " + responseUriStr);
                    sHasGrantUris.add(responseUriStr);
                }
            }
        } catch (Throwable tr) {
            XLog.printException(tr);
        }
    }

    /**
     * Throwable also covers a null field from getDocumentFileUriField as well as access errors.
     */
    private static void changeDocumentFileUri(DocumentFile documentFile, Uri destUri) {
        try {
            Field field = getDocumentFileUriField(documentFile.getClass());
            field.set(documentFile, destUri);
        } catch (Throwable tr) {
            XLog.printException(tr);
        }
    }

    /**
     * Takes the first declared field of type Uri on the class passed in. Once found it is cached
     * and returned for every later call whatever class is passed; if no such field exists it stays
     * null and the search repeats on each call.
     */
    private static Field getDocumentFileUriField(Class<?> documentFileCls) {
        if (documentFileCls == null) {
            return null;
        }

        if (sDocumentFileUriField == null) {
            synchronized (DOCUMENT_FILE_URI_FIELD_LOCK) {
                if (sDocumentFileUriField == null) {
                    try {
                        Field[] allFields = documentFileCls.getDeclaredFields();
                        for (Field field : allFields) {
                            if (field.getType() == Uri.class) {
                                field.setAccessible(true);
                                sDocumentFileUriField = field;
                                break;
                            }
                        }
                    } catch (Throwable tr) {
                        XLog.printException(tr);
                    }
                }
            }
        }
        return sDocumentFileUriField;
    }

    public static boolean isAndroid11Higher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Plain string prefix test against the cached Android/data prefix.
     */
    public static boolean isUnderAndroidData(String absolutePath) {
        XLog.d(TAG, "isUnderAndroidData: absolutePath = " + absolutePath);
        return !TextUtils.isEmpty(absolutePath) && absolutePath.startsWith(getDefaultAndroidDataPrefix());
    }

    /**
     * For example root /storage/emulated/0 gives /storage/emulated/0/Android/data. If
     * getDefaultRootPath returned its fallback, the prefix built from that fallback is what gets
     * cached.
     */
    public static String getDefaultAndroidDataPrefix() {
        if (sDefaultAndroidDataPrefix == null) {
            sDefaultAndroidDataPrefix = getDefaultRootPath() + File.separator + ANDROID_DATA_DIR;
            XLog.d(TAG, "getDefaultAndroidDataPrefix: " + sDefaultAndroidDataPrefix);
        }
        return sDefaultAndroidDataPrefix;
    }

    public static boolean updateFileLastModified(String path, Long lastModify) {
        boolean success = false;
        File file = new File(path);
        if (file.exists()) {
            success = file.setLastModified(lastModify);
        }
        return success;
    }

    public static boolean readFile(String filepath, ByteArrayOutputStream result) {
        return readFile(filepath, result, null);
    }


    /**
     * Buffers the whole stream in memory, then hands it to write2File, whose result is not
     * checked: true means the stream was read to the end, and an already existing target is left
     * as it was. The input stream is closed in every case.
     */
    public static boolean writeFileFromInputStream(InputStream inputStream, String filepath) {
        if (inputStream == null) {
            return false;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int bytesRead;
        try {
            while((bytesRead = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, bytesRead);
            }
            write2File(baos, filepath);
        } catch (IOException ioe) {
            XLog.printException(ioe);
            return false;
        } finally {
            IOUtil.close(baos);
            IOUtil.close(inputStream);
        }
        return true;
    }

    /**
     * 读数据
     *
     * @param filepath 文件名
     * @param out 写入到这流里面
     * @param bpool BufferPool
     * @return 是否读取数据成功
     */
    public static boolean readFile(String filepath, ByteArrayOutputStream out, ByteArrayPool bpool) {
        // A missing file has length 0 and so returns false like an empty one. With a pool the 8 KB
        // buffer is borrowed and handed back in finally.
        if (filepath == null) {
            return false;
        }
        File file = new File(filepath);
        if (null == out || file.length() == 0) {
            return false;
        }
        FileInputStream fis = null;
        byte[] buffer = null;
        try {
            int length;
            fis = new FileInputStream(file);
            if (bpool != null) {
                buffer = bpool.getBuf(8 * 1024);
            } else {
                buffer = new byte[8 * 1024];
            }
            while (-1 != (length = fis.read(buffer))) {
                out.write(buffer, 0, length);
            }
        } catch (Exception e) {
            XLog.printException(e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ioe) {
                    XLog.printException(ioe);
                }
            }
            if (null != buffer) {
                if (bpool != null) {
                    bpool.returnBuf(buffer);
                }
            }
        }
        // Success is judged from the total size of out, so bytes already in out before the call
        // count as success even if reading failed.
        return out.size() > 0;
    }

    /**
     * Replaces any existing file, then uses setLength to allocate exactly size bytes, whose
     * content is unspecified. Any error, including OutOfMemoryError, gives false.
     */
    public static boolean createFileWithSpecialSize(String filePath, long size) {
        RandomAccessFile raf = null;
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        try {
            raf = new RandomAccessFile(filePath, "rw");
            raf.setLength(size);
            return true;
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (Exception e) {
            XLog.printException(e);
        } catch (OutOfMemoryError err) {
            XLog.printException(err);
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    XLog.printException(e);
                }
            }
        }
        return false;
    }

    /**
     * Replaces the file with buffer, encoded in the platform default charset that FileWriter uses.
     */
    public static boolean write(String filename, String buffer) {
        FileWriter fw = null;
        File file = new File(filename);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            fw = new FileWriter(file);
            fw.write(buffer);
            return true;
        } catch (IOException e) {
            XLog.printException(e);
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    XLog.printException(e);
                }
            }
        }
        return false;
    }

    /**
     * Returns only the first line. A missing file or read error gives "", while an empty file
     * gives null from readLine.
     */
    public static String read(String filename) {
        BufferedReader br = null;
        FileReader fr = null;
        File file = new File(filename);
        if (!file.exists()) {
            return "";
        }
        try {
            fr = new FileReader(file);
            br = new BufferedReader(fr);
            String result = br.readLine();
            return result;
        } catch (IOException e) {
            XLog.printException(e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    XLog.printException(e);
                }
            }
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    XLog.printException(e);
                }
            }
        }
        return "";
    }

    /**
     * Every line, including the last, is followed by '\n', so a file without a final newline gains
     * one. A null, missing or non-file argument gives "", and an open failure throws to the
     * caller.
     */
    public static String readText(File file) throws IOException {
        if (null == file || !file.exists() || !file.isFile()) {
            return "";
        }
        BufferedReader reader = new BufferedReader(new FileReader(file));
        StringBuilder lines = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                lines.append(line);
                lines.append('\n');
            }
        } finally {
            IOUtil.close(reader);
        }
        return lines.toString();
    }

    /**
     * Inserts a counter before the extension until a free name is found; each attempt builds on
     * the previous name, so "/d/a.txt" tries "/d/a0.txt" and then "/d/a01.txt". A dot counts as an
     * extension only when it follows the last separator, otherwise the counter goes at the end.
     */
    public static String getUnusedFilePath(String filePath) {
        File file = new File(filePath);
        int index = 0;
        while (file.exists()) {
            if (filePath.lastIndexOf(".") > filePath.lastIndexOf(File.separator)) {
                int lastIndexOfDot = filePath.lastIndexOf(".");
                String prefix = filePath.substring(0, lastIndexOfDot);
                String suffix = filePath.substring(lastIndexOfDot);
                filePath = prefix + (index++) + suffix;
            } else {
                filePath = filePath + (index++);
            }
            file = new File(filePath);
        }
        return filePath;
    }

    /**
     * The stream lives in memory, so closing it releases nothing.
     */
    public static byte[] compressBitmap(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(format, quality, baos);
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (IOException e) {
            XLog.printException(e);
        }
        return result;
    }

    /**
     * Uses Java serialization, so obj and everything it references must be Serializable or an
     * IOException is logged. An existing file is overwritten.
     */
    public static void writeObj2File(Object obj, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        FileOutputStream des = null;
        ObjectOutputStream objDes = null;
        try {
            des = new FileOutputStream(file);
            objDes = new ObjectOutputStream(des);
            objDes.writeObject(obj);
            objDes.flush();
        } catch (FileNotFoundException fne) {
            XLog.printException(fne);
        } catch (IOException ioe) {
            XLog.printException(ioe);
        } finally {
            IOUtil.close(des);
            IOUtil.close(objDes);
        }
    }

    /**
     * Any failure is logged and null returned, so null can mean a missing file, a bad stream, an
     * unknown class or a stored null.
     */
    public static Object readObjFromFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        FileInputStream src = null;
        ObjectInputStream in = null;
        try {
            src = new FileInputStream(file);
            in = new ObjectInputStream(src);
            return in.readObject();
        } catch (StreamCorruptedException e) {
            XLog.printException(e);
        } catch (OptionalDataException e) {
            XLog.printException(e);
        } catch (FileNotFoundException e) {
            XLog.printException(e);
        } catch (IOException e) {
            XLog.printException(e);
        } catch (ClassNotFoundException e) {
            XLog.printException(e);
        } finally {
            try {
                if (src != null) {
                    src.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                XLog.printException(e);
            }
        }
        return null;
    }

    /**
     * 文件已存在且大小一致时返回其本地路径，否则返回null
     *
     * @param url 本地URL
     * @param fileType 文件的suffix类型
     * @param size 大小
     */
    public static String remoteFileIsExit(String url, String fileType, long size) {
        // The name is taken from the last '/' of url, keeping the slash, and placed in the wifi
        // folder chosen by fileType. For example "x/y/b.mp4" with "mp4" checks <common
        // root>/wifi/video/b.mp4 and returns it only if its length equals size; a url without '/'
        // gives null.
        String filePath = null;
        if (url == null) {
            return filePath;
        }
        int index = url.lastIndexOf("/");
        if (index >= 0) {
            String name = url.substring(index);
            name = getWifiDir(fileType) + name;
            File file = new File(name);
            if (file.exists() && file.length() == size) {
                filePath = name;
                return filePath;
            }
        }
        return filePath;
    }

    /**
     * Reads key=value lines decoded as GB2312. Empty lines and lines starting with '#' are
     * skipped, and text after a '#' is dropped. The split limit -1 keeps a trailing empty value,
     * so "k=" maps k to "", and a later duplicate key overwrites an earlier one. Any exception
     * ends reading and the entries collected so far are returned.
     */
    public static Map<String, String> readConfigFile(String fileName) {
        Map<String, String> config = new HashMap<String, String>();
        String line, key, value;
        String encoding = "gb2312";
        String[] splitStr = null;
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(fileName), encoding));
            while ((line = bufferedReader.readLine()) != null) {
                if (null == line || line.length() == 0 || line.startsWith("#")) {
                    continue;
                } else {
                    splitStr = line.split("#");
                    if (splitStr.length < 1) {
                        continue;
                    } else {
                        line = splitStr[0];
                    }
                    splitStr = line.split("=", -1);
                    key = splitStr[0].trim();
                    value = splitStr[1].trim();
                    config.put(key, value);
                }
            }
        } catch (FileNotFoundException e) {
            XLog.printException(e);
        } catch (IOException e) {
            XLog.printException(e);
        } catch (Exception e) {
            XLog.printException(e);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    XLog.printException(e);
                }
            }
        }
        return config;
    }

    /**
     * mode is passed to openFileOutput, e.g. MODE_PRIVATE or MODE_APPEND. From Android N a
     * world-readable mode makes openFileOutput throw a SecurityException, so it is downgraded to
     * private. Content is encoded in the platform default charset.
     */
    public static boolean writeToAppData(String fileName, String content, int mode) {
        FileOutputStream fos = null;
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(content)) {
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT >= 24 && mode == Context.MODE_WORLD_READABLE) {
                mode = Context.MODE_PRIVATE;
            }
            fos = App.app.openFileOutput(fileName, mode);
            fos.write(content.getBytes());
        } catch (FileNotFoundException e) {
            XLog.printException(e);
            return false;
        } catch (IOException e) {
            XLog.printException(e);
            return false;
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    XLog.printException(e);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Reads the first line only; any error leaves "", and a file with no lines yields null.
     */
    public static String readFromAppData(String filename) {
        BufferedReader reader = null;
        String result = "";
        try {
            reader = new BufferedReader(new InputStreamReader(App.app.openFileInput(filename)));
            result = reader.readLine();
        } catch (Exception ioe) {
            XLog.printException(ioe);
        } finally {
            IOUtil.close(reader);
        }
        return result;
    }

    /**
     * Internal files dir when the one-time probe could create a file there, else the app-specific
     * external files dir, which is "" when unavailable; "" is also returned if an exception
     * occurs.
     */
    public static String getFilesDir() {
        try {
            if (hasRwPermission()) {
                XLog.d("getFilesDir", "hasRwPermission()=true");
                return getPrivateDir();
            } else {
                XLog.d("getFilesDir", "hasRwPermission()=false");
                return getExternalFilesDir(null);
            }
        } catch (Exception e) {
            XLog.printException(e);
        }
        return "";
    }

    public static String getPrivateDir() {
        // Throws NullPointerException when App.app is not set; hasRwPermission catches that and
        // reports false.
        return Objects.requireNonNull(App.app).getFilesDir().getAbsolutePath();
    }


    public static boolean isFileExists(String filePath) {
        if(TextUtils.isEmpty(filePath)){
            return false;
        }else{
            return new File(filePath).exists();
        }
    }

    /**
     * 获取该path的文件
     */
    public static File getFile(String path){
        // Creates the file, and its parent folders when needed, if it is missing; creation errors
        // are only logged, so the returned File may not exist. An empty path gives null.
        if(TextUtils.isEmpty(path)){
            return null;
        }
        File file = new File(path);
        if(!file.exists()){
            try {
                File parent = file.getParentFile();
                if (null != parent && !parent.exists()) {
                    if (parent.mkdirs()) {
                        file.createNewFile();
                    } else {
                        file.createNewFile();
                    }
                } else {
                    file.createNewFile();
                }
            }catch (IOException ex){
                XLog.d("BaoSo","getFile create file excetpion: " + ex.getMessage());
            }
        }
        return file;
    }


    /**
     * Copies each native library for this device's ABI out of the APK, flattened to
     * cacheLibPath/<name> and replacing existing copies; cacheLibPath must already exist. A
     * failing entry is printed and skipped, while a failure to open the archive ends the whole
     * call.
     */
    public static void extractSoToFilePath(String apkPath, String cacheLibPath) {
        JarFile jarFile = null;
        try {
            jarFile = new JarFile(apkPath);
            Enumeration<JarEntry> entries = jarFile.entries();
            byte[] buffer = new byte[1024];
            while (entries.hasMoreElements()) {
                JarEntry jarEntry = entries.nextElement();
                String entryName = jarEntry.getName();
                int lastIndex = entryName.lastIndexOf('/');
                String soName = entryName.substring(lastIndex + 1);
                // Entry names keep their folders: "lib/arm64-v8a/libx.so" has parent
                // "lib/arm64-v8a", which matches when getSoAbiPath is "arm64-v8a"; on an armeabi
                // device "lib/armeabi-v7a/libx.so" does not match because its parent ends in
                // "armeabi-v7a".
                if (!matchCpuABI(entryName)) {
                    continue;
                }
                if (!(soName.endsWith(".so") && entryName.startsWith("lib/"))) {
                    continue;
                }
                // 在解压包找到对应cpu architecture目录下找到对应的so文件
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    inputStream = jarFile.getInputStream(jarEntry);
                    fileOutputStream = new FileOutputStream(cacheLibPath + File.separator + soName);
                    XLog.d("BaoSo", "extract so:" + soName + " to path:" + cacheLibPath);
                    int len;
                    while ((len = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (jarFile != null) {
                    jarFile.close();
                }
            } catch (IOException e) {
                XLog.printException(e);
            }
        }

    }

    /**
     *   判断插件APK是否可用
     */
    public static boolean isPluginFileValid(String filePath) {
        // Only the first .so entry under lib/, in archive order, decides the result. An archive
        // without any such entry counts as valid, and one that cannot be opened or read counts as
        // invalid.
        if (TextUtils.isEmpty(filePath))
            return false;

        XLog.d("PluginInfoValid", "isPluginFileValid path =" + filePath);

        JarFile file = null;
        boolean isPluginFileValid = true;
        try {
            file = new JarFile(filePath);
            Enumeration<JarEntry> entries = file.entries();

            do{
                if (!entries.hasMoreElements())
                    break;
                String entryName = entries.nextElement().getName();
                int lastIndex = entryName.lastIndexOf('/');
                String soName = entryName.substring(lastIndex + 1);
                // 由第一个lib/下的so决定是否匹配
                if (soName.endsWith(".so") && entryName.startsWith("lib/"))
                {
                    isPluginFileValid = matchCpuABI(entryName);
                    break;
                }
            } while (true);
        } catch (Throwable e) {
            XLog.e("PluginInfoValid", "unzip plugin error");
            isPluginFileValid =  false;
        } finally {
            try {
                if (file != null) {
                    file.close();
                }
            } catch (IOException e) {
                XLog.printException(e);
            }
        }
        XLog.d("PluginInfoValid", "isPluginFileValid path =" + filePath + "isPluginFileValid =" + isPluginFileValid);
        return isPluginFileValid;
    }

    /**
     * 判断 plugin/so-armeabi/libpublic_app.so 是否cpu architecture匹配
     */
    public static boolean matchCpuABI(String soName) {
        // The argument is an entry path; its parent folder must end with the ABI name from
        // getSoAbiPath. A bare file name has no parent and never matches.
        if (TextUtils.isEmpty(soName)){
            return false;
        }

        File soFile = new File(soName);

        if (!TextUtils.isEmpty(soFile.getParent())
                && soFile.getParent().endsWith(getSoAbiPath()))
        {
            return true;
        }
        return false;
    }

    public static String getSoAbiPath(){
        // An ABI list containing arm64-v8a selects it; every other device, whatever its ABIs, is
        // treated as armeabi.
        String AbiType = DeviceInfoUtil.getAppAbis(App.app.getApplicationContext());
        if (AbiType.contains("arm64-v8a")) {
            return "arm64-v8a";
        }
        return "armeabi";
    }

    /**
     * 获取插件so的路径
     */
    public static String getPluginLibPath(String soGroupName) {

       // armeabi libraries sit directly in plugin/<group>, the others in plugin/<group>/<abi>; the
       // folder is created before the path is returned.
       String cacheLibPath = FileUtil.getPluginDir();
        String soPluginSoPath = "";
        if (getSoAbiPath().endsWith("armeabi"))
        {
            soPluginSoPath =cacheLibPath + File.separator + soGroupName;
        }
        else
        {
            soPluginSoPath =cacheLibPath  + File.separator + soGroupName+ File.separator + getSoAbiPath();
        }

        File createDir = new File(soPluginSoPath);
        if (!createDir.exists()){
            createDir.mkdirs();
        }

        return   soPluginSoPath;

    }


    //返回DCIM/Camera/childPath目录的绝对路径
    public static String getCameraDir(String childPath) {
        // Each level is created when missing, so childPath "x" gives <root>/DCIM/Camera/x;
        // getAbsolutePath drops the trailing '/'.
        String rootPath = getRootDir() + SYSTEM_IMAGE_PATH;
        File file = new File(rootPath);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        rootPath = file.getAbsolutePath() + "/Camera";
        file = new File(rootPath);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        rootPath = file.getAbsolutePath() + "/" + childPath + "/";
        file = new File(rootPath);
        if (!file.exists() || !file.isDirectory()) {
            XLog.d("BussinessEngine","destRootPath ---not exist--mkDir");
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * The result of renameTo is discarded, so callers cannot tell whether the move took place.
     */
    public static void rename(String srcAbsolutePath, String destAbsolutePath){
        if( TextUtils.isEmpty(srcAbsolutePath) || TextUtils.isEmpty(destAbsolutePath)){
            return;
        }
        File srcFile =  new File(srcAbsolutePath);
        File descFile =  new File(destAbsolutePath);
        srcFile.renameTo(descFile);
    }

    public static String getApplinkExtendPath(){
        // Same folder name as APP_LINK_DIR_PATH but under getFilesDir rather than the common root.
        String filePath = getFilesDir() + File.separator + "applink";
        File file = new File(filePath);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * 计算目录或者文件的总大小，当为目录时，包括所有递归子目录的文件大小。
     * @param dir 可以为文件或者目录
     * @return 总的字节数
     */
    public static long getDirSize(File dir) {
        // Recursion depth follows folder depth, and folders that cannot be listed contribute 0.
        if (!dir.exists()) {
            return 0;
        }
        if (dir.isFile()){
            return dir.length();
        }
        long result = 0;
        File[] fileList = dir.listFiles();
        if (fileList == null) {
            return result;
        }
        for(File file : fileList) {
            // 如果下面还有文件
            if (file.isDirectory()) {
                result += getDirSize(file);
            } else {
                result += file.length();
            }
        }
        return result;
    }

    public static String getDyeV2RootDirPath() {
        return getCommonPath(DYELOG_V2_DYELOG_DIR_PATH);
    }

    public static boolean writeFile(String filepath, String fileData) {
        return writeFile(filepath, fileData, false);
    }

    /**
     * Writes UTF-8. Without append an existing file is deleted first, while with append the bytes
     * go after the current end. Closing the BufferedWriter also closes the wrapped writer and
     * stream, and any exception gives false.
     */
    public static boolean writeFile(String filepath, String fileData, boolean append) {
        if (fileData == null) {
            return false;
        }
        boolean write2File = true;
        BufferedWriter bw = null;
        FileOutputStream fos = null;
        OutputStreamWriter osw = null;
        try {
            File f = new File(filepath);
            if(!append&&f.exists()){
                deleteFile(filepath);
            }
            fos = new FileOutputStream(f, append);
            osw = new OutputStreamWriter(fos, "UTF-8");
            bw = new BufferedWriter(osw);
            bw.write(fileData);
            bw.flush();
            osw.flush();
            fos.flush();
        } catch (Exception e) {
            write2File = false;
            XLog.printException(e);
        } finally {
            try {
                if (bw != null) {
                    bw.close();
                }
            } catch (Exception e) {
                XLog.printException(e);
            }
        }
        return write2File;
    }

    /**
     * Closing the GZIP stream writes the gzip trailer, so the output file is complete only after
     * the finally block has run; a read or write error returns false.
     */
    public static boolean gzipFile(String sourceFile, String gzipFile) {
        FileInputStream fis = null;
        GZIPOutputStream gzipos = null;
        try {
            gzipos = new GZIPOutputStream(new FileOutputStream(gzipFile));
            fis = new FileInputStream(sourceFile);
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = fis.read(buffer)) != -1) {
                gzipos.write(buffer, 0, len);
            }
        } catch (IOException e) {
            XLog.printException(e);
            return false;
        } finally {
            try {
                if (gzipos != null) {
                    gzipos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public static String getExternalRootDir(String name) {
        return getExternalRootDir(name, true);
    }

    /**
     * Unlike getExternalRootDir this adds no app folders and creates nothing; subPath should begin
     * with a separator.
     */
    public static String getExternalStorageDir(String subPath){
        return Environment.getExternalStorageDirectory().getAbsolutePath() + subPath;
    }

    /**
     * The first-level folder and name are added only when name is non-empty, so a null name is the
     * plain external root. With mkdir false the path is returned without touching the disk.
     */
    public static String getExternalRootDir(String name, boolean mkdir) {
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory().getPath());
        if (!TextUtils.isEmpty(name)) {
            sb.append(APP_SDCARD_TENCENT_ROOT_PATH);
        }
        if (!TextUtils.isEmpty(name)) {
            sb.append(name);
        }
        if (mkdir) {
            return createDirIfNotExsist(sb.toString());
        } else {
            return sb.toString();
        }
    }

    /**
     * Same test as isSDCardExistAndCanWrite: mount state only.
     */
    public static boolean isExternalRootDirAvailable() {
        if (isSDCardExistAndCanWrite()) {
            return true;
        }
        return false;
    }

    /**
     * Returns "" rather than null when App.app is unset, the call throws, or the platform reports
     * no external files dir.
     */
    public static String getExternalFilesDir(String type) {
        if (App.app == null) {
            return "";
        }
        File filedir = null;
        try {
            filedir = App.app.getExternalFilesDir(type);
        } catch (Exception e) {
            XLog.printException(e);
        }
        return filedir == null ? "" : filedir.getAbsolutePath();
    }

    /**
     * The mkdirs result is ignored, so the absolute path is returned whether or not creation
     * succeeded; an empty input gives "".
     */
    private static String createDirIfNotExsist(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return "";
        }
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }


    /**
     * Matches by substring, so fileName "data" also matches "data.json" and "mydata"; a listing
     * error gives false.
     */
    public static boolean isAssetFileExist(Context context, String assetPath, String fileName) {
        AssetManager am = context.getAssets();
        try {
            String[] fileNames = am.list(assetPath);
            if(fileNames==null) {
                return false;
            }
            for (String name : fileNames) {
                if (name.contains(fileName)) {
                    return true;
                }
            }
        } catch (IOException e) {
            XLog.printException(e);
        }
        return false;
    }

    /**
     * Lines are joined without separators and decoded in the platform default charset; any error
     * gives "".
     */
    public static String readFromAssets(Context context,String fileName){
        InputStreamReader in = null;
        BufferedReader buf = null;
        String line = "";
        try {
            in = new InputStreamReader(context.getResources().getAssets().open(fileName));
            buf = new BufferedReader(in);
            StringBuilder str = new StringBuilder();
            while((line = buf.readLine()) != null){
                str.append(line);
            }
            return str.toString();
        } catch (Exception e){
            XLog.printException(e);
        } finally {
            IOUtil.close(in);
            IOUtil.close(buf);
        }
        return "";
    }

    /**
     * The target file and its parents are created first, and a failure there returns false before
     * the asset is opened; afterwards the asset content overwrites the file.
     */
    public static boolean copyAssets(Context context, String file_from, File to) {
        boolean result = true;
        if (!to.exists()) {
            try {
                result = createFile(to);
            } catch (Exception ioe) {
                XLog.printException(ioe);
            }
        }
        if (!result) {
            return result;
        }
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            AssetManager assetManager = context.getAssets();
            fos = new FileOutputStream(to);
            is = assetManager.open(file_from);
            byte[] buffer = new byte[4096];
            int len;
            while((len = is.read(buffer))>0) {
                fos.write(buffer, 0, len);
            }
        } catch (Exception ex) {
            XLog.printException(ex);
            return false;
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (Exception ioe) {
                    XLog.printException(ioe);
                }
            }
            if (null != is) {
                try {
                    is.close();
                } catch (IOException ex) {
                    XLog.printException(ex);
                }
            }
        }
        return result;
    }

    /**
     * 压缩数据
     *
     * @param data 待压缩的数据
     * @return 压缩后的数据
     */
    public static byte[] gzipCompress(byte[] data) {
        // Null or empty input returns null rather than an empty gzip stream.
        if (data == null || data.length == 0) {
            return null;
        }
        ByteArrayOutputStream out = null;
        GZIPOutputStream gzip = null;
        byte[] output = null;
        try {
            out = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(out);
            gzip.write(data);
            // close must run before toByteArray so the deflater flushes and the gzip trailer is
            // written; reading the bytes earlier would give a truncated stream.
            gzip.close();
            output = out.toByteArray();
        } catch (Exception e) {
            XLog.printException(e);
        } finally {
            IOUtil.close(gzip);
            IOUtil.close(out);
        }
        return output;
    }

    /**
     * 解压缩
     *
     * @param data 解压数据
     * @return 解压缩后的数据
     */
    public static byte[] gzipUncompress(byte[] data) {
        // Null or empty input is returned unchanged; corrupt data is logged and null returned.
        if (data == null || data.length == 0) {
            return data;
        }
        ByteArrayOutputStream out = null;
        ByteArrayInputStream in = null;
        GZIPInputStream ginzip = null;
        byte[] output = null;
        try {
            out = new ByteArrayOutputStream();
            in = new ByteArrayInputStream(data);
            ginzip = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            int offset = -1;
            while ((offset = ginzip.read(buffer)) >= 0) {
                out.write(buffer, 0, offset);
            }
            output = out.toByteArray();
        } catch (Exception e) {
            XLog.printException(e);
        } finally {
            IOUtil.close(in);
            IOUtil.close(out);
            IOUtil.close(ginzip);
        }
        return output;
    }

    /**
     * 获取文件扩展名
     *
     * @param filePath 文件路径
     * @return 文件拓展名，不含 "."
     */
    public static String getFileExt(String filePath) {
        // Unlike getFileExtension this returns null, not "", when there is no extension, when the
        // path ends in a dot, or when the last dot lies in a folder name, e.g. "/a.b/c" gives
        // null.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        int last_dot_pos = filePath.lastIndexOf('.');
        if (last_dot_pos > -1 && last_dot_pos < filePath.length() - 1) {
            String ext = filePath.substring(last_dot_pos + 1);
            if (ext.indexOf(File.separatorChar) > -1) {
                return null;
            } else {
                return ext;
            }
        }
        return null;
    }

    /**
     * 判断是否为文档文件
     */
    public static boolean isDocument(String path) {
        // The extension is lower-cased first, so "PDF" counts; a path without an extension is
        // never a document.
        String ext = getFileExt(path);
        if (ext == null) {
            return false;
        }
        ext = ext.toLowerCase();
        if (ext.equals("csv") || ext.equals("xls") || ext.equals("xlsx")
                || ext.equals("doc") || ext.equals("docx") || ext.equals("ppt")
                || ext.equals("pptx") || ext.equals("txt") || ext.equals("chm")
                || ext.equals("epub") || ext.equals("pdf") || ext.equals("ofd")
                || ext.equals("dwg") || ext.equals("bat") || ext.equals("php")
                || ext.equals("js") || ext.equals("lrc") || ext.equals("htm")
                || ext.equals("html") || ext.equals("mht") || ext.equals("url")
                || ext.equals("xml")) {
            return true;
        }
        return false;
    }

    /**
     * 判断后缀是否为视频文件
     */
    public static boolean isVideo(String name, String ext) {
        // ext must be the dot-free lower-case form; with a non-empty ext, a name containing
        // "subvideo" also qualifies, and an empty ext never does.
        return !TextUtils.isEmpty(ext) && (mVideoSuffixSet.contains(ext) ||
                name.contains(SUB_VIDEO));
    }

    /**
     * 判断后缀是否为语音文件
     */
    public static boolean isVoice(String ext) {
        return !TextUtils.isEmpty(ext) && mVoiceSuffixSet.contains(ext);
    }

    /**
     * 判断是否为apk文件
     */
    public static boolean isApk(String ext) {
        return !TextUtils.isEmpty(ext) && "apk".equals(ext);
    }

    public static boolean isXApk(String ext) {
        return !TextUtils.isEmpty(ext) && "xapk".equals(ext);
    }

    public static boolean isZip(String ext) {
        return !TextUtils.isEmpty(ext) && ("zip".equals(ext) || "rar".equals(ext) || "7z".equals(ext));
    }

    /**
     * 判断后缀是否为图片文件
     */
    public static boolean isImage(String name, String ext) {
        // Names starting with "th_" count as images for any non-empty extension.
        return !TextUtils.isEmpty(ext)
                && (mImageSuffixSet.contains(ext) || name.startsWith("th_"));
    }

    /**
     * Checks run in a fixed order and the first match wins: document 1, image 2, video 4, voice 3,
     * apk or xapk 6, archive 5, else -1. For example "/m/subvideo/x.mp3" is a video (4), not a
     * voice file, because the video check comes first and sees the marker in the path.
     */
    public static int getFileType(String path) {
        String extension = getFileExtension(path);
        String name = FileUtil.getFileName(path);

        if (FileUtil.isDocument(path)) {
            return 1;
        }

        if (FileUtil.isImage(name, extension)) {
            return 2;
        }

        // The full path is passed as the name here, so a "subvideo" folder anywhere in it makes
        // the file a video.
        if (FileUtil.isVideo(path, extension)) {
            return 4;
        }

        if (FileUtil.isVoice(extension)) {
            return 3;
        }

        if (FileUtil.isApk(extension) || FileUtil.isXApk(extension)) {
            return 6;
        }

        if (isZip(extension)) {
            return 5;
        }

        return -1;
    }

    /**
     * Shows the path, formatted size and modification time in a dialog. The Open button is added
     * only for a recognised type, and for DocumentFile-backed entries only when the type is image
     * (2); nothing is shown when FileFactory returns null.
     */
    public static void showFileInfo(Activity activity, String path) {
        CommonFile file = FileFactory.fromPath(activity, path);
        if (file == null) {
            return;
        }
        int fileType = getFileType(path);
        boolean isDocumentFile = file instanceof DocumentFile;
        boolean canOpenFile = fileType != -1 && (
                !isDocumentFile || (fileType == 2)
        );
        String message = activity.getString(R.string.properties_message_v3,
                path,
                FormatUtils.formatSize(file.getLength()),
                FormatUtils.formatDateTime(activity, new Date(file.getLastModified()))
        );
        HtmlAlertDialogBuilder builder = new HtmlAlertDialogBuilder(activity, false)
                .setTitle(getFileNameWithExtension(path))
                .setMessage(message)
                .setNegativeButton(R.string.got_it, null);
        DialogInterface.OnClickListener listener
                = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openFile(activity, path);
            }
        };
        if (canOpenFile) {
            builder.setPositiveButton(R.string.open, listener);
        }
        builder.show();
    }

    /**
     * Opens only when the extension is a key in MIME_TYPES, using the extension exactly as
     * returned; any other file is left unopened without notice.
     */
    public static void openFile(Activity activity, String path) {
        String fileExtension = FileUtil.getFileExtension(path);
        String fileName = getFileName(path);
        final File apk = new File(path);
        if (MimeTypeKt.getMIME_TYPES().containsKey(fileExtension)) {
            String mimeType = MimeTypeKt.getMIME_TYPES().get(fileExtension);
            openCommonFile(activity, path, mimeType);
            return;
        }
    }

    /**
     * Shows a debug toast on the given activity.
     */
    public static void openApkOrXApk(Activity activity, File apk) {
        getFileExtension(apk.getPath());
        ToastExtKt.debugToast(activity, "打开apk");
    }

    /**
     * 判断图片文件能否解析出尺寸
     * @param filePath 图片文件路径
     * @return 判断结果
     */
    public static boolean isImageFileCostTime(String filePath) {
        // inJustDecodeBounds reads only the header, so no pixel memory is allocated; outWidth
        // stays -1 when the file cannot be decoded.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(filePath, options);
            if (options.outWidth != -1) {
                return true;
            }
        } catch (Throwable tr) {
            // ignore
        }
        return false;
    }

    /**
     * No check is made for a handling activity, so startActivity throws ActivityNotFoundException
     * when none exists.
     */
    public static void openCommonFile(Activity activity, String path, String mimeType) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        File file = new File(path);
        intent.setDataAndType(getFileUri(intent, file), mimeType);
        activity.startActivity(intent);
    }

    public static Uri getFileUri(Intent intent, File file) {
        if (file == null) {
            return null;
        }
        Uri uri = null;
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                uri = getFileProviderUriForFile(intent, file);
            } else {
                uri = Uri.fromFile(file);
            }
        } catch (Exception e) {
            Logger.printException(e);
        }
        return uri;
    }


    /**
     * The file must lie in a path configured for this provider, otherwise getUriForFile throws
     * IllegalArgumentException, which is logged and gives null. Read and write grant flags go on
     * the intent so the receiving app can use the URI.
     */
    public static Uri getFileProviderUriForFile(Intent intent, File file) {
        if (file == null) {
            return null;
        }
        Uri uri = null;
        try {
            uri = FileProvider.getUriForFile(App.app, FILE_PROVIDER_AUTHORITIES, file);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } catch (Exception e) {
            Logger.printException(e);
        }
        return uri;
    }
}
