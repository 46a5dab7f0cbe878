/*
 * Bundles the Rubbish trees for one rule ID and reports their summed sizes, walking every tree
 * again on each read.
 */
package com.jalvonex.clean.appcleaner.core

class RubbishGroup(
        val ruleID: String, val rubbishes: List<Rubbish>) {
    /**
     * 获取当前组已选中的大小
     */
    val selectedSize: Long
        get() {
            var size: Long = 0
            for (r in rubbishes) {
                // Adds up each tree's selected size.
                size += r.selectedSize
            }
            return size
        }

    /**
     * 获取当前组的总大小
     */
    val totalSize: Long
        get() {
            var size: Long = 0
            for (r in rubbishes) {
                size += r.size
            }
            return size
        }

    override fun toString(): String {
        return "RubbishGroup(ruleID='$ruleID', rubbishes=$rubbishes)"
    }


}
