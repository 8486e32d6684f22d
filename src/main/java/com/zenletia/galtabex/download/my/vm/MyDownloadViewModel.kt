/*
 * Exposes the downloaded-course list and reloads it from the repository each time refreshData is
 * called.
 */
package com.zenletia.galtabex.download.my.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.utils.transformSingleParamAndSplitLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.download.my.MyDownloadRepository

class MyDownloadViewModel : BaseViewModel(){

    private val repository:MyDownloadRepository = MyDownloadRepository()

    val downloadedFileLiveDate:LiveData<List<Any>>

    private val refreshLiveData = MutableLiveData<Unit>()


    fun refreshData(){
        // Setting the value notifies observers of refreshLiveData; this is the trigger
        // that reloads the downloaded list.
        refreshLiveData.value = Unit
    }

    init {
        // The loader ignores the trigger value and always asks the repository for the full
        // downloaded list; pageLiveData from BaseViewModel is passed to the helper together with
        // the refresh trigger.
        downloadedFileLiveDate = transformSingleParamAndSplitLiveData(this,refreshLiveData,pageLiveData){
            repository.getDownloadedCourseLists()
        }

    }

}
