/*
 * Holds the paging totals that come back with a list response.
 */
package com.calvono.basemodule.basevo;

/**
 * 分页结果：总条数、总页数
 */
public class PageResponseVo {
    public int totalSize;
    public int totalPage;
}
