package com.pridavio.expert.recommend.app.model;

/**
 * Where a page stands in a paged list.
 */
public class PageInfo {

    private int nowPage;
    private int pageSize;
    private int totalPage;

    public int getNowPage() {
        return nowPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
