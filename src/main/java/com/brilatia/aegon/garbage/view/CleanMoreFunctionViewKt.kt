/*
 * Defines a private log tag string scoped to this file.
 */
package com.brilatia.aegon.garbage.view

private const val TAG = "CleanMoreFunctionViewLog"
