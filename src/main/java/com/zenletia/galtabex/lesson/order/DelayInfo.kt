/*
 * Holds a delay time and an expected date text, named for Gson, and makes them Parcelable.
 * writeToParcel writes the long and then the string, and createFromParcel reads them in that
 * order.
 */
package com.zenletia.galtabex.lesson.order

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DelayInfo(
        @SerializedName("delayTime")
        val delayTime: Long,
        @SerializedName("expectDate")
        val expectDate: String) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DelayInfo> {
        override fun createFromParcel(parcel: Parcel): DelayInfo {
            // The !! throws if the string read back is null.
            return DelayInfo(parcel.readLong(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DelayInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(delayTime)
        parcel.writeString(expectDate)
    }

    override fun describeContents(): Int {
        return 0
    }

}
