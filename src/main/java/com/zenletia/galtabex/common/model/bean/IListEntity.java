/*
 * Describes a paged list result: the items of one page, the current page number, the totals, and
 * flags for the first page and the last page.
 */
package com.zenletia.galtabex.common.model.bean;

import java.util.List;

public interface IListEntity<Data> {

    List<Data> getList();

    int getPageNum();
    void setPageNum(int pageNum);
    boolean isStartPage();
    int getTotleCount();
    int getPageCount();
    void setLastPage(boolean isLast);
    boolean isLastPage();
    boolean showContentIfDataIsEmpty();
}
