/*
 * Wraps one page of a paged list result: the items, a Page object with the paging numbers, an
 * stime string and a last-page flag. The page getters and setPageNum delegate to page, so page
 * must be set first or they throw NullPointerException.
 */
package com.galtabex.live.model.http.bean;

import java.util.List;

public class BaseListEntity<D> implements IListEntity<D> {
    public static final int START_PAGE = 1;
    private Page page;
    private List<D> list;
    private String stime;
    /**
     * Set only through setLastPage; it is not derived from the page numbers or counts.
     */
    private boolean isLast;//最后一页标志

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    @Override
    public List<D> getList() {
        return list;
    }

    @Override
    public int getPageCount() {
        return getPage().getPageCount();
    }

    @Override
    public boolean isLastPage() {
        return isLast;
    }

    @Override
    public int getTotleCount() {
        return page.getTotalCount();
    }

    @Override
    public void setLastPage(boolean islastpage) {
        isLast = islastpage;
    }

    @Override
    public void setPageNum(int pagenum) {
        page.setPageNum(pagenum);
    }

    @Override
    public int getPageNum() {
        return page.getPageNum();
    }

    @Override
    public boolean isStartPage() {
        // With pageNum 1 this is true; with 2 or 0 it is false.
        return page.getPageNum() == START_PAGE;
    }

    public void setList(List<D> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "BaseListEntity{" +
                "page=" + page +
                ", list=" + list +
                ", stime='" + stime + '\'' +
                ", isLast=" + isLast +
                '}';
    }
}
