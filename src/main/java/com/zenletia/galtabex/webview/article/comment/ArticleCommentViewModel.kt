/*
 * Backs the article comment screen by turning values set on private LiveData into repository calls
 * and exposing the results. Setting an image path or requesting comments goes through a switchMap,
 * so only the latest request's result is mapped to observers. The loading dialog opens before, and
 * closes after, each image upload or comment post through pageLiveData. The article id comes from
 * the serializable push extra and falls back to an empty string.
 */
package com.zenletia.galtabex.webview.article.comment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.zenletia.galtabex.webview.article.ArticlePushExtra

class ArticleCommentViewModel : LoadMoreViewModel() {

    val repository by lazy { ArticleCommentRepository(viewModelScope) }
    private val articleIdLiveData = MutableLiveData<String>()
    private val imgLiveData = MutableLiveData<String?>()

    /**
     * The mapping runs only while this LiveData is observed. It closes the dialog for every
     * result, empty or error included, and then unwraps the data.
     */
    val imgStateLiveData = Transformations.map(Transformations.switchMap(imgLiveData) {
        repository.compressImg(it)
    }) {
        pageLiveData.value = PageLiveData.CLOSE_DIALOG
        it.data
    }

    fun updateImage(img: String? = null) {
        pageLiveData.value = PageLiveData.OPEN_DIALOG
        imgLiveData.value = img
    }

    val myCommentsLiveData = Transformations.map(Transformations.switchMap(articleIdLiveData) { id ->
        repository.getMyComments(id)
    }) {
        it.data
    }

    // 获取我的评论
    fun getMyComments() {
        // Setting the id again starts a new fetch each time, even for the same article, because
        // the repository returns a new LiveData.
        articleIdLiveData.value = getArticleId()
    }
    fun deleteMyComment(commentId: String): LiveData<Boolean> {
       return repository.deleteMyComment(getArticleId(), commentId)
    }
    // 更新评论点赞
    fun updateVote(commentId: String, replayId: String?): LiveData<Boolean> {
       return repository.updateVote(commentId, replayId)
    }
    fun commitMyComment(content: String): LiveData<Boolean> {
        pageLiveData.value = PageLiveData.OPEN_DIALOG
        // The dialog closes only if the returned LiveData is observed. getCompressImg supplies the
        // uploaded image's url, which is null until an upload result has been mapped.
        return Transformations.map(repository.commitMyComment(getArticleId(), content, getCompressImg())) {
            pageLiveData.value = PageLiveData.CLOSE_DIALOG
            it
        }
    }

    fun getImagePath(): String? {
        return imgLiveData.value
    }

    fun getArticlePushExtra(): ArticlePushExtra? {
        return intent?.let {
            intent?.getSerializableExtra("KEY_ARTICLE_PUSH_EXTRA") as? ArticlePushExtra
        }
    }

    fun getArticleId(): String {
        // The id is empty when there is no intent or extra, and the requests then go out with an
        // empty article id.
        return getArticlePushExtra()?.articleId ?: ""
    }

    fun getChannelId(): String {
        return getArticlePushExtra()?.channelId?.toString() ?: ""
    }

    fun getCompressImg(): String? {
        return imgStateLiveData.value?.url
    }
}
