/*
 * Gives a type checkbox's next state on tap: a full or partial selection clears to UN_SELECT, and
 * UN_SELECT becomes SELECT.
 */
@file:JvmName("SelectStatusKt")

package com.jalvonex.clean.ui.clean.duplicate

@Suppress("WHEN_ENUM_CAN_BE_NULL_IN_JAVA")
fun SelectStatus.nextStatus(): SelectStatus {
    return when (this) {
        SelectStatus.SELECT, SelectStatus.SELECTING -> SelectStatus.UN_SELECT
        SelectStatus.UN_SELECT -> SelectStatus.SELECT
    }
}
