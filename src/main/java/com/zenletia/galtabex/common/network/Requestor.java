/*
 * Tracks paging for a list request: the current page number, starting at 1, the page size (12
 * unless the constructor sets it) and the last Page received. Callers move forward with nextPage
 * or back with prePage. reset goes back to page 1 and clears page but keeps pageSize.
 */
package com.zenletia.galtabex.common.network;

import com.galtabex.library.base.kc.loadmore.entity.Page;

public class Requestor {

    public static final int DEFAULT_PAGENUM = 1;
    private static final int DEFAULT_PAGE_SIZE = 12;

    public static final int LESSON_PAGE_SIZE = 30;

    private Page page;
    private int pageNum = DEFAULT_PAGENUM;
    private int pageSize = DEFAULT_PAGE_SIZE;

    public void reset() {
        page = null;
        pageNum = DEFAULT_PAGENUM;
    }

    public Requestor() {
    }

    public Requestor(int pageSize) {
        this.pageSize = pageSize;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * With no Page yet this reports the end. Otherwise pageNum 3 with getTotalPage 3 returns true,
     * and pageNum 2 returns false.
     */
    public boolean isEndPage() {
        if (page == null) {
            return true;
        }

        return pageNum >= page.getTotalPage();
    }

    public void nextPage() {
        pageNum++;
    }

    public void prePage() {
        pageNum--;
    }

    @Override
    public String toString() {
        return "Requestor{" +
                "page=" + page +
                ", pageNum=" + pageNum +
                ", pageSize=" + pageSize +
                '}';
    }
}
