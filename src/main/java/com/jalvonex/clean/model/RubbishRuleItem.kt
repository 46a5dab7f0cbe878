/*
 * Pairs a name with its list of Config entries; being a data class, equality compares both.
 */
package com.jalvonex.clean.model

data class RubbishRuleItem(
        val configs: List<Config>,
        val name: String
)
