/*
 * Wraps network calls in LiveData of DataWrap state for the express list and for address changes.
 * getUserExpressLst reads a parameter map, usually built by createExpressParams, and chooses one
 * of three endpoints. It emits LOADING at once and then NORMAL, EMPTY or ERROR from the callback.
 * uploadExpressAddress sends an address change, shows a toast and emits CLOSE_DIALOG, followed by
 * NORMAL on success.
 */
package com.zenletia.galtabex.account.express

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData
import com.zenletia.common.toast
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.adress.ExpressGroupEntity
import com.zenletia.galtabex.account.model.bean.Message
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener

import java.util.HashMap

class ExpressManagerRepository {

    /**
     * Stored in the same map as the ids, with the value "true" or "false".
     */
    private val useNewOrderSystemKey = "useNewOrderSystem"

    /**
     * 物流管理数据
     */
    fun getUserExpressLst(params: Map<String, String>?): LiveData<DataWrap<ExpressGroupEntity>> {
        val dataModel = MutableLiveData<DataWrap<ExpressGroupEntity>>()

        dataModel.value = DataWrap(PageLiveData.LOADING)

        // The flag wins over ids: {"course_id":"5","useNewOrderSystem":"true"} uses the order
        // endpoint, the same map with "false" uses the course endpoint, and null or empty params
        // use the plain list.
        val request = if (isUseNewOrderSystemKey(params)) {
            // The order id may be null when the map has no order_id, while a missing goods id
            // becomes an empty string.
            KcNet.getCommonRequest().getUserExpressListByOrderId(getOrderId(params), getGoodsId(params))
        } else if (getCourseId(params).isNotEmpty()) {
            KcNet.getCommonRequest().getUserExpressListByCourseId(getCourseId(params))
        } else {
            KcNet.getCommonRequest().getUserExpressList()
        }

        KCSuperRetrofit.sendKCRequest(request, object : RequestListener<ExpressGroupEntity> {
            override fun onSuccess(data: ExpressGroupEntity?) {
                // A null body and an empty list both map to EMPTY.
                if (data != null && data.list.isNotEmpty()) {
                    dataModel.value = DataWrap(PageLiveData.NORMAL, data)
                } else {
                    dataModel.value = DataWrap(PageLiveData.EMPTY)
                }
            }

            override fun onFail(errorcode: Int, message: String?) {
                // The error code and message are dropped, so observers learn only that the call
                // failed.
                dataModel.value = DataWrap(PageLiveData.ERROR)
            }
        })

        // Returned before the request finishes, so observers first see LOADING.
        return dataModel
    }

    private fun getCourseId(params: Map<String, String>?) = params?.get("course_id")
            ?: ""

    private fun getGoodsId(params: Map<String, String>?): String = params?.get("goods_id")
            ?: ""

    private fun getOrderId(params: Map<String, String>?): String? = params?.get("order_id")


    fun createExpressParams(goodsId: String?, orderId: String?, courseId: String?,useNewOrderSystem: Boolean): HashMap<String, String>? {

        // Null only when both ids are null; goodsId "" with orderId null still yields a map
        // holding just the flag.
        if (goodsId == null && orderId == null) return null

        val params = HashMap<String, String>()

        // Empty strings are skipped, so later lookups treat them like absent keys.
        if (goodsId != null && goodsId.isNotEmpty()) {
            params["goods_id"] = goodsId
        }

        if (orderId != null && orderId.isNotEmpty()) {
            params["order_id"] = orderId
        }

        if (courseId != null && courseId.isNotEmpty()) {
            params["course_id"] = courseId
        }

        params[useNewOrderSystemKey] = useNewOrderSystem.toString()

        return params

    }

    private fun isUseNewOrderSystemKey(params: Map<String, String>?): Boolean {
        // A missing key, or any value other than "true" in any letter case, gives false.
        return params?.get(useNewOrderSystemKey)?.toBoolean() ?: false
    }


    fun uploadExpressAddress(params: HashMap<String, String>?): LiveData<DataWrap<String>> {
        val dataModel = MutableLiveData<DataWrap<String>>()

        // Without params no request is sent; the user sees a failure toast and the dialog is
        // closed.
        if (params == null) {
            toast(R.drawable.ic_kc_toast_warn, "修改失败")
            dataModel.value = DataWrap(PageLiveData.CLOSE_DIALOG)
            return dataModel
        }

        KCSuperRetrofit.sendKCRequest(KcNet.getCommonRequest().getNewOrderModifyAddress(params), object : RequestListener<Message> {
            override fun onSuccess(data: Message?) {
                toast("修改成功")
                // Both values are set back to back, so active observers get CLOSE_DIALOG before
                // NORMAL; the returned Message is not read.
                dataModel.value = DataWrap(PageLiveData.CLOSE_DIALOG)
                dataModel.value = DataWrap(PageLiveData.NORMAL)
            }

            override fun onFail(errorcode: Int, message: String?) {
                toast(R.drawable.ic_kc_toast_warn, "修改失败")
                dataModel.value = DataWrap(PageLiveData.CLOSE_DIALOG)
            }
        })

        return dataModel

    }
}
