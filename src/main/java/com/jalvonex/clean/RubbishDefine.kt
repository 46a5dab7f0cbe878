/*
 * Builds a tree of rubbish path hints; each child gets its parent assigned while the parent is
 * being constructed.
 */
package com.jalvonex.clean

/**
 *  垃圾可在路径上的提示
 *
 * @param id 该提示的 id
 * @param suggested 默认情况下该条目是否应该要选中
 */
class RubbishDefine(
    val id: String,
    val suggested: Boolean,
    val patterns: List<String> = emptyList(),
    val children: List<RubbishDefine> = emptyList()
) {

    /**
     * A node's own patterns take precedence over its children's; for example, a node with no
     * patterns and children holding 2 and 3 patterns counts 5.
     */
    val totalPatternCount: Int by lazy {
        if (patterns.isEmpty()) {
            var count = 0
            children.forEach { count += it.totalPatternCount }
            count
        } else patterns.size
    }

    var parent: RubbishDefine? = null
        private set

    init {
        children.forEach { it.parent = this }
    }

    /**
     * Ids from the root down are joined with "/", for example "a/b".
     */
    val path: String
        get() = parent?.let { it.path + "/" + id } ?: id
}
