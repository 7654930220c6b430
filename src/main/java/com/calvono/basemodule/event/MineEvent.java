/*
 * An event carrying a single integer count. Its setter returns this, so the event can be created
 * and filled in one chained expression.
 */
package com.calvono.basemodule.event;

/**
 * 界面我的消息
 */
public class MineEvent {
    public MineEvent() {
    }

    int mineNumChange;

    public int getMineNumChange() {
        return mineNumChange;
    }

    public MineEvent setMineNumChange(int mineNumChange) {
        this.mineNumChange = mineNumChange;
        return this;
    }

}
