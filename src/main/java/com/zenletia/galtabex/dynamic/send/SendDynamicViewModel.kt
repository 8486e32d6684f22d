/*
 * Holds the images picked for a post, copies them into the cache, and hands posting to a
 * repository bound to viewModelScope. The submit coroutine is therefore cancelled when the
 * ViewModel is cleared.
 */
package com.zenletia.galtabex.dynamic.send

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.melvozo.ImageBean
import com.zenletia.galtabex.dynamic.SendDynamicCache

class SendDynamicViewModel : BaseViewModel() {

    val sendDynamicCache: SendDynamicCache = SendDynamicCache()
    val repository = SendDynamicRepository(viewModelScope)
    val imageList = arrayListOf<ImageBean>()

    /**
     * The list is always cleared first. A null argument empties it but leaves the cache holding
     * the previous images.
     */
    fun updateImagesList(list: ArrayList<ImageBean>? = null) {
        imageList.clear()
        list?.run {
            imageList.addAll(this)
            sendDynamicCache.updateImages(imageList)
        }
    }

    /**
     * Posts whatever imageList holds at this moment, so updateImagesList must run before this
     * call.
     */
    fun postSendDynamic(courseId: String, content: String?): LiveData<DataWrap<SendDynamicEntity>> {
        return repository.postImages(imageList, courseId, content)
    }
}
