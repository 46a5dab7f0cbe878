/*
 * Names a rule by id and holds its top-level rubbish categories.
 */
package com.brilatia.clean.appcleaner.core

class CleanRule(
    val id: String,
    val rubbish: List<RubbishDefine>
) {
    fun refreshRubbishDefineParentInfo() {
    }
}
