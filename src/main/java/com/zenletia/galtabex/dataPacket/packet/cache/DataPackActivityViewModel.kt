package com.zenletia.galtabex.dataPacket.packet.cache

import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.viewmodel.BaseViewModel

/**
 * 用于控制管理页面的管理状态逻辑
 */
class DataPackActivityViewModel : BaseViewModel() {
    /**
     * value true:管理模式（展示checkbox、删除bar）   false:完成模式（隐藏checkbox、删除bar）
     */
    val manageStateLiveData = MutableLiveData<Boolean>()
}
