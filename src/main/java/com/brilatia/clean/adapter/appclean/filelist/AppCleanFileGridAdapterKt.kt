/*
 * Holds count, a process-wide counter that AppCleanFileGridAdapter increments once per created
 * holder.
 */
@file:JvmName("AppCleanFileGridAdapterKt")

package com.brilatia.clean.adapter.appclean.filelist

var count = 0;
