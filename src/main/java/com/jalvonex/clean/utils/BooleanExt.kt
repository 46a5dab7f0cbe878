package com.jalvonex.clean.utils

/****
 * 验证布尔值，返回任意类型 有返回结果和默认
 */
fun <T> Boolean.then(
    function: () -> T,
    default: T
): T = if (this) function() else default

/****
 * 验证布尔值，执行方法块 isTrue
 * @param function block run when true
 * @return NO RETURN
 */
fun Boolean.then(function: () -> Unit) {
    // Returns Unit either way; false does nothing.
    if (this) {
        function()
    }
}

/****
 * 验证布尔值 eg isTrue...execute method..
 * @param function returns T
 * @param default returns T, invoked when false
 * @return result type is T,if isTrue..is function()'s result.
 *                        else..is default()'s result.
 */
fun <T> Boolean.then(
    function: () -> T,
    default: () -> T
): T = if (this) function() else default()

// Returns function()'s result when true, otherwise null
fun <T> Boolean.then_2(
    function: () -> T
): T? = if (this) function() else null

/****
 * 验证布尔值 eg isTrue...supplier value.
 * @param value using for def supplier value
 * @return result type is T (TRUE : isTrue-{value}
 */
fun <T> Boolean.then(value: T): T? {
    // The result is nullable even when T is not: false gives null.
    return if (!this) null else value
}

/****
 * 验证布尔值 eg isTrue...supplier def value.
 * @param value using for def supplier value
 * @param def using for def value
 * @return if isTrue, {value} else {default value}
 */
fun <T> Boolean.then(value: T, def: T): T {
    // Both value and def are evaluated before the call, whatever the receiver.
    return if (!this) def else value
}
