/*
 * Scans device storage for leftover files described by clean rules, keyed by rule id, and returns
 * them grouped per rule. The public scan resolves the requested rules and starts one concurrent
 * job per rule, plus one per top-level rubbish definition inside it. Each definition is resolved
 * recursively until it reaches path patterns, which are matched against the file system by several
 * stack-based walkers. All walkers share one ScanContext, whose canContinueScan is polled often so
 * a whole scan can stop early. Each rule's total size is stored after its scan and used as the
 * size estimate for the next scan.
 */
package com.brilatia.clean.appcleaner.core

import android.Manifest
import android.content.Context
import com.jalvonex.clean.appcleaner.core.Rubbish
import com.jalvonex.clean.appcleaner.core.RubbishGroup
import com.jalvonex.clean.appcleaner.core.matcher.PathMatcher
import com.jalvonex.clean.appcleaner.core.matcher.getPathMatcher
import com.jalvonex.clean.model.CommonFile
import com.jalvonex.clean.utils.FileFactory
import com.jalvonex.clean.utils.Logger
import java.util.Collections
import java.util.Stack
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 通过设定垃圾规则，扫描设备上的关联指定包名APP的垃圾
 * @param context 上下文
 * @param rules 垃圾规则列表
 */
class AppCleaner(internal val context: Context, rules: List<CleanRule> = emptyList()) {
    /**
     * Filled once in init; if two rules share an id, the later one in the list replaces the
     * earlier one.
     */
    private val ruleMap = hashMapOf<String, CleanRule>()

    // 垃圾大小预估, ruleID -> size
    internal val historyGarbageSize = ConcurrentHashMap<String, Long>()

    init {
        rules.forEach {
            ruleMap[it.id] = it
        }
    }

    suspend fun scan(
        ruleID: String,
        listener: RubbishScanListener,
        guessTotalSize: Long = 100L * 1024L * 1024L // 猜测的总大小
    ): List<RubbishGroup> = scan(listOf(ruleID), listener, guessTotalSize)

    // 最多扫描maxScanSeconds时间
    suspend fun scan(
        ruleIDs: List<String>,
        listener: RubbishScanListener,
        guessTotalSize: Long = ruleIDs.fold(0L) { acc, id ->
            acc + (historyGarbageSize[id] ?: DEFAULT_GUESS_SIZE)
        }, // 猜测的总大小
        maxScanSeconds: Int = 30
    ): List<RubbishGroup> = suspendCancellableCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            // When no estimate is passed, the default sums each rule's last recorded size and uses
            // DEFAULT_GUESS_SIZE for rules never scanned, e.g. one rule at 200 MB plus one unknown
            // rule gives 200 MB + 1 GB. Unknown ids are reported to the listener and dropped, not
            // treated as errors.
            val rules = ruleIDs.mapNotNull { id ->
                getRule(id).apply {
                    if (this == null) {
                        listener.onRuleNotFound(id)
                        Logger.debug("The rule with id[$id] not found")
                    }
                }
            }

            // 如果没有规则，直接返回
            if (rules.isEmpty()) {
                continuation.resume(emptyList())
                return@launch
            }

            // Listener callbacks below are guarded by the continuation state, so a cancelled
            // caller gets no further progress events.
            if (!continuation.isCancelled) {
                listener.onScanStart()
                val scanContext = ScanContext(continuation, listener, guessTotalSize, maxScanSeconds)

                val groups: List<RubbishGroup> = rules.map { rule ->
                    if (continuation.isActive) {
                        listener.onRuleScanStart(rule)
                    }
                    // Rules run concurrently, and so do each rule's top-level definitions, so
                    // onRubbishFound may arrive out of rule order.
                    async {
                        val rubbishGroup = RubbishGroup(rule.id,
                            rule.rubbish.map { define ->
                                async { scan(rule, define, scanContext).also {
                                    if (continuation.isActive) {
                                        listener.onRubbishFound(rule, it, scanContext.progress)
                                    }
                                } }
                            }.awaitAll()
                        )
                        if (continuation.isActive) {
                            // The size is recorded only while the caller is still waiting, so an
                            // abandoned scan does not overwrite the previous estimate.
                            historyGarbageSize[rule.id] = rubbishGroup.totalSize
                            listener.onRuleScanFinish(rule, rubbishGroup)
                        }
                        rubbishGroup
                    }
                }.awaitAll().toMutableList()
                if (continuation.isActive) {
                    listener.onScanFinish(scanContext.isTimeout)
                    continuation.resume(groups)
                }
            }
        }
    }

    /**
     * Returns the removed estimate, or null if none was stored; the next scan then falls back to
     * DEFAULT_GUESS_SIZE for this rule.
     */
    fun clearHistoryGarbageSize(ruleID: String): Long? {
        return historyGarbageSize.remove(ruleID)
    }

    fun getRule(ruleID: String): CleanRule? = ruleMap[ruleID]

    /**
     * A definition without patterns is only a container: its own file list is empty and its
     * children are scanned one after another. A definition with patterns is a leaf whose files
     * come from scanGarbageFiles.
     */
    private suspend fun scan(rule: CleanRule, define: RubbishDefine, scanContext: ScanContext): Rubbish {
        Logger.debug("开始扫描: ${define.id}")

        // 不是最底层的路径，直接扫描子规则
        return if (define.patterns.isEmpty()) {
            Rubbish(define.id, define, rule.id, define.suggested, ArrayList<CommonFile>(), define.children.map {
                scan(rule, it, scanContext)
            })
        } else Rubbish(define.id, define, rule.id, define.suggested, scanGarbageFiles(rule, define, scanContext), emptyList())
    }

    private suspend fun scanGarbageFiles(rule: CleanRule, define: RubbishDefine, scanContext: ScanContext): MutableList<CommonFile> =
        suspendCancellableCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                // Synchronized because every pattern's async block adds to this list at the same
                // time.
                val result: MutableList<CommonFile> = Collections.synchronizedList(mutableListOf())

                define.patterns.map { targetPathPattern ->
                    async {
                        if (scanContext.canContinueScan) {
                            // Patterns without any glob meta character are treated as literal
                            // paths and taken whole.
                            val patternIndex = targetPathPattern.indexOfAny(PATTERN_META_CHARS)
                            if (patternIndex < 0) {
                                // 不包含通配符，那么它就是一个路径
                                val file: CommonFile? = FileFactory.fromPath(context, targetPathPattern)
                                if (file != null && file.exists()) {
                                    addFiles2ResultList(rule, define, file, result, scanContext)
                                }
                            } else {
                                val firstPartLastIndex = targetPathPattern.lastIndexOf("/", patternIndex).coerceAtLeast(0)
                                val first = targetPathPattern.substring(0, firstPartLastIndex)
                                val last = targetPathPattern.substring(firstPartLastIndex)

                                FileFactory.fromPath(context, first)?.let { file ->
                                    if (file.exists()) {
                                        result.addAll(scanFilesByTargetPathPattern(rule, define, file, last, scanContext))
                                    }
                                }
                            }
                        } else {
                            Logger.debug("Cancel scan task, isTimeout=${scanContext.isTimeout}")
                        }
                    }
                }.awaitAll()

                continuation.resume(result)
            }
        }

    // 根据后续路径模式匹配文件
    internal fun scanFilesByTargetPathPattern(
        rule: CleanRule, define: RubbishDefine,
        prefixFile: CommonFile, targetPathPattern: String, scanContext: ScanContext): List<CommonFile> {
        // Depth-first walk using an explicit stack of (directory, pattern still to match) pairs
        // instead of recursion.
        val stack = Stack<Pair<CommonFile, String>>().apply {
            // 上层文件夹名至匹配结束的完整路径
            push(Pair(prefixFile, targetPathPattern))
        }
        val result = arrayListOf<CommonFile>()

        while (!stack.isEmpty()) {
            var (searchingDir, remainingPattern) = stack.pop()

            // Taken before any literal descent changes searchingDir; it is the full glob of the
            // pair as popped, and the "**" branch uses it to match whole paths.
            val parentPath = searchingDir.path + remainingPattern
            // 路径模式未处理的部分
            // eg: */aaa/bbb/** => * | aaa | bbb | ** 4个部分
            val patternParts = remainingPattern.split("[/\\\\]".toRegex()).toMutableList()

            if (!scanContext.canContinueScan) {
                Logger.debug("Cancel scan task, isTimeout=${scanContext.isTimeout}")
                return result
            }

            // Each pass consumes one part; literal parts move searchingDir down in place, and a
            // wildcard part hands the rest of the pattern to new stack entries.
            for (i in 0 until patternParts.size) {
                // 每次循环第一步必须检查是否置取消状态，否则会存在延迟
                if (!scanContext.canContinueScan) {
                    Logger.debug("Cancel scan task, isTimeout=${scanContext.isTimeout}")
                    return result
                }
                
                // 匹配当前层级，如果剩余Pattern为空的话，则说明前缀匹配OK，可以直接加入结果
                val nextPattern = patternParts.removeFirst()

                // A leading "/" in the remaining pattern splits into an empty first part, which is
                // skipped here.
                if (nextPattern.isEmpty()) {
                    continue
                }

                // 如果是 ** 的话，则匹配剩余所有文件，必为最后一轮循环
                if (nextPattern == "**") {
                    // "**" covers every remaining level, so the rest of the pattern is checked by
                    // matching full paths inside matchAllFiles instead of part by part.
                    result.addAll(matchAllFiles(rule, define, searchingDir, getPathMatcher("glob:$parentPath"), scanContext))
                    break
                }

                // nextPattern 包含通配符
                if (nextPattern.indexOfAny(PATTERN_META_CHARS) >= 0) {
                    // 匹配需要遍历的文件名列表
                    val matcher = getPathMatcher("glob:$nextPattern")
                    val matchedNames: List<CommonFile> = searchingDir.listFiles().filter {
                        matcher.matches(it.name)
                    }

                    if (patternParts.isEmpty()) {
                        // 如果剩余Pattern为空的话，则说明前缀匹配OK，可以直接加入结果
                        matchedNames.forEach {
                            addFiles2ResultList(rule, define, it, result, scanContext)
                        }
                        break
                    } else {
                        // 扫描更下一层级的目录
                        matchedNames.forEach {
                            stack.push(Pair(it, "/" + patternParts.joinToString("/")))
                        }
                        break
                    }
                } else {
                    // 没有通配符，继续深入
                    val nextFile = FileFactory.fromPath(context, searchingDir.path + "/" + nextPattern)
                    if (nextFile != null && nextFile.exists()) {
                        if (patternParts.isEmpty()) {
                            addFiles2ResultList(rule, define, nextFile, result, scanContext)
                        } else {
                            // The next loop pass matches the following part inside this directory
                            // without pushing a new stack entry.
                            searchingDir = nextFile
                        }
                    } else {
                        // A missing literal segment ends this branch only; other stack entries
                        // still run.
                        break
                    }
                }
            }
        }
        return result
    }

    /**
     * 将 File 中的文件（夹）添加到输出结果 list 中，如果是文件夹，则添加其子文件（夹）
     */
    internal fun addFiles2ResultList(
        rule: CleanRule,
        define: RubbishDefine,
        file: CommonFile,
        result: MutableList<CommonFile>,
        scanContext: ScanContext
    ) {
        // Only regular files end up in the result; a directory contributes the files found
        // anywhere beneath it, never itself.
        if (!scanContext.canContinueScan) {
            Logger.debug("Cancel scan task, isTimeout=${scanContext.isTimeout}")
            return
        }
        if (file.isFile) {
            scanContext.onGarbageFileFound(rule, define, file)
            result.add(file)
        } else {
            if (!scanContext.canContinueScan) {
                Logger.debug("Cancel scan task, isTimeout=${scanContext.isTimeout}")
                return
            }
            addAllFiles2Result(rule, define, file, result, scanContext)
        }
    }

    /**
     * Iterative depth-first walk; if scanning stops midway, the files already added stay in the
     * result.
     */
    private fun addAllFiles2Result(rule: CleanRule, define: RubbishDefine, file: CommonFile, result: MutableList<CommonFile>, scanContext: ScanContext) {
        val stack = Stack<CommonFile>().apply { push(file) }
        while (!stack.isEmpty()) {
            if (!scanContext.canContinueScan) {
                Logger.debug("Cancel scan task, isTimeout=${scanContext.isTimeout}")
                break
            }
            val f = stack.pop()
            if (f.isFile) {
                scanContext.onGarbageFileFound(rule, define, f)
                result.add(f)
            }
            if (f.isDirectory) {
                f.listFiles().forEach { stack.push(it) }
            }
        }
    }

    /**
     * Walks the whole tree under file and tests each full path against the "**" glob. Directories
     * that do not match are still walked, because deeper paths may match.
     */
    private fun matchAllFiles(
        rule: CleanRule,
        define: RubbishDefine,
        file: CommonFile,
        matcher: PathMatcher,
        scanContext: ScanContext
    ): List<CommonFile> {
        val result = mutableListOf<CommonFile>()

        val stack = Stack<CommonFile>().apply { push(file) }
        while (!stack.isEmpty()) {
            val f = stack.pop()

            if (matcher.matches(f.path)) {
                if (f.isDirectory) {
                    addAllFiles2Result(rule, define, f, result, scanContext)
                    // addAllFiles2Result already collected everything below this directory, so its
                    // children are not pushed again.
                    continue
                } else {
                    if (!scanContext.isActive) {
                        // Discards all matches found so far rather than returning a partial list.
                        return emptyList()
                    }
                    scanContext.onGarbageFileFound(rule, define, f)
                    result.add(f)
                }
            }
            if (f.isDirectory) {
                f.listFiles().forEach { stack.push(it) }
            }
        }
        return result
    }

    companion object {
        // 获取应用数据使用情况权限
        const val CODE_REQUEST_APPLICATION_DATA_PERMISSION = 21440
        /**
         * Request code used together with STORAGE_PERMISSIONS when asking for external storage
         * access.
         */
        const val CODE_REQUEST_STORAGE_PERMISSION = 21441
        val STORAGE_PERMISSIONS: Array<String> = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        /**
         * Per-rule estimate used when a rule has no recorded size.
         */
        const val DEFAULT_GUESS_SIZE: Long = 1024L * 1024L * 1024L // 1GB
        /**
         * A pattern, or one part of it, containing any of these characters is treated as a glob;
         * otherwise it is resolved as a plain path.
         */
        private val PATTERN_META_CHARS = charArrayOf(
            '*',  // * 表示 0 个及 0 个以上的字符
            '[',  // [ 表示匹配字符范围， [abc] 匹配 a 或 b 或 c ， [a-f] 匹配 a 到 f 中任一字符
            '?',  // ？ 表示 1 个字符
            '(',  // (sub1|sub2) 匹配 sub1 或 sub2
            '|',
            '{' // {} 表示子模式
        )
    }
}
