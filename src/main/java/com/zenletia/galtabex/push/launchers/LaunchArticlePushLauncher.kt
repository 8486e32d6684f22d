/*
 * Opens the article page for a push by passing the whole ArticlePushExtra to
 * ArticleActivity.launch, with the delegate's activity as the starting context.
 */
package com.zenletia.galtabex.push.launchers

import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.webview.article.ArticleActivity
import com.zenletia.galtabex.webview.article.ArticlePushExtra

/**
 * 文章跳转pushLauncher
 */
class LaunchArticlePushLauncher : PushLauncher<ArticlePushExtra>() {

    override fun launch(delegate: StartActivityDelegate, actionName: String, data: ArticlePushExtra?): PushState {
        // With null data no page opens, and the result is still SUCCESS.
        data?.let {
            ArticleActivity.launch(delegate.activity, data)
        }
        return PushState.SUCCESS
    }
}
