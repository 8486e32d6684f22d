package com.zenletia.galtabex.lesson.order

import com.google.gson.annotations.SerializedName

/**
 * 创建订单的参数
 * @param goodsList 购买的商品
 * @param discountIdList 通过优惠券优惠码等活动减价的ID
 * @param couponList 单品码（激活码）
 * @param address 地址
 * @param inviteUid 邀请人的id
 * @param deliveryDate 配送时间
 */
data class CreateOrder(
        @SerializedName("address")
        var address: Address?,
        @SerializedName("discountIdList")
        var discountIdList: List<Int>,
        @SerializedName("couponList")
        var couponList: List<String>,
        @SerializedName("deliveryDate")
        var deliveryDate: Long,
        @SerializedName("goodsList")
        var goodsList: List<GoodsDetail>,
        @SerializedName("inviteUid")
        var inviteUid: Int,
        @SerializedName("assembleActivityId")
        val assembleActivityId: Int? = null,
        @SerializedName("assembleOrderId")
        val assembleOrderId: String? = null,
        @SerializedName("orderId")
        val orderId: Long? = null)
