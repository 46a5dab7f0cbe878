/*
 * Holds an app's name, icon string and package name as read-only values.
 */
package com.brilatia.clean.appcleaner

class AppCleanItem(val name: String, val icon: String, val packageName: String)
