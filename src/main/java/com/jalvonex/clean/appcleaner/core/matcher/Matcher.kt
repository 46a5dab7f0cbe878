/*
 * Builds a PathMatcher from "syntax:pattern", where glob patterns are translated to a regex via
 * Globs and regex patterns are used as given; matching is case-insensitive over the whole path.
 */
package com.jalvonex.clean.appcleaner.core.matcher

import java.util.Locale
import java.util.regex.Pattern

const val GLOB_SYNTAX = "glob"
const val REGEX_SYNTAX = "regex"

fun getPathMatcher(syntaxAndInput: String): PathMatcher {
    val pos = syntaxAndInput.indexOf(':', 0)
    // A missing colon or an empty syntax throws IllegalArgumentException.
    require(pos > 0)
    val syntax = syntaxAndInput.substring(0, pos)
    val input = syntaxAndInput.substring(pos + 1)
    val expr: String
    if (syntax.equals(GLOB_SYNTAX, true)) {
        val e = input.lowercase(Locale.ROOT)
        expr = Globs.toUnixRegexPattern(e)

    } else {
        if (syntax.equals(REGEX_SYNTAX, true)) {
            expr = input
        } else {
            throw UnsupportedOperationException("Syntax '$syntax' not recognized")
        }
    }
    val pattern = expr.toPattern(Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
    return PathMatcher {
        // For example, "Foo/A.LOG" is tested as "foo/a.log" and must match in full.
        val lpath = it.lowercase(Locale.ROOT)
        pattern.matcher(lpath).matches()
    }
}
