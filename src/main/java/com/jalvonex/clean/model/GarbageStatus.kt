/*
 * Integer codes for a garbage entry's selection and cleanup state.
 */
package com.jalvonex.clean.model

object GarbageStatus {
    /*
     * 未选中
     */
    const val UNSELECTED = 0

    /*
      已选中
     */

    const val SELECTED = 1

    /*
     * 清理成功
     */
    const val CLEANED = 2
}
