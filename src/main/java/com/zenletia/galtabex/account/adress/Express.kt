/*
 * Holds one order's delivery record as parsed by Gson, with the recipient's location fields
 * inherited from Address. Name and phone are resolved through fallback chains in getName and
 * getPhoneTel, and every check, copy and parameter map below reads them through those two methods
 * rather than the raw fields. The id default "-1" separates records that carry a stored address id
 * from those that do not. Being Serializable lets ExpressGroup write each item into a Parcel.
 */
package com.zenletia.galtabex.account.adress

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.lesson.db.AddressDb
import com.zenletia.galtabex.lesson.order.Address
import com.zenletia.galtabex.utils.SpUtils
import java.io.Serializable

class Express(
        @SerializedName("close")
        var close: Long = 0,
        @SerializedName("delayTime")
        var delayTime: Long = 0L,
        @SerializedName("deliveryDate")
        var deliveryDate: Long=0,
        @SerializedName("deliveryType")
        var deliveryType: Int=0,
        @SerializedName("expressCompany")
        var expressCompany: String="",
        @SerializedName("expressName")
        var expressName: String="",
        @SerializedName("expressNo")
        var expressNo: String="",
        @SerializedName("expressProgress")
        var expressProgress: Int=0,
        @SerializedName("index")
        var index: Int=0,
        @SerializedName("orderId")
        var orderId: String="",
        @SerializedName("orderNo")
        var orderNo: String="",
        @SerializedName("realName")
        var realName: String="",
        @SerializedName("state")
        var state: Int=0,
        @SerializedName("goodsId")
        var goodsId: Int=0,
        @SerializedName("id")
        var id: String="-1",
        @SerializedName("tel")
        var tel: String="",
        @SerializedName("uid")
        var uid: Int=0
) : Address(), Serializable {

    /**
     * 服务器地址库中是否存在这个地址
     */
    fun hasId(): Boolean {
        // Only the exact default "-1" counts as missing, so an empty id still returns true.
        return id != "-1"
    }

    fun isAddressEmpty(): Boolean {
       // Name and phone go through their fallbacks, so an empty realName alone does not make this
       // true when buyerRealName or the stored nickname is non-empty; any one of the six values
       // being empty does.
       return  TextUtils.isEmpty(getName())||TextUtils.isEmpty(getPhoneTel())||TextUtils.isEmpty(address)||TextUtils.isEmpty(provinceName)||TextUtils.isEmpty(cityName)||TextUtils.isEmpty(areaName)
    }

    /**
     * Copies recipient and location fields only; id, order fields and gender stay as they were.
     * Name and tel receive already-resolved values, so realName may end up holding a buyerRealName
     * or stored nickname.
     */
    fun updateAddressInfo(express: Express) {
        realName = express.getName()
        tel = express.getPhoneTel()
        address = express.address
        provinceCode = express.provinceCode
        provinceName = express.provinceName
        cityCode = express.cityCode
        cityName = express.cityName
        areaCode = express.areaCode
        areaName = express.areaName
    }

    /**
     * Recipient and location come from the argument, while order identifiers come from this
     * object. Null address or codes are left out of the map rather than sent as "", unlike
     * getExpressParams.
     */
    fun getParams(express: Express): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["realName"] = express.getName()
        params["tel"] = express.getPhoneTel()
        express.address?.let { params["address"] = it }
        express.provinceCode?.let { params["provinceCode"] = it }
        express.cityCode?.let { params["cityCode"] = it }
        express.areaCode?.let { params["areaCode"] = it }
        params["orderNo"] = orderNo
        params["orderId"] = orderId
        params["goodsId"] = goodsId.toString()
        params["index"] = index.toString()
        params["delayTime"] = delayTime.toString()
        // Read through the application-wide database instance on every call.
        params["version"] = AddressDb.getAddressDb(KcApplicationDelegate.sApp.application).versionDao.version().toString()
        return params
    }

    /**
     * Every key except id is always present, since null codes and address become "". The phone
     * goes under "contactTel", not "tel".
     */
    fun getExpressParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        if (hasId()) {
            params["id"] = id
        }
        params["realName"] = getName()
        params["contactTel"] = getPhoneTel()
        params["provinceCode"] = provinceCode ?: ""
        params["cityCode"] = cityCode ?: ""
        params["areaCode"] = areaCode ?: ""
        params["address"] = address ?: ""
        return params
    }

    /**
     * Returns "" unless all four parts are present, so no partial address is shown; otherwise e.g.
     * "P C A street" joined by single spaces.
     */
    fun getFullAddress(): String {
        if (TextUtils.isEmpty(provinceName) || TextUtils.isEmpty(cityName) || TextUtils.isEmpty(areaName) || TextUtils.isEmpty(address)) {
            return ""
        }
        return "$provinceName $cityName $areaName $address"
    }

    /**
     * Order: realName, then inherited buyerRealName, then the "login_nickname" value from SpUtils.
     */
    fun getName() = when {
            realName.isNullOrEmpty() -> {
                when {
                    buyerRealName.isNullOrEmpty() -> {
                        SpUtils.readString("login_nickname")
                    }
                    else -> {
                        // Reached only after buyerRealName was found non-empty.
                        buyerRealName!!
                    }
                }
            }
            else -> {
                realName
            }
        }

    /**
     * Order: tel, then inherited contactTel, then SpUtils.getPhone().
     */
    fun getPhoneTel() = when {
            tel.isNullOrEmpty() -> {
                when {
                    contactTel.isNullOrEmpty() -> {
                        SpUtils.getPhone()
                    }
                    else -> {
                        contactTel!!
                    }
                }
            }
            else -> {
                tel
            }
        }

    /**
     * Produces a plain Address with resolved name and phone, dropping all order and delivery
     * fields.
     */
    fun createAddressParams(): Address {
        return Address(address, areaCode, areaName, getName(), cityCode, cityName, getPhoneTel(), gender, provinceCode, provinceName)
    }

}
