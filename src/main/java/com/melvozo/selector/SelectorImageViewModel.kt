/*
 * Holds the full image list and the ordered selection for the image picker, both as LiveData that
 * the fragment observes. select toggles an image in or out of the selection, caps its size at
 * mDefaultCount and renumbers every selected image's index from 1. Refusals are reported through
 * toastLiveData. The other methods read or replace the lists and answer membership queries.
 */
package com.melvozo.selector

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.melvozo.ImageBean

class SelectorImageViewModel : ViewModel() {

    //已选择的图片数据
    val mSelectedImagesLiveData = MutableLiveData<MutableList<ImageBean>>()

    //Toast 文案
    val toastLiveData = MutableLiveData<String>()

    //最大图片数量
    var mDefaultCount = 3

    var index = 0

    //是否开启预览功能
    var isShowPreView: Boolean = false

    //图片数据
    val allListLiveData = MutableLiveData<MutableList<ImageBean>>()

    /**
     * A null list is ignored, so the previous list stays posted.
     */
    fun updateAllList(list: MutableList<ImageBean>?) {
        list?.let {
            allListLiveData.value = it
        }
    }
    fun getAllList() : MutableList<ImageBean>? = allListLiveData.value

    fun getSelectList() : MutableList<ImageBean>? = mSelectedImagesLiveData.value

    /**
     * Returns the entry only if position is in range and that image is currently selected.
     * Otherwise it returns null.
     */
    fun getItem(position: Int) : ImageBean?{
        val list = allListLiveData.value
        if (list != null && position in 0 until list.size) {
            if (isSelected(list[position])) {
                return list[position]
            }
        }
        return null
    }

    fun getSelectItem(position: Int) : ImageBean?{
        val list = mSelectedImagesLiveData.value
        if (list != null && position in 0 until list.size) {
            if (isSelected(list[position])) {
                return list[position]
            }
        }
        return null
    }

    fun select(position: Int): ImageBean? {
        val list = allListLiveData.value
        if (list != null && position in 0 until list.size) {
            return select(list[position])
        }
        return null
    }

    /**
     * Returns the newly added image, or null when the image is removed or the cap is reached. For
     * example, with mDefaultCount 3 and [A,B,C] selected, selecting D posts a toast and returns
     * null, while selecting B leaves [A,C] numbered 1 and 2.
     */
    fun select(image: ImageBean): ImageBean? {
        var selectImage : ImageBean? = null
        // The posted list is changed in place and then posted again, so observers are notified.
        val list = mSelectedImagesLiveData.value ?: arrayListOf()
        if (list.contains(image)) {
            list.remove(image)
        } else {
            // The cap is checked only when adding, so lowering mDefaultCount later leaves a larger
            // existing selection untouched.
            if (list.size >= mDefaultCount) {
                toastLiveData.value = "最多选择${mDefaultCount}张照片"
                return null
            }

            selectImage = image
            list.add(image)
        }

        //更新index
        list.forEachIndexed { index, entity ->
            entity.index = index + 1
        }

        //发送改变
        mSelectedImagesLiveData.value = list
        return selectImage
    }

    /**
     * A null argument posts an empty selection. Indices are renumbered from 1 in list order.
     */
    fun updateSelectList(list: MutableList<ImageBean>?) {
        val holder = list ?: mutableListOf()
        list?.forEachIndexed { index, entity ->
            entity.index = index + 1
        }

        mSelectedImagesLiveData.value = holder
    }

    fun updateCount(count: Int) {
        mDefaultCount = count
    }

    /**
     * Membership uses ImageBean equality through contains and is false before any selection
     * exists.
     */
    fun isSelected(image: ImageBean): Boolean {
        return mSelectedImagesLiveData.value?.contains(image) ?: false
    }

}
