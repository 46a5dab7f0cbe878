/*
 * Single-method interface, so matchers can be written as lambdas, as getPathMatcher does.
 */
package com.jalvonex.clean.appcleaner.core.matcher

fun interface PathMatcher {
    fun matches(path: String): Boolean
}
