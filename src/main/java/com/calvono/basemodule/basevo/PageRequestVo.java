/*
 * Holds the page number for a paged request. It starts at 1.
 */
package com.calvono.basemodule.basevo;

/**
 * 分页请求
 */
public class PageRequestVo {
    public int pageNumber = 1;
}
