/*
 * A titled group of Express records that serves as a parent row for the expandable RecyclerView
 * library, filled by Gson and passed between components as a Parcel. writeToParcel stores the item
 * count, each item as Serializable, then tag, title and paytime; createFromParcel reads them back
 * in that same order, so the two must change together.
 */
package com.zenletia.galtabex.account.adress

import android.os.Parcel
import android.os.Parcelable
import com.bignerdranch.expandablerecyclerview.model.Parent
import com.google.gson.annotations.SerializedName

class ExpressGroup(
        @SerializedName("list")
        val list: ArrayList<Express>,
        @SerializedName("tag")
        val tag: Int,
        @SerializedName("title")
        val title: String,
        @SerializedName("paytime")
        val paytime: Int
) : Parcelable, Parent<Express> {
    /**
     * Returns the backing list itself, not a copy.
     */
    override fun getChildList(): MutableList<Express> {
        return list
    }

    /**
     * Every group starts expanded.
     */
    override fun isInitiallyExpanded(): Boolean = true

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(list.size)
        for (item in list) {
            parcel.writeSerializable(item)
        }
        parcel.writeInt(tag)
        parcel.writeString(title)
        parcel.writeInt(paytime)
    }


    companion object CREATOR : Parcelable.Creator<ExpressGroup> {
        override fun createFromParcel(source: Parcel): ExpressGroup {
            val size = source.readInt()
            val list = ArrayList<Express>(size)
            // An empty range when size is 0, so no items are read.
            for (index in 1..size) {
                list.add(source.readSerializable() as Express)
            }
            // Arguments are evaluated left to right, matching the write order tag, title, paytime.
            return ExpressGroup(list, source.readInt(), source.readString(), source.readInt())
        }

        override fun newArray(size: Int): Array<ExpressGroup?> {
            return arrayOfNulls(size)
        }
    }


}
