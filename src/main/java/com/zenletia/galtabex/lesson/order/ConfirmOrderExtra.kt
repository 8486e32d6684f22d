/*
 * Carries order-confirmation extras (discount ids, goods list, group-buy ids, main order id)
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must walk
 * the fields in the same order. Each nullable list or number is preceded by an int flag (1
 * present, 0 null), while strings are written directly.
 */
package com.zenletia.galtabex.lesson.order

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ConfirmOrderExtra(

	// 优惠券id
	@SerializedName("discountIds")
	val discountIds: String? = null,

	// 商品列表
	@SerializedName("goodsList")
	val goodsList: ArrayList<GoodsDetail>? = null,

	//拼团id
	@SerializedName("assembleActivityId")
	val assembleActivityId: Int? = null,

	//拼单订单id
	@SerializedName("assembleOrderId")
	val assembleOrderId: String? = null,

	// 主商品的orderID
	@SerializedName("orderId")
	val orderId: Long? = null


) : Parcelable {

	/**
	 * The sequence is discountIds, goods flag/size/items, activity flag/value, assembleOrderId,
	 * then orderId flag/value. Changing it here without changing the reader shifts every later
	 * read.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(discountIds)
		
		// For two goods this writes 1, then 2, then both items; a null list writes only 0.
		if (goodsList != null) {
			parcel.writeInt(1)
			parcel.writeInt(goodsList.size)
			for (itr in goodsList) {
				itr.writeToParcel(parcel, 0)
			}
		} else {
			parcel.writeInt(0)
		}
		
		if (assembleActivityId != null) {
			parcel.writeInt(1)
			parcel.writeInt(assembleActivityId)
		} else {
			parcel.writeInt(0)
		}
        parcel.writeString(assembleOrderId)
        // orderId is written as a long, so the reader must use readLong.
        if(orderId != null){
            parcel.writeInt(1)
            parcel.writeLong(orderId)
        }else{
            parcel.writeInt(0)
        }
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ConfirmOrderExtra> = object : Parcelable.Creator<ConfirmOrderExtra> {
			override fun createFromParcel(parcel: Parcel): ConfirmOrderExtra {
				val discountIds = parcel.readString()
				// goodsList 为 null 时只写入了标记 0
				val goodsList = if (parcel.readInt() != 0) {
					val size = parcel.readInt()
					ArrayList<GoodsDetail>(size).apply {
						for (itr in 0 until size) {
							add(GoodsDetail.CREATOR.createFromParcel(parcel))
						}
					}
				} else {
					null
				}
				// When the flag is 0 the value is not read, matching the single 0 the writer put.
				val assembleActivityId = if (parcel.readInt() != 0)
					parcel.readInt()
				else
					null
				val assembleOrderId = parcel.readString()
				val orderId = if (parcel.readInt() != 0)
					parcel.readLong()
				else
					null
				return ConfirmOrderExtra(discountIds, goodsList, assembleActivityId, assembleOrderId, orderId)
			}

			override fun newArray(size: Int): Array<ConfirmOrderExtra?> {
				return arrayOfNulls(size)
			}
		}
	}
}
