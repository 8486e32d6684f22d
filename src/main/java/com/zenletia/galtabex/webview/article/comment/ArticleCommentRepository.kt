/*
 * Wraps the article-comment network calls so that each method returns a new LiveData, which the
 * request fills in later. The image path runs as a coroutine in the given scope: the picture is
 * compressed off the main thread, then uploaded, and the upload result is posted as a DataWrap.
 * The comment list, vote, post and delete calls use KCSuperRetrofit callbacks instead. Each of
 * these turns success into data or true, and any failure into an error state or false. No state is
 * kept between calls, so a caller must observe the LiveData it is handed.
 */
package com.zenletia.galtabex.webview.article.comment

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.ParamsFactory
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.feedback.bean.UploadBean
import com.zenletia.galtabex.utils.FileUtils
import com.zenletia.galtabex.webview.article.ArticleDeleteParams
import com.zenletia.galtabex.webview.article.ArticleVote
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.zibin.luban.Luban

/**
 * The scope is used only by compressImg; the other methods rely on the request callbacks alone.
 */
class ArticleCommentRepository(private val viewModelScope: CoroutineScope) {


    // Compresses the picture with Luban, then uploads it
    fun compressImg(path: String?): LiveData<DataWrap<UploadBean>> {
        // A new LiveData is made on each call, so the result of an earlier upload never reaches
        // the observers of a later one.
        val imgLiveData = MutableLiveData<DataWrap<UploadBean>>()
        viewModelScope.launch {
            try {
                // A null or empty path goes straight to an empty state without compressing or
                // uploading, so observers still receive a value.
                if (TextUtils.isEmpty(path)) {
                    imgLiveData.value = DataWrap.empty()
                    return@launch
                }
                // Compression does file work, so it runs on the IO dispatcher, and withContext
                // returns to the launching dispatcher before the LiveData is set. Only the first
                // compressed file is used, because a single path is loaded.
                val file = withContext(Dispatchers.IO) {
                    Luban.with(KcApplicationDelegate.sApp)
                        .load(path)
                        .get()[0]
                }
                // The upload is awaited inside this coroutine. Its params and its multipart body
                // are both built from the compressed file, not from the original path.
                val uploadBean = KcNet.sendCoroutineRequestReturnData(this,
                    KcNet.getCoroutineHoleRequest()
                        .uploadFileRx(ParamsFactory.getUploadParams(file), FileUtils.createBody(file)))
                uploadBean?.apply {
                    // The result then carries both the server response and the local path of the
                    // compressed file.
                    absolutePath = file.absolutePath
                    imgLiveData.value = DataWrap.normal(uploadBean)
                }
            } catch (e: Exception) {
                imgLiveData.value = DataWrap.error()
            }
        }
        return imgLiveData
    }


    /**
     * On success the list is posted wrapped in a NORMAL state. On failure an ERROR state with no
     * data is posted, and the error code and message are dropped.
     */
    fun getMyComments(articleId: String): LiveData<DataWrap<CommonListEntity<ArticleCommentEntity>>> {
        val myCommentLiveData = MutableLiveData<DataWrap<CommonListEntity<ArticleCommentEntity>>>()
        KCSuperRetrofit.sendKCRequest(
                KcNet.getWormHoleRequest()
                        .getMyComments(articleId),
                object : RequestListener<CommonListEntity<ArticleCommentEntity>> {
                    override fun onSuccess(data: CommonListEntity<ArticleCommentEntity>) {
                        myCommentLiveData.value = DataWrap(PageLiveData.NORMAL, data)
                    }

                    override fun onFail(errorcode: Int, message: String) {
                        myCommentLiveData.value = DataWrap(PageLiveData.ERROR)
                    }

                }
        )
        return myCommentLiveData
    }

    /**
     * Sends the comment id and the optional reply id in one params object. The returned
     * ArticleVote is ignored, so only success or failure reaches the caller, as true or false.
     */
    fun updateVote(commentId: String, replayId: String?): LiveData<Boolean> {
        val  liveData = MutableLiveData<Boolean>()
        KCSuperRetrofit.sendKCRequest(
                KcNet.getWormHoleRequest()
                        .changeVote(ArticleDeleteParams(commentId = commentId,
                                replyId = replayId)),
                object : RequestListener<ArticleVote> {
                    override fun onSuccess(data: ArticleVote) {
                        liveData.value = true
                    }

                    override fun onFail(errorcode: Int, message: String) {
                        liveData.value = false
                    }

                }
        )
        return liveData
    }


    /**
     * picUrl is passed through as it is, null included, alongside the article id and text.
     */
    fun commitMyComment(articleId: String, content: String, picUrl: String?): LiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        KCSuperRetrofit.sendKCRequest(
                KcNet.getWormHoleRequest()
                        .commitMyComment(ArticleDeleteParams(articleId = articleId,
                                content = content,
                                pic = picUrl)),
                object : RequestListener<ArticleVote> {
                    override fun onSuccess(data: ArticleVote) {
                        liveData.value = true
                    }

                    override fun onFail(errorcode: Int, message: String) {
                        liveData.value = false
                    }
                }
        )
        return liveData
    }

    /**
     * Follows the same true/false pattern as the vote and post calls, and the server's string
     * response is not used.
     */
    fun deleteMyComment(articleId: String, commentId: String): LiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        KCSuperRetrofit.sendKCRequest(
                KcNet.getWormHoleRequest()
                        .deleteMyComment(ArticleDeleteParams(articleId = articleId,
                                commentId = commentId)),
                object : RequestListener<String> {
                    override fun onSuccess(data: String) {
                        liveData.value = true
                    }

                    override fun onFail(errorcode: Int, message: String) {
                        liveData.value = false
                    }
                }
        )
        return liveData
    }
}
