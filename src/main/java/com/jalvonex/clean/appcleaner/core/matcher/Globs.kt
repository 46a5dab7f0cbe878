package com.jalvonex.clean.appcleaner.core.matcher

import java.util.regex.PatternSyntaxException

/**
 * Turns a glob into a regular expression, with the glob syntax of java.nio's
 * FileSystem.getPathMatcher on a '/'-separated file system:
 * `*` any run of characters within one name, `**` any run across names, `?` one character of a
 * name, `[...]` one character of a set or range (`!` first negates), `{a,b}` one of the
 * comma-separated sub-patterns (not nested), `\` escapes the next character.
 * Everything else matches itself.
 */
object Globs {
    private const val REGEX_META = "\\^$.|?*+()[]{}"
    private const val GLOB_META = "\\*?[{"

    fun toUnixRegexPattern(globPattern: String): String {
        val regex = StringBuilder("^")
        var inGroup = false
        var i = 0
        while (i < globPattern.length) {
            val c = globPattern[i++]
            when (c) {
                '\\' -> {
                    if (i == globPattern.length) throw PatternSyntaxException("No character to escape", globPattern, i - 1)
                    val next = globPattern[i++]
                    if (next in GLOB_META || next in REGEX_META) regex.append('\\')
                    regex.append(next)
                }
                '/' -> regex.append(c)
                '[' -> i = appendBracket(globPattern, i, regex)
                '{' -> {
                    if (inGroup) throw PatternSyntaxException("Cannot nest groups", globPattern, i - 1)
                    regex.append("(?:(?:")
                    inGroup = true
                }
                '}' -> if (inGroup) {
                    regex.append("))")
                    inGroup = false
                } else regex.append('}')
                ',' -> if (inGroup) regex.append(")|(?:") else regex.append(',')
                '*' -> if (i < globPattern.length && globPattern[i] == '*') {
                    regex.append(".*")
                    i++
                } else regex.append("[^/]*")
                '?' -> regex.append("[^/]")
                else -> {
                    if (c in REGEX_META) regex.append('\\')
                    regex.append(c)
                }
            }
        }
        if (inGroup) throw PatternSyntaxException("Missing '}'", globPattern, i - 1)
        return regex.append('$').toString()
    }

    /** Appends the set that starts after the '[' at [start]; returns the index after its ']'. */
    private fun appendBracket(glob: String, start: Int, regex: StringBuilder): Int {
        var i = start
        regex.append("[[^/]&&[")
        if (i < glob.length && glob[i] == '^') {
            regex.append("\\^")
            i++
        } else {
            if (i < glob.length && glob[i] == '!') {
                regex.append('^')
                i++
            }
            if (i < glob.length && glob[i] == '-') {
                regex.append('-')
                i++
            }
        }
        var hasRangeStart = false
        var last = 0.toChar()
        while (i < glob.length) {
            val c = glob[i++]
            if (c == ']') {
                regex.append("]]")
                return i
            }
            if (c == '/') throw PatternSyntaxException("Explicit 'name separator' in class", glob, i - 1)
            if (c == '\\' || c == '[' || (c == '&' && i < glob.length && glob[i] == '&')) regex.append('\\')
            regex.append(c)
            if (c == '-') {
                if (!hasRangeStart) throw PatternSyntaxException("Invalid range", glob, i - 1)
                if (i == glob.length) break
                val end = glob[i++]
                if (end == ']') {
                    regex.append("]]")
                    return i
                }
                if (end < last) throw PatternSyntaxException("Invalid range", glob, i - 3)
                regex.append(end)
                hasRangeStart = false
            } else {
                hasRangeStart = true
                last = c
            }
        }
        throw PatternSyntaxException("Missing ']'", glob, i - 1)
    }
}
