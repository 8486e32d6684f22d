package com.zenletia.galtabex.tracker.model

/**
 * Every field has a default, so a PageInfo can be built before the page is known.
 */
data class PageInfo(
        var pageName: String = "",//page name,like:homePage
        var pageCHSName: String = "",//page chinese name
        var pageUrl: String = "",//page uri
        var isWebView: Boolean = false,
        var referrer_courseid: String = ""
)
