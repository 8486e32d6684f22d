/*
 * OrderInfo collects an order's address, coupon, goods, Info, discounts and optional group-buy,
 * bundled-item, course, pre-sale and order-id data, read from JSON by Gson and carried as a
 * Parcelable. writeToParcel and the Parcel constructor form one sequence that must match field by
 * field. Each of discountList, assembleActivityId, tyingList, preSaleInfo and orderId is preceded
 * by a 1 or 0 presence int. The address, assembleOrderId and courseIdList fields rely on the
 * Parcel's own null handling. The helper methods derive pre-sale states and amounts from
 * preSaleInfo, and a goods id string from goods.
 */
package com.zenletia.galtabex.lesson.order

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.account.adress.Express
import com.zenletia.galtabex.lesson.lessondetail.model.bean.TyingItem

data class OrderInfo(@SerializedName("address") var address: Express?,
		@SerializedName("coupon")
		var coupon: Coupon,
		@SerializedName("goods")
		var goods: Goods,
		@SerializedName("info")
		var info: Info,
		@SerializedName("discountList")
		var discountList: List<Discount>? = null,
		@SerializedName("stime") var stime: Long,
		@SerializedName("assembleActivityId") val assembleActivityId: Int? = null,
		@SerializedName("assembleOrderId") val assembleOrderId: String? = null,

		@SerializedName("tyingList")
		val tyingList: ArrayList<TyingItem>? = null,
        @SerializedName("courseIdList")
        val courseIdList: List<String>? = null,

        @SerializedName("preSaleInfo")
        val preSaleInfo: PreSaleInfo? = null,

        @SerializedName("orderId")
        val orderId: Long? = null

)
: Parcelable {
		constructor(source: Parcel) : this(
				source.readSerializable() as Express?,
				Coupon.CREATOR.createFromParcel(source),
				Goods.CREATOR.createFromParcel(source),
				Info.CREATOR.createFromParcel(source),
				if (0 != source.readInt()) ArrayList<Discount>().apply {
					val count = source.readInt()
					repeat(count) {
						add(Discount.CREATOR.createFromParcel(source))
					}
				} else null,
				source.readLong(),
				if (0 != source.readInt()) source.readInt() else null,
				source.readString(),
				if (0 != source.readInt()) ArrayList<TyingItem>().apply {
					val count = source.readInt()
					repeat(count) {
						add(source.readSerializable() as TyingItem)
					}
				} else null,
                source.createStringArrayList(),
                if (0 != source.readInt()) PreSaleInfo.CREATOR.createFromParcel(source) else null,
				if (0 != source.readInt()) source.readLong() else null

		)


	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeSerializable(address)
		coupon.writeToParcel(dest, 0)
		goods.writeToParcel(dest, 0)
		info.writeToParcel(dest, 0)
		// For a non-null list this writes the marker 1, the size, then every Discount; a null list
		// writes only 0.
		discountList?.let {
			writeInt(1)
			writeInt(discountList!!.size)
			for (d in discountList!!) {
				d.writeToParcel(dest, 0)
			}
		} ?: writeInt(0)
		writeLong(stime)
		assembleActivityId?.let {
			writeInt(1)
			writeInt(it)
		} ?: writeInt(0)
		writeString(assembleOrderId)
        tyingList?.let {
            writeInt(1)
            writeInt(it.size)
            for(data in it) {
                // TyingItem is stored as a Serializable rather than a Parcelable, so the reader
                // restores it with readSerializable and a cast.
                dest.writeSerializable(data)
            }
        } ?: writeInt(0)
        writeStringList(courseIdList)
        preSaleInfo?.let {
            writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: writeInt(0)
		orderId?.let {
			writeInt(1)
			writeLong(it)
		} ?: writeInt(0)
	}

    /**
     * This is true whenever preSaleInfo is present, whatever its amounts are.
     */
    fun isFinalState() = preSaleInfo != null

    fun isExpansion() = (preSaleInfo?.expansionAmount ?:0) > 0


    /**
     * For example, expansionAmount 500 and prePayAmount 100 give 400. With no preSaleInfo, or with
     * an expansionAmount of 0 or less, the result is 0, and a missing prePayAmount counts as 0.
     */
    fun getPrepayDiscountAmount() : Int {
		val expansionAmount = preSaleInfo?.expansionAmount ?:0
        return if (expansionAmount > 0) {
            expansionAmount.minus(preSaleInfo?.prePayAmount ?:0  )
        } else {
            0
        }
    }

    /**
     * This uses the same test as isExpansion, so both are true only for a pre-sale with a positive
     * expansionAmount.
     */
    fun isShowPrepayState() = (preSaleInfo?.expansionAmount ?:0) > 0

	/**
	 * The goodsId values of the goods entries are joined with commas and no spaces, so ids 12 and
	 * 34 give "12,34".
	 */
	fun getGoodsList(): String {
		var listStr = ""
		goods.goodsList.forEachIndexed { i, goodsDetail ->
			if (i>0) listStr += ","
			listStr += goodsDetail.goodsId
		}
		return listStr
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<OrderInfo> = object : Parcelable.Creator<OrderInfo> {
			override fun createFromParcel(source: Parcel): OrderInfo = OrderInfo(source)

			override fun newArray(size: Int): Array<OrderInfo?> = arrayOfNulls(size)
		}
	}
}
