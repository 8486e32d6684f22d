/*
 * Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh:SmartRefreshLayout, jcenter, not
 * served): the states a pull-to-refresh goes through. A class of constants rather than an enum, so
 * that Kotlin `when` statements naming only some states stay valid.
 */
package com.scwang.smartrefresh.layout.constant;

public final class RefreshState {

    public static final RefreshState None = new RefreshState("None");
    public static final RefreshState PullDownToRefresh = new RefreshState("PullDownToRefresh");
    public static final RefreshState PullDownCanceled = new RefreshState("PullDownCanceled");
    public static final RefreshState ReleaseToRefresh = new RefreshState("ReleaseToRefresh");
    public static final RefreshState RefreshReleased = new RefreshState("RefreshReleased");
    public static final RefreshState Refreshing = new RefreshState("Refreshing");
    public static final RefreshState RefreshFinish = new RefreshState("RefreshFinish");

    private final String name;

    private RefreshState(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
