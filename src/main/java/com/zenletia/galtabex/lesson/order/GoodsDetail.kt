/*
 * Describes one product line in a package, mapped from JSON by Gson, and parcels it field by
 * field. Required Ints and strings are written straight in, while each nullable Int or Boolean is
 * written as a presence flag of 0 or 1 followed by its value. The creator passes its reads as
 * constructor arguments in declaration order. That order must match the write order exactly, or
 * every later field is read from the wrong position.
 */
package com.zenletia.galtabex.lesson.order

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 套餐商品详细信息
 */
data class GoodsDetail(
        @SerializedName("goodsId")
        val goodsId: Int,
        @SerializedName("sellCount")
        val sellCount: Int,
        @SerializedName("preGoodsId")
        val preGoodsId: Int? = null,
        @SerializedName("preOrderId")
        val preOrderId: String? = null,
        @SerializedName("goodsName")
        val goodsName: String? = null,
        @SerializedName("goodsPrice")
        val goodsPrice: Int = 0,
        @SerializedName("needAddress")
        val needAddress: Boolean? = null,
        @SerializedName("totalAmount")
        val totalAmount: Int? = null,
        @SerializedName("tyingGoodsId")
        val tyingGoodsId: Int? = null,
        @SerializedName("tyingId")
        val tyingId: Int? = null,
        @SerializedName("type")
        val type: Int? = null,


        @SerializedName("courseIds")
        val courseIds: String? = ""
) : Parcelable {
    override fun describeContents(): Int = 0


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(goodsId)
            writeInt(sellCount)
            if (preGoodsId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(preGoodsId)
            }
            writeString(preOrderId)
            writeString(goodsName)
            writeInt(goodsPrice)
            // The Boolean travels as two Ints: null writes 0, true writes 1 then 1, and false
            // writes 1 then 0.
            if (needAddress == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (needAddress) 1 else 0)
            }
            if (totalAmount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(totalAmount)
            }
            if (tyingGoodsId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(tyingGoodsId)
            }
            if (tyingId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(tyingId)
            }
            if (type == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(type)
            }
            // courseIds is last in both the write and the read, so any new field must go at the
            // same position in both.
            writeString(courseIds)

        }
    }

    companion object CREATOR : Parcelable.Creator<GoodsDetail> {
        /**
         * Arguments are evaluated left to right, so their positions here define the parcel layout.
         * goodsId, sellCount and goodsPrice carry no flag, so they are always read as plain Ints.
         */
        override fun createFromParcel(parcel: Parcel): GoodsDetail = GoodsDetail(
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
        )

        override fun newArray(size: Int): Array<GoodsDetail?> = arrayOfNulls(size)
    }

}
