/*
 * Gives Boolean inline ternary-style helpers. Each returns or runs its first argument when the
 * receiver is true, and otherwise gives the fallback, null or nothing. The lambda overloads
 * evaluate only the chosen branch, while the value overloads take both arguments eagerly.
 */
package com.jalvonex.clean.utils.ext

/**
 * 三元语句表达式
 *
 */
inline fun <T> Boolean.then(function: () -> T, other: T): T = if (this) function() else other

/**
 * 三元语句表达式
 *
 */
inline fun Boolean.then(function: () -> Unit) {
    if (this) function()
}

/**
 * 三元语句表达式
 *
 */
inline fun <T> Boolean.then(function: () -> T, default: () -> T): T = if (this) function() else default()

/**
 * 三元语句表达式
 *
 */
inline fun <T> Boolean.then_2(function: () -> T): T? = if (this) function() else null

/**
 * 三元语句表达式
 * true时取值为当前值，否则返回null
 */
inline fun <T> Boolean.`then`(value: T): T? = if (this) value else null

/**
 * 三元语句表达式
 * true时取值为当前值，否则取other
 */
inline fun <T> Boolean.`then`(value: T, other: T): T = if (this) value else other
