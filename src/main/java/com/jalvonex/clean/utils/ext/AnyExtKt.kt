/*
 * Runs one lambda over every vararg argument in order.
 */
package com.jalvonex.clean.utils.ext

/**
 * 对可变参数数组使用lambda表达式
 */
inline fun <T> all(vararg objects: T, block: (T) -> Unit) {
    objects.forEach(block)
}
