/*
 * Lists usable storage locations and keeps the chosen one as a bean file named CURR_STORAGE, which
 * is the only state instances share. storages drops locations with zero total size or a missing
 * path and marks the saved one as selected. With no usable saved choice, both storages and
 * currStorage pick the system location and save it, so reading can also write the file.
 */
package com.zenletia.galtabex.setting.model

import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.setting.model.bean.StorageLocation
import com.zenletia.galtabex.utils.FileUtils

import java.io.File

class StorageModel {

    fun hasMultiSdCard(): Boolean {
        return storages.size > 1
    }

    fun getSystemSdCard(): StorageLocation? {
        // Each access of storages rebuilds the list and may rewrite the saved choice.
        val dataList = storages
        if (dataList.isEmpty()) {
            return null
        }
        var systemLocation: StorageLocation? = null
        for (storageLocation in dataList) {
            if (storageLocation.isSystemLocation) {
                systemLocation = storageLocation
                break
            }
        }
        // No entry is flagged as system, so the first entry is used.
        if (systemLocation == null) {
            systemLocation = dataList[0]
        }
        return systemLocation
    }

    val storages: ArrayList<StorageLocation>
        get() {
            var selectedStorage = readCurrentStorageLocationFromFile()
            var currPathHasSpace = selectedStorage?.totalBrain
            // A saved location with zero total size is treated as not chosen.
            if (currPathHasSpace != null && currPathHasSpace == 0L) {
                selectedStorage = null
            }
            val storageDatas = StorageUtils.getStorageData(KcApplicationDelegate.sApp)
            //遍历所有路径，如果存在path ,则为选中，如果没有一个是选中的，则把系统盘标记为选中
            var itt: MutableIterator<StorageLocation> = storageDatas.iterator()
            while (itt.hasNext()) {
                var storage = itt.next()
                //过滤掉总容量为0或路径不存在的
                currPathHasSpace = storage.totalBrain
                // Removed when the total is known and zero, or when the path does not exist; a
                // null total alone keeps the entry.
                if (currPathHasSpace != null && currPathHasSpace == 0L || !File(storage.path).exists()) {
                    itt.remove()
                    continue
                }
                // Only the first system location met is selected and saved; after that
                // selectedStorage is set and later entries go to the path check.
                if (selectedStorage == null) {
                    if (storage.isSystemLocation) {
                        selectedStorage = storage
                        storage.isSelectedLocation = true
                        //顺带保存选中的存储
                        setCurrStorage(storage)
                    }
                } else {
                    // Matched by path because the saved bean is a separate object read from the
                    // file.
                    if (storage.path == selectedStorage.path) {
                        storage.isSelectedLocation = true
                    }
                }
            }
            return storageDatas
        }

    fun setCurrStorage(storageLocation: StorageLocation) {
        FileUtils.writeBeanToFile(
            KcApplicationDelegate.sApp, CURR_STORAGE,
            storageLocation
        )
    }

    val currStorage: StorageLocation?
        get() {
            val storageLocation = readCurrentStorageLocationFromFile()
            // A saved location whose total size is not above zero falls through to the system
            // storage, which is then saved.
            return if (storageLocation != null && storageLocation.totalBrain!! > 0) {
                storageLocation
            } else {
                //保存的路径不可用时，修改保存的路径为系统盘
                val systemSdCard = getSystemSdCard()
                if (systemSdCard != null) {
                    setCurrStorage(systemSdCard)
                }
                systemSdCard
            }
        }

    fun getStorageState(): String {
        // Free space of the current storage, formatted after the word for "available"; 0 is used
        // when there is no current storage.
        return "可用" + FileUtils.byte2Human(
            true,
            false,
            currStorage?.freeBrain ?: 0
        )
    }

    private fun readCurrentStorageLocationFromFile(): StorageLocation? {
        return FileUtils.readBeanFromFile(
            KcApplicationDelegate.sApp,
            CURR_STORAGE, StorageLocation::class.java
        )
    }

    companion object {
        private const val TAG: String = "StorageModel"
        private const val CURR_STORAGE: String = "curr_storage"

        @JvmStatic
        fun getInstance(): StorageModel {
            // Each call makes a new StorageModel; it has no fields, so all instances read and
            // write the same file.
            return StorageModel()
        }
    }
}
