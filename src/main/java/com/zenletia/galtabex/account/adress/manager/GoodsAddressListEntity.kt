/*
 * Holds the address-list response parsed by Gson: the saved addresses plus two integer flags, each
 * read as true only when it equals exactly 1.
 */
package com.zenletia.galtabex.account.adress.manager

import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.account.adress.Express
import java.io.Serializable

/**
 * 描述：收货地址实体
 */
data class GoodsAddressListEntity(
    @SerializedName("allowAdd") val allowAdd: Int,
    @SerializedName("exist") val exist: Int,
    @SerializedName("list") val list: List<Express>
) : Serializable {

    fun isDefaultAddressExist(): Boolean {
        return exist == 1
    }

    fun isAddAddress(): Boolean {
        return allowAdd == 1
    }
}
