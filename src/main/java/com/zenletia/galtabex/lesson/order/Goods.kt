/*
 * Bundles a package's goods with its totals. It parcels them as a count, then each GoodsDetail
 * written inline, then the two totals, and the creator reads them back in the same order.
 */
package com.zenletia.galtabex.lesson.order

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 套餐商品
 */
data class Goods(
        @SerializedName("goodsList")
        val goodsList: List<GoodsDetail>,
        @SerializedName("totalAmount")
        val totalAmount: Int,
        @SerializedName("totalCount")
        val totalCount: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // This size prefix tells the reader how many details to parse before it reaches the
            // totals.
            writeInt(goodsList.size)
            goodsList.forEach {
                it.writeToParcel(dest, 0)
            }
            writeInt(totalAmount)
            writeInt(totalCount)
        }
    }

    companion object CREATOR : Parcelable.Creator<Goods> {
        override fun createFromParcel(parcel: Parcel): Goods {
            val goodsDetailSize = parcel.readInt()
            val goodsDetailList: MutableList<GoodsDetail> = ArrayList(goodsDetailSize)
            // Counting down from the size to 1 just repeats the read that many times. A size of
            // zero skips the loop.
            for (index in goodsDetailSize downTo 1) {
                goodsDetailList.add(GoodsDetail.CREATOR.createFromParcel(parcel))
            }
            return Goods(goodsDetailList, parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<Goods?> = arrayOfNulls(size)
    }

}
