/*
 * Holds a list of coupon details, a selected value and a tip text, with field names matched to
 * JSON keys for Gson, and makes them Parcelable. writeToParcel writes the list size, each
 * CouponDetail, selected and then tips, and CREATOR.createFromParcel must read them back in that
 * same order.
 */
package com.zenletia.galtabex.lesson.order

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.coupon.CouponDetail

data class Coupon(
        @SerializedName("couponList")
        val couponList: ArrayList<CouponDetail>,
        @SerializedName("selected")
        var selected: Int,
        @SerializedName("tips")
        val tips: String) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Coupon> {
        override fun createFromParcel(parcel: Parcel): Coupon {
            val listLength = parcel.readInt()
            val dataList = ArrayList<CouponDetail>(listLength)

            // The loop counts down from listLength to 1, so it reads exactly listLength details: 3
            // gives three reads, and 0 gives none.
            for (i in listLength downTo 1) {
                dataList.add(CouponDetail.CREATOR.createFromParcel(parcel))
            }

            var selected = parcel.readInt()
            // The !! throws if the parcel holds a null string at this position.
            var tips = parcel.readString()!!
            return Coupon(dataList, selected, tips)
        }

        override fun newArray(size: Int): Array<Coupon?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(couponList.size)
        for (it in couponList) {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(selected)
        parcel.writeString(tips)
    }

    override fun describeContents(): Int {
        return 0
    }

}
