package com.galtabex.live.model.http.bean;

/**
 * Paging fields of a server list page, as Gson reads them from the "page" object.
 */
public class Page {
    private int pageNum;
    private int pageCount;
    private int totalCount;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
