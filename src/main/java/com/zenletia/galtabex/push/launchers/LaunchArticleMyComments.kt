/*
 * Opens the article comment page for a push by handing the ArticlePushExtra payload unchanged to
 * ArticleCommentActivity.launch, started from the delegate's activity.
 */
package com.zenletia.galtabex.push.launchers

import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.webview.article.ArticlePushExtra
import com.zenletia.galtabex.webview.article.comment.ArticleCommentActivity

/**
 * 文章评论页跳转
 */
class LaunchArticleMyComments : PushLauncher<ArticlePushExtra>() {

    override fun launch(delegate: StartActivityDelegate, actionName: String, data: ArticlePushExtra?): PushState {

        // Null data launches nothing, yet SUCCESS is still returned.
        data?.let {
            ArticleCommentActivity.launch(delegate.activity, data)
        }
        return PushState.SUCCESS
    }
}
