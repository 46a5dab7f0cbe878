package com.jalvonex.clean.ui;

import android.widget.Checkable;

/**
 * 表示一个有状态的checkable的接口
 */
public interface IndeterminateCheckable extends Checkable {
    /**
     * 获取checked状态，有true，false，null
     * @return 状态
     */
    Boolean getState();

    /**
     * 设置checked状态，有true，false，null
     * @param state 状态
     */
    void setState(Boolean state);
}
