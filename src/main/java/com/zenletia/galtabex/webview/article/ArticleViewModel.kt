/*
 * Turns an article id into a LiveData of its ArticleEntity and passes the collect and vote toggles
 * straight to ArticleRepository. Calling getArticle starts a fetch, and the last successful entity
 * is kept in articleEntity.
 */
package com.zenletia.galtabex.webview.article

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel

class ArticleViewModel : BaseViewModel() {
    val repository: ArticleRepository = ArticleRepository()

    private val articleIdLiveData = MutableLiveData<String>()

    var articleEntity: ArticleEntity? = null

    fun getArticle(articleId: String) {
        articleIdLiveData.value = articleId
    }

    /**
     * switchMap drops the previous request when a new id arrives, so only the newest id's result
     * is emitted; map yields the entity, or null on error, and runs only while articleLiveData is
     * observed.
     */
    val articleLiveData = Transformations.map(Transformations.switchMap(articleIdLiveData) {
        repository.getArticleVoteCollect(it)
    }) {
        // An error leaves articleEntity at its last successful value.
        if (it.state == PageLiveData.NORMAL) {
            articleEntity = it.data
        }
        it.data
    }


    fun collectArticle(articleId: String, type: Boolean): LiveData<Boolean> {
        return repository.collectArticle(articleId, type)
    }

    fun collectVote(articleId: String, type: Boolean): LiveData<Boolean> {
        return repository.collectVote(articleId, type)
    }
}
