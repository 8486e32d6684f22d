/*
 * Lists the four states a page can show: normal, loading, empty or error.
 */
package com.galtabex.library.base.ui

/**
 * 页面类型
 */
enum class PageType {
    NORMAL, LOADING, EMPTY, ERROR;
}
