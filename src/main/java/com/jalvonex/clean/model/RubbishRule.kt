/*
 * Gives a list of RubbishRuleItem entries its own type, adding no members.
 */
package com.jalvonex.clean.model

class RubbishRule : ArrayList<RubbishRuleItem>()
