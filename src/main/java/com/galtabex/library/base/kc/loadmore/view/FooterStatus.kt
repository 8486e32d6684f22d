/*
 * Four display states for the load-more footer, read by DefaultFooterLoadMoreView.setStatus.
 */
package com.galtabex.library.base.kc.loadmore.view

enum class FooterStatus{
    FOOTER_GONE, FOOTER_LOADING,FOOTER_READY, FOOTER_DONE
}
