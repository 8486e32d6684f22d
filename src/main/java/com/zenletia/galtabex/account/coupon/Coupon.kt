/*
 * Gson maps each JSON key named in @SerializedName onto one Coupon, which holds a single coupon's
 * validity window, amount, discount, spending threshold, mutex code, scope, type and usage state.
 * Times stay as the strings received and are never parsed here. Enumerated values are kept as the
 * raw codes listed in each field's comment. CouponEntity carries a list of these.
 */
package com.zenletia.galtabex.account.coupon

import com.google.gson.annotations.SerializedName

/**
 * Every field is a constructor val, so a Coupon cannot change once built, and data-class equality
 * compares all fourteen fields; scope is a String while type, mutex and useState are Int, so
 * comparisons must use matching literals.
 */
data class Coupon (
         /**
          * 优惠券生效起始时间
          */
         @SerializedName("beginTime") val beginTime: String,

         /**
          * 优惠券金额，单位元
          */
         @SerializedName("couponAmount") val couponAmount: Int,

         /**
          * 优惠券ID
          */
         @SerializedName("couponNo") val couponNo: String,

         /**
          * 优惠券获取时间
          */
         @SerializedName("couponObtainTime") val couponObtainTime: String,

         /**
          * 折扣券，可用优惠力度
          */
         @SerializedName("discount") val discount: Int,

         /**
          * 优惠券生效结束时间
          */
         @SerializedName("endTime") val endTime: String,

         /**
          * app端唯一id
          */
         @SerializedName("id") val id: Int,

         /**
          * 优惠券剩余天数
          */
         @SerializedName("lastDay") val lastDay: Int,

         /**
          * 满减券，可用优惠券金额大于此
          */
         @SerializedName("minMoney") val minMoney: Int,

         /**
          * 互斥信息，当前优惠券互斥的优惠信息包括：
          * "1"-课程增值服务、
          * "2"-运营活动
          */
         @SerializedName("mutex") val mutex: Int,

         /**
          * 优惠券名称
          */
         @SerializedName("name") val name: String,

         /**
          * 1 科目 2课程 3整个网校
          */
         @SerializedName("scope") val scope: String,

         /** 1-通用优惠券、2-部分类型、3-部分科目
          优惠券类型*/
         @SerializedName("type") val type: Int,

         /**
          * 优惠券状态：“0”-已失效、”1”-将要过期（3天内）、”2”-可使用（使用结束时间内）、”3”-可申领（领取截止内）、”4”-被领完
          */
         @SerializedName("useState") val useState: Int
)
