package com.brilatia.clean.appcleaner.core

/**
 * In rubbish rules, rubbish are divided into categories.
 * A RubbishDefine describes such a category.
 */
class RubbishDefine(
    /**
     * Name of this category, used to uniquely identify this category and reflect
     * its relationship with its children and parent.
     */
    val id: String,
    val suggested: Boolean,
    /**
     * Patterns supported by this category.
     */
    val patterns: List<String> = emptyList(),
    val children: List<RubbishDefine> = emptyList()
) {

    /**
     * Children are built first, so their parent is set here; the parent initializer below only
     * resets this object's own field.
     */
    init {
        children.forEach {
            it.parent = this
        }
    }

    var parent: RubbishDefine? = null
        private set

    /**
     * Example: a child "b" under "a" gives "a/b".
     */
    fun getPath(): String {
        return if (parent == null) {
            id
        } else {
            "${parent!!.getPath()}/${id}"
        }
    }

    /**
     * Own patterns take priority over children; example: no patterns and children with 2 and 3
     * gives 5. Cached after the first read.
     */
    val totalPatternCount: Int by lazy {
        if (patterns.isEmpty()) {
            var cnt = 0
            for (c in children) {
                cnt += c.totalPatternCount
            }
            cnt
        } else {
            patterns.size
        }
    }
}
