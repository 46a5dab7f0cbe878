/*
 * Keeps a list of observers with no duplicates, locking on the list itself for every change.
 * forEach calls each observer while holding that lock and logs any exception, so one failing
 * observer does not stop the others.
 */
package com.jalvonex.clean.mainscan

import com.jalvonex.clean.utils.Logger

open class Observers<T> {
    private val TAG = "Observers"

    private val observers = mutableListOf<T>()

    /**
     * Returns the backing list itself, not a copy, and takes no lock.
     */
    protected fun getObservers(): List<T> {
        return observers
    }

    fun getSize(): Int {
        synchronized(observers) {
            return observers.size
        }
    }

    /**
     * Null returns false; a duplicate is not added again but still returns true.
     */
    fun addObserver(t: T?): Boolean {
        if (t == null) return false
        synchronized(observers) {
            if (!observers.contains(t)) {
                observers.add(t)
            }
            return true
        }
    }

    fun removeObserver(t: T?): Boolean {
        // Null and absent observers both return true.
        if (t == null) return true
        synchronized(observers) {
            if (observers.contains(t)) {
                observers.remove(t)
            }
        }
        return true
    }

    fun forEach(it: Function1<T, Unit>) {
        synchronized(observers) {
            observers.forEach { t ->
                try {
                    it.invoke(t)
                } catch (e: Exception) {
                    Logger.w(TAG, e.message.toString())
                }

            }
        }
    }

    fun clear() {
        synchronized(observers) {
            observers.clear()
        }
    }
}
