/*
 * Holds a Gson-mapped address used by orders. fillAddress copies the province, city and area
 * code/name pairs from an AddressUtil selection and reports whether all three were found.
 * isAddressEmpty checks that the contact and region text fields are filled.
 */
package com.zenletia.galtabex.lesson.order

import android.text.TextUtils

import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.account.adress.AddressUtil

import java.io.Serializable

/**
 * Description:内部订单地址结构
 */
open class Address(

        @SerializedName("address") var address: String? = null,
        @SerializedName("areaCode") var areaCode: String? = null,
        @SerializedName("areaName") var areaName: String? = null,
        @SerializedName("buyerRealName") var buyerRealName: String = "",
        @SerializedName("cityCode") var cityCode: String? = null,
        @SerializedName("cityName") var cityName: String? = null,
        @SerializedName("contactTel") var contactTel: String = "",
        //-1 未保存， 0 女 1 男 2 未知 。。 默认未保存
        @SerializedName("gender") var gender: Int? = -1,
        @SerializedName("provinceCode") var provinceCode: String? = null,
        @SerializedName("provinceName") var provinceName: String? = null

) : Serializable {


    /**
     * 由于AddressUtil返回的是dao类，故提供此方法将其填充到此地址类
     */
    internal fun fillAddress(addressUtil: AddressUtil): Boolean {
        // Counts the levels found. For example, province and city present but area null gives 2,
        // so the method returns false.
        var count = 0
        // A null level is skipped, which keeps whatever code and name this object already had for
        // that level.
        addressUtil.getProvinceDB()?.let {
            provinceCode = it.code
            provinceName = it.name
            count++
        }
        addressUtil.getCityDB()?.let {
            cityCode = it.code
            cityName = it.name
            count++
        }
        addressUtil.getAreaDB()?.let {
            areaCode = it.code
            areaName = it.name
            count++
        }

        //如果有三个地址都有值，则返回true，代表地址填充完毕
        return count == 3
    }


    companion object {

        /**
         * 地址是否为空
         */
        fun isAddressEmpty(address: Address?): Boolean {
            // Returns true for a null address, or when any of name, phone, street or the three
            // region names is null or empty. Codes and gender are not checked.
            return (address == null
                    || TextUtils.isEmpty(address.buyerRealName)
                    || TextUtils.isEmpty(address.contactTel)
                    || TextUtils.isEmpty(address.address)
                    || TextUtils.isEmpty(address.provinceName)
                    || TextUtils.isEmpty(address.cityName)
                    || TextUtils.isEmpty(address.areaName))
        }

    }
}
