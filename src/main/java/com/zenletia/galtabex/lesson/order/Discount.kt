/*
 * Holds one discount entry under its JSON field names and copies it through an Android Parcel.
 * Each nullable Int is written as a presence flag followed by its value, and strings are written
 * directly. createFromParcel must read the fields in exactly the order writeToParcel writes them.
 */
package com.zenletia.galtabex.lesson.order

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 套餐打折项信息
 */
data class Discount(
        @SerializedName("discountAmount")
        val discountAmount: Int? = 0,
        @SerializedName("id")
        val id: Int? = 0,
        @SerializedName("name")
        val name: String? = "",
        @SerializedName("type")
        val type: Int? = 0,
        @SerializedName("typeName")
        val typeName: String? = null

) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // A null amount writes only flag 0, so it reads back as null, not the default 0. For
            // example, an amount of 500 writes 1 and then 500.
            if (discountAmount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(discountAmount)
            }
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(id)
            }
            writeString(name)
            if (type == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(type)
            }
            writeString(typeName)
        }
    }

    companion object CREATOR : Parcelable.Creator<Discount> {
        /**
         * Kotlin evaluates these arguments left to right, so each flag is read first, and the
         * second readInt runs only when that flag was non-zero.
         */
        override fun createFromParcel(parcel: Parcel): Discount = Discount(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
        )

        override fun newArray(size: Int): Array<Discount?> = arrayOfNulls(size)
    }

}
