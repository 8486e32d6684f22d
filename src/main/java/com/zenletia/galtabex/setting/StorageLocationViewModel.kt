/*
 * Backs a storage picker: loadStorage must be called to fill the list, which is whatever
 * StorageModel.storages computes then, selection flags included, and a pick is saved through
 * StorageModel.
 */
package com.zenletia.galtabex.setting

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.zenletia.galtabex.setting.model.StorageModel
import com.zenletia.galtabex.setting.model.bean.StorageLocation

class StorageLocationViewModel(application: Application) : AndroidViewModel(application) {

    val model = StorageModel.getInstance()
    val storageLocationsLiveData = MutableLiveData<List<StorageLocation>>()
    fun loadStorage() {
        storageLocationsLiveData.value = model.storages
    }

    fun onSelectStorage(item: StorageLocation) {
        model.setCurrStorage(item)
    }
}
