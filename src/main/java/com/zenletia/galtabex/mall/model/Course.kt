/*
 * Holds one course entry parsed from JSON by Gson, with each field mapped from its serialized name
 * and given a default when the key is missing. On top of the raw fields it derives a combined key,
 * flag checks on integer codes, and quota text built from quota and usedQuota. It also opens its
 * URLs through launchUriAction with a caller-supplied Activity, acting only when the chosen URL
 * field is non-empty.
 */
package com.zenletia.galtabex.mall.model

import android.app.Activity
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.zenletia.common.launchUriAction
import com.zenletia.galtabex.main.home.HomeMainAdEntity

data class Course(
        @SerializedName("courseId")
        val courseId: Int = 0,
        @SerializedName("name")
        val title: String = "",
        @SerializedName("type")
        val type: Int = -1,
        @SerializedName("price")
        val price: Long = 0,
        @SerializedName("firstClassTxt")
        val courseTagType: String = "",
        @SerializedName("courseBegin")
        val courseBegin: Long = 0,
        @SerializedName("courseEnd")
        val courseEnd: Long = 0,
        @SerializedName("teachers")
        val teachers: List<Teacher> = listOf(),
        @SerializedName("courseCardGroup")
        val courseCardGroup: Int = 0,
        @SerializedName("spuId")
        val spuId: String? = "",
        @SerializedName("sellStart")
        val sellStart: Long = 0,
        @SerializedName("sellEnd")
        val sellEnd: Long = 0,
        @SerializedName("quota")
        val quota: Int = 0,
        @SerializedName("goodsNo")
        val goodsNo: String? = null,
        @SerializedName("expectDate")
        val expectDate: String? = null,
        @SerializedName("soldNum")
        val usedQuota: Int = 0,
        @SerializedName("reserveType")
        val reserveType: Int = 0,

        @SerializedName("vipUrl")
        val vipUrl: String? = null,
        @SerializedName("vipNativeUrl")
        val vipNativeUrl: String? = null,

        @SerializedName("lessonCount")
        val lessonCount: Int = 0,

        @SerializedName("assembleType")
        val assembleType: Int = 0,

        @SerializedName("assemblePrice")
        val assemblePrice: Long = 0,

        @SerializedName("assembleEnd")
        val assembleEnd: Long? = null,
        @SerializedName("notShowPrice")
        val notShowPrice: Int = 0,

        @SerializedName("firstClass")
        val choice: Int = 0,
        //标签：原始价格
        @SerializedName("originPrice")
        val originPrice: Long = 0,
        //标签：优惠标签截止时间
        @SerializedName("discountEnd")
        val discountEnd: Long = 0,
        //优惠标签开始时间
        @SerializedName("discountStart")
        val discountStart: Long = 0,
        //是否展示优惠标签
        @SerializedName("showDiscount")
        val showDiscount: Int = 0,
        //外部链接
        @SerializedName("externalUrl")
        val externalUrl: String = "",

        //是否下架
        @SerializedName("showStatus")
        val showStatus: Int = -1,

        //native url
        @SerializedName("urlApp")
        val urlApp: String? = "",

        //web url
        @SerializedName("urlWeb")
        val urlWeb: String? = "",

        //default sku id
        @SerializedName("defaultSkuId")
        val defaultSkuId: String? = "",

        @SerializedName("columnId")
        var columnId: String? = "",

        @SerializedName("courseIds")
        val courseIds :String?="",

        @SerializedName("discountPrice")
        val discountPrice:Int?=0,

        @SerializedName("spuTitle")
        var spuTitle: String? = "", // 专栏名称

        @SerializedName("ad")
        val ad: HomeMainAdEntity? = null
) {

    // Joins spuId, columnId and courseId with no separator, and a null spuId or columnId appears
    // as the text null; for example spuId "7", columnId "" and courseId 3 give "73".
    val key: String get() = "${spuId}${columnId}${courseId}"

    // True only when courseCardGroup is 1, so any other value, including the default 0, counts as
    // not a group.
    fun isCourseGroup():Boolean{
        return courseCardGroup == 1
    }
    fun isAssemble():Boolean{
        return assembleType==1
    }

    // Prefers the native urlApp and falls back to urlWeb; TextUtils.isEmpty treats null as empty,
    // so when both are null or empty nothing is launched.
    fun doAction(activity: Activity){
        if(!TextUtils.isEmpty(urlApp)){
            urlApp?.launchUriAction(activity)
        }else if(!TextUtils.isEmpty(urlWeb)){
            urlWeb?.launchUriAction(activity)
        }
    }

    // Type 4 marks the out type, and the default of -1 never matches it.
    fun isOutType():Boolean{
        return type==4
    }

    fun getSoldNum():Int{
        return usedQuota
    }

    // Shows the places left once quota minus the sold count is 100 or less, and otherwise shows
    // the sold count: a quota of 500 with 450 sold leaves 50 and shows the remaining text, while
    // 300 sold leaves 200 and shows 已售300人.
    fun getSoldNumStr():String{
        return if(quota - getSoldNum()<=100){
            "限售${quota}人　仅剩${quota-getSoldNum()}个名额"
        }else{
            "限售${quota}人　已售${getSoldNum()}人"
        }
    }

    // Uses the same 100-place threshold as getSoldNumStr, worded for free claims instead of sales.
    fun getFreeSoldNumStr():String{
        return if(quota - getSoldNum()<=100){
            "限领${quota}人　仅剩${quota-getSoldNum()}个名额"
        }else{
            "限领${quota}人　已领${getSoldNum()}人"
        }
    }

    // Launches externalUrl and returns true when it is non-empty; false means nothing was opened,
    // so navigation is left to the caller.
    fun isToWebView(activity: Activity): Boolean {
        return if (!TextUtils.isEmpty(externalUrl)) {
            externalUrl.launchUriAction(activity)
            true
        } else {
            false
        }
    }
}
