/*
 * Holds a pre-sale order's amounts and final-payment time window, read from JSON through the Gson
 * field names and passed between Android components as a Parcelable. writeToParcel writes the five
 * fields in declaration order, each as an int presence flag followed by the value only when
 * present. The private Parcel constructor reads them back in that same order, so both must change
 * together.
 */
package com.zenletia.galtabex.lesson.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so missing JSON keys leave it null.
 */
data class PreSaleInfo(
        @SerializedName("expansionAmount")
        val expansionAmount: Int? = null,
        /** 尾款金额 */

        @SerializedName("finalPayAmount")
        val finalPayAmount: Int? = null,
        /** 尾款支付开始时间戳 */

        @SerializedName("finalPayBeginTime")
        val finalPayBeginTime: Long? = null,
        /** 尾款支付结束时间戳 */

        @SerializedName("finalPayEndTime")
        val finalPayEndTime: Long? = null,
        /** 订金金额 */

        @SerializedName("prePayAmount")
        val prePayAmount: Int? = null
) : Parcelable {
    // Each value is preceded by a presence flag (0 = null)
    private constructor(parcel: Parcel) : this(
            parcel.readInt().let { if (it != 0) parcel.readInt() else null },
            parcel.readInt().let { if (it != 0) parcel.readInt() else null },
            parcel.readInt().let { if (it != 0) parcel.readLong() else null },
            parcel.readInt().let { if (it != 0) parcel.readLong() else null },
            parcel.readInt().let { if (it != 0) parcel.readInt() else null })

    /**
     * Returns 0 because only ints and longs are written, never file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, with only prePayAmount = 500 set, this writes 0, 0, 0, 0, 1, 500.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        expansionAmount?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        finalPayAmount?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        finalPayBeginTime?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        finalPayEndTime?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        prePayAmount?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    /**
     * Android looks up this object by the name CREATOR to rebuild instances, and newArray returns
     * a null-filled array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<PreSaleInfo> {
        override fun createFromParcel(parcel: Parcel): PreSaleInfo {
            return PreSaleInfo(parcel)
        }

        override fun newArray(size: Int): Array<PreSaleInfo?> {
        return arrayOfNulls(size)
    }
    }
}
