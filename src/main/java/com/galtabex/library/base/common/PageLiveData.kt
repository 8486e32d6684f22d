package com.galtabex.library.base.common

/**
 * 加载数据的状态
 */
enum class PageLiveData {
    NORMAL,//正常
    ERROR,//错误
    EMPTY,//空
    LOADING,//加载中
    /**
     * No DataWrap factory builds NETLESS, NOTICE or CLOSE_PAGE; use the constructor for these.
     */
    NETLESS,//网络不可用
    OPEN_DIALOG,//用于打开Dialog
    CLOSE_DIALOG,//用于关闭Dialog
    NOTICE,//用于具体页面显示
    CLOSE_PAGE,//用于关闭Activity或者Fragment
}
