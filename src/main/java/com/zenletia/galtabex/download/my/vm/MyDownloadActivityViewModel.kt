/*
 * Holds the manage-mode flag for the downloads screen and turns each delete request into a
 * repository call whose result arrives through deleteLiveData.
 */
package com.zenletia.galtabex.download.my.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.download.my.MyDownloadRepository

class MyDownloadActivityViewModel : BaseViewModel() {

    private val responsitory: MyDownloadRepository = MyDownloadRepository()

    //删除当前管理页面按钮状态
    val manageStateLiveData = MutableLiveData<Boolean>()


    private val deleteParams = MutableLiveData<List<String>>()


    val deleteLiveData: LiveData<Boolean>


    init {
        // switchMap starts a new repository deletion each time deleteCourse posts ids, and stops
        // following the previous deletion's result.
        deleteLiveData = Transformations.switchMap(deleteParams) {
            responsitory.deleteCourseList(it)
        }
    }



    fun deleteCourse(courseIds:List<String>) {
        deleteParams.value = courseIds
    }

}
