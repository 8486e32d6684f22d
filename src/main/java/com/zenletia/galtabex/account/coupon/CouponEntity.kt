/*
 * Pairs a head string with the list of Coupon entries parsed from one response.
 */
package com.zenletia.galtabex.account.coupon

import com.google.gson.annotations.SerializedName

data class CouponEntity(@SerializedName("head") val head: String,
                        @SerializedName("list") val list: ArrayList<Coupon>)
