/*
 * Counts for both statistics calls sit in one object. Any field left unassigned keeps Java's
 * default of 0, so an object filled only with user totals reads zero for every order count.
 */
package com.calvono.usermodule.mvp.model.vo;

/**
 * 统计数据：user/statistics（收藏、足迹、关注）与 order/v1/statistics（各状态订单数）
 */
public class StatisticsRequestVo {
    private int collectCount;
    private int footprintCount;
    private int followCount;
    private int unPayCount;
    private int alreadyPayCount;
    private int shippedCount;
    private int completedCount;
    /**
     * allOrderCount is a field of its own and is not computed here from the four status counts.
     */
    private int allOrderCount;

    public int getCollectCount() {
        return collectCount;
    }

    public int getFootprintCount() {
        return footprintCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getUnPayCount() {
        return unPayCount;
    }

    public int getAlreadyPayCount() {
        return alreadyPayCount;
    }

    public int getShippedCount() {
        return shippedCount;
    }

    public int getCompletedCount() {
        return completedCount;
    }

    public int getAllOrderCount() {
        return allOrderCount;
    }
}
