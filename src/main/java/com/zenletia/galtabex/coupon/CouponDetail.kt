/*
 * Holds one coupon, filled by Gson from the JSON keys given in @SerializedName, and can be sent
 * between Android components as a Parcelable. Since a parcel carries values without names,
 * writeToParcel and Creator.createFromParcel must keep the same field order and types. All
 * constructor parameters have defaults, so Kotlin also emits a no-argument constructor.
 */
package com.zenletia.galtabex.coupon

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CouponDetail(
        @SerializedName("couponNo")
        val couponNo: String = "",
        @SerializedName("name")
        val name: String? = "",
        @SerializedName("beginTime")
        val beginTime: String = "",//开始时间
        @SerializedName("couponAmount")
        val couponAmount: Int = 0,//优惠券面额
        @SerializedName("discount")
        val discount: Int = 0,
        @SerializedName("endTime")
        val endTime: String = "",//结束时间
        @SerializedName("lastDay")
        val lastDay: Int = 0,//剩余天
        @SerializedName("minMoney")
        val minMoney: Int = 0,//最低消费金额
        @SerializedName("scope")
        val scope: String = "",//适用范围
        @SerializedName("type")
        val type: Int = 0//优惠券类型
) : Parcelable {
    /**
     * 0 means no file descriptors are among the written values.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(couponNo)
        // name is the only nullable field, so createFromParcel reads it back without !!.
        parcel.writeString(name)
        parcel.writeString(beginTime)
        parcel.writeInt(couponAmount)
        parcel.writeInt(discount)
        parcel.writeString(endTime)
        parcel.writeInt(lastDay)
        parcel.writeInt(minMoney)
        parcel.writeString(scope)
        parcel.writeInt(type)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<CouponDetail> {
        override fun createFromParcel(source: Parcel): CouponDetail {
            return with(source) {
                // Reads five strings and five ints in exactly the order writeToParcel wrote them.
                // The !! matches the four non-null String parameters.
                CouponDetail(readString()!!,
                        readString(),
                        readString()!!,
                        readInt(),
                        readInt(),
                        readString()!!,
                        readInt(),
                        readInt(),
                        readString()!!,
                        readInt())

            }
        }

        /**
         * Returns an array of nulls of the requested size, for the parcel code to fill.
         */
        override fun newArray(size: Int): Array<CouponDetail?> {
            return arrayOfNulls(size)
        }
    }
}
