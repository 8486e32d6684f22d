package com.zenletia.galtabex.income.home.model

import com.google.gson.annotations.SerializedName

/**
 * 收入记录详情数据
 *
 * @param  courseId  课程ID
 * @param  courseName  课程名称
 * @param  ctime    创建时间
 * @param  effectDay   佣金生效天数
 * @param  id    记录ID
 *
 */
data class IncomeDetail(
    @SerializedName("courseId")
    val courseId: Int = 0, // integer 课程ID
    @SerializedName("courseName")
    val courseName: String? = "", // string 课程名称
    @SerializedName("ctime")
    val ctime: Long = 0, // integer 创建时间
    @SerializedName("effectDay")
    val effectDay: Int = 0, // integer 佣金生效天数
    @SerializedName("id")
    val id: Int = 0, // integer 记录ID
    @SerializedName("income")
    val income: String? = "", // string 佣金
    @SerializedName("orderNo")
    val orderNo: String? = "", // string 订单号
    @SerializedName("payPrice")
    val payPrice: String? = "", // string 实际支付金额
    @SerializedName("payTime")
    val payTime: Long = 0, // integer 支付时间
    @SerializedName("payUserName")
    val payUserName: String? = "", // string 付款人姓名
    @SerializedName("shareRecordId")
    val shareRecordId: Int = 0, // integer 分享记录ID
    @SerializedName("shareUid")
    val shareUid: Int = 0, // integer 分享者用户ID
    @SerializedName("stime")
    val stime: Long = 0, // integer 结算时间
    @SerializedName("uid")
    val uid: Int = 0, // integer 用户id
    @SerializedName("valid")
    val valid: Int = 0 // integer 是否可提现，0：不可提现 1：可提现
)
