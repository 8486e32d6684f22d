package com.galtabex.live.model.http.bean;

import java.util.List;

/**
 * A page of a server list, as BaseListEntity gives it.
 */
public interface IListEntity<Data> {

    List<Data> getList();

    int getPageNum();

    void setPageNum(int pageNum);

    boolean isStartPage();

    int getTotleCount();

    int getPageCount();

    void setLastPage(boolean isLast);

    boolean isLastPage();
}
