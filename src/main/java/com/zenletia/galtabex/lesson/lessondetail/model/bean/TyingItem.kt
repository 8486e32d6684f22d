/*
 * Describes one tied add-on goods entry parsed by Gson, plus a locally tracked selected flag. An
 * entry can be chosen only while its status is 0; statuses 1 and 2 produce a label text instead.
 */
package com.zenletia.galtabex.lesson.lessondetail.model.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TyingItem(
        @SerializedName("discountAmount")
        val discountAmount: Int,
        @SerializedName("goodsId")
        val goodsId: Int,
        @SerializedName("goodsName")
        val goodsName: String,
        @SerializedName("originPrice")
        val originPrice: Int,
        @SerializedName("status")
        val status: Int, // 0 未购买 1 已购买 2 已赠送
        @SerializedName("tyingGoodsId")
        val tyingGoodsId: Int,
        @SerializedName("tyingId")
        val tyingId: Int,
        @SerializedName("tyingPrice")
        val tyingPrice: Int,
        /**
         * 记录本地是否选中
         */
        @SerializedName("selected")
        var selected: Boolean = false
) : Serializable {

	/**
	 * item是否可选
	 */
	val isItemEnable: Boolean
		get() = this.status == 0

	/**
	 * item的状态文字
	 */
	val statusStr: String?
		get() = when {
			// Statuses 1 and 2 map to the purchased and gifted labels; status 0 or any other value
			// yields null.
			status == 1 -> "已购买"
			status == 2 -> "已赠送"
			else -> null
		}
}
