/*
 * Every scan callback has an empty default body, so an implementer overrides only the events it
 * needs.
 */
package com.brilatia.clean.appcleaner.core

import com.jalvonex.clean.appcleaner.core.Rubbish
import com.jalvonex.clean.appcleaner.core.RubbishGroup
import com.jalvonex.clean.model.CommonFile

/**
 * The suppression is needed because every default body here is empty by design.
 */
@Suppress("EmptyFunctionBlock")
interface RubbishScanListener {

    fun onScanStart() {}
    fun onScanFinish(timeout: Boolean) {}

    fun onRuleScanStart(rule: CleanRule) {}
    fun onRuleScanFinish(rule: CleanRule, rubbishGroup: RubbishGroup) {}

    fun onRubbishFound(rule: CleanRule, rubbish: Rubbish, progress: Int) {}
    fun onRubbishFileFound(
        rule: CleanRule,
        rubbishDefine: RubbishDefine,
        file: CommonFile,
        progress: Int
    ) {
    }

    fun onRuleNotFound(ruleID: String) {}
}
