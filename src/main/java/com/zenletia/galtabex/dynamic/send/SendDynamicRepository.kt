/*
 * Uploads each selected image, gathers the URLs the uploads return, and once every upload callback
 * has fired, submits the post with the content, course id and those URLs. It returns a LiveData
 * right away, which the network result fills in later. The request runs in the coroutine scope the
 * caller supplies.
 */
package com.zenletia.galtabex.dynamic.send

import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.utils.XLoggerUtils
import com.melvozo.ImageBean
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.feedback.oss.FeedbackOSSUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.net.URI

class SendDynamicRepository(private val viewModelScope: CoroutineScope) {

    fun postImages(list: ArrayList<ImageBean>, courseId: String, content: String?): MutableLiveData<DataWrap<SendDynamicEntity>> {
        val result = MutableLiveData<DataWrap<SendDynamicEntity>>()
        // Each upload callback lowers this count, and the post is submitted only when it reaches
        // zero. For example, with 3 images the callbacks take it to 2, 1 and then 0, and only the
        // third one submits.
        var count = list.size
        val resultList = arrayListOf<String>()
        if (count > 0) {
            list.forEach {
                // A raw space makes the URI constructor throw URISyntaxException, so spaces are
                // percent-encoded before the path is wrapped in a file URI.
                val path = it.path?.replace(" ", "%20")
                FeedbackOSSUtil().uploadImages(URI("file://$path")) { url ->
                    resultList.add(url)
                    --count
                    // Submit once every image upload has returned its URL
                    if (count == 0) {
                        postSendDynamic(PostSendDynamicEntity(content, courseId, resultList), result)
                    }
                }
            }
        } else {
            // With no images there is nothing to wait for, so the post is sent at once without
            // image URLs.
            postSendDynamic(PostSendDynamicEntity(content, courseId), result)
        }
        return result
    }

    private fun postSendDynamic(params: PostSendDynamicEntity, result: MutableLiveData<DataWrap<SendDynamicEntity>>) {
        viewModelScope.launch {
            try {
                // A response with a null result is reported as an error. Any exception is also
                // turned into an error value and logged, so observers always get a value.
                KcNet.teachCoroutineRequest.postSendDynamic(params).result?.run {
                    result.value = DataWrap.normal(this)
                } ?: result.setValue(DataWrap.error())
            } catch (error: Exception) {
                result.value = DataWrap.error()
                XLoggerUtils.i("postGrabSeat error = ${error.message}")
            }
        }
    }
}
