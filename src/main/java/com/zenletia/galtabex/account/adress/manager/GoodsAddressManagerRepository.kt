/*
 * Wraps three address endpoints of the common request service. Each call is turned into LiveData
 * of DataWrap through request(false), so callers observe the outcome rather than getting it back
 * directly.
 */
package com.zenletia.galtabex.account.adress.manager

import androidx.lifecycle.LiveData
import com.galtabex.library.base.common.DataWrap
import com.zenletia.galtabex.account.adress.Express
import com.zenletia.galtabex.account.model.bean.Message
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.request

class GoodsAddressManagerRepository {


    fun getAddressList(): LiveData<DataWrap<GoodsAddressListEntity>> {
        return KcNet.getCommonRequest().addressList.request(false)
    }

    fun deleteAddressById(id: String): LiveData<DataWrap<Message>> {
        return KcNet.getCommonRequest().deleteAddressById(id).request(false)
    }

    fun changeDefaultAddress(express: Express): LiveData<DataWrap<Message>> {
        // The address goes out as the parameters built by express.getExpressParams().
        return KcNet.getCommonRequest().changeDefaultAddress(express.getExpressParams())
            .request(false)
    }

}
