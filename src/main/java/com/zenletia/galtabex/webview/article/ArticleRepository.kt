/*
 * Wraps three wormHoleRequest calls, each returning a new LiveData that the request's callback
 * fills. The article fetch wraps its ArticleEntity in a DataWrap tagged NORMAL or ERROR, while the
 * collect and vote toggles turn the outcome into a Boolean. Nothing is cached: every call sends a
 * fresh request.
 */
package com.zenletia.galtabex.webview.article

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener

class ArticleRepository {

    /**
     * The returned LiveData has no value until the request ends; on failure the DataWrap carries
     * no data and the error code and message are dropped.
     */
    fun getArticleVoteCollect(articleId: String): LiveData<DataWrap<ArticleEntity>> {
        val result = MutableLiveData<DataWrap<ArticleEntity>>()
        KCSuperRetrofit.sendKCRequest(
            KcNet.wormHoleRequest.getArticleVoteCollect(articleId), object : RequestListener<ArticleEntity> {

                override fun onSuccess(data: ArticleEntity) {
                    result.value = DataWrap(PageLiveData.NORMAL, data)
                }

                override fun onFail(errorcode: Int, message: String) {
                    result.value = DataWrap(PageLiveData.ERROR)
                }
            })
        return result
    }

    fun collectArticle(articleId: String, type: Boolean): LiveData<Boolean> {
        val result = MutableLiveData<Boolean>()

        KCSuperRetrofit.sendKCRequest(
            KcNet.wormHoleRequest.collectArticle(articleId, if (type) "1" else "0"), object : RequestListener<String> {

                override fun onSuccess(data: String) {
                    result.value = true
                }

                override fun onFail(errorcode: Int, message: String) {
                    // An error code of 1 still counts as success, so observers see true; any other
                    // code gives false.
                    result.value = errorcode == 1
                }
            })
        return result
    }

    /**
     * Same flow as collectArticle through the vote endpoint, including true on error code 1.
     */
    fun collectVote(articleId: String, type: Boolean): LiveData<Boolean> {
        val result = MutableLiveData<Boolean>()

        KCSuperRetrofit.sendKCRequest(
            KcNet.wormHoleRequest.collectVote(articleId, if (type) "1" else "0"), object : RequestListener<String> {

                override fun onSuccess(data: String) {
                    result.value = true
                }

                override fun onFail(errorcode: Int, message: String) {
                    result.value = errorcode == 1
                }
            })
        return result
    }

}
