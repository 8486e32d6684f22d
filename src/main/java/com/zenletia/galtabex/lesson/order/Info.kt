/*
 * Info holds an order's delay entries and three flags, read from JSON by Gson through the
 * SerializedName keys and passed between Android components as a Parcelable. The Parcel
 * constructor reads the fields in the exact order writeToParcel writes them: list size, each
 * DelayInfo, then isRmb, needAddress and needDelay as ints. Any change to one side must be made to
 * the other.
 */
package com.zenletia.galtabex.lesson.order

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Info(@SerializedName("delayInfoList") val delayInfoList: MutableList<DelayInfo>,
		@SerializedName("isRmb") val isRmb: Boolean,
		@SerializedName("needAddress") val needAddress: Boolean,
		@SerializedName("needDelay") val needDelay: Boolean) : Parcelable {
		constructor(source: Parcel) : this(
				// element count followed by the elements themselves, no per-element marker
				ArrayList<DelayInfo>().apply {
					// The count is the size written first by writeToParcel, and each DelayInfo
					// then reads its own fields from the same Parcel in turn.
					repeat(source.readInt()) {
						add(DelayInfo.CREATOR.createFromParcel(source))
					}
				},
				0 != source.readInt(),
				0 != source.readInt(),
				0 != source.readInt()
		)

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeInt(delayInfoList.size)
		for (info in delayInfoList) {
			info.writeToParcel(dest, 0)
		}
		// Shifting by zero leaves the value unchanged, so each flag is stored as 1 or 0, and the
		// reader treats any non-zero int as true.
		writeInt((if (isRmb) 1 else 0)shl 0)
		writeInt((if (needAddress) 1 else 0)shl 0)
		writeInt((if (needDelay) 1 else 0)shl 0)

	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Info> = object : Parcelable.Creator<Info> {
			override fun createFromParcel(source: Parcel): Info = Info(source)
			override fun newArray(size: Int): Array<Info?> = arrayOfNulls(size)
		}
	}
}
