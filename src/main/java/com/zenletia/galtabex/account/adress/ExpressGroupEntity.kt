/*
 * Wraps a list of ExpressGroup for Parcel transfer. Its parcel body is a count followed by each
 * group's fields written inline, so the layout depends on ExpressGroup's own write and read order.
 */
package com.zenletia.galtabex.account.adress

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ExpressGroupEntity(
        @SerializedName("list")
        val list: ArrayList<ExpressGroup>
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(list.size)
        for (item in list) {
            // No class name is written, so the reader must call ExpressGroup.CREATOR directly, as
            // createFromParcel does.
            item.writeToParcel(parcel, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ExpressGroupEntity> {
        override fun createFromParcel(source: Parcel): ExpressGroupEntity {
            val size = source.readInt()
            val list = ArrayList<ExpressGroup>(size)
            for (index in 1..size) {
                list.add(ExpressGroup.CREATOR.createFromParcel(source))
            }
            return ExpressGroupEntity(list)
        }

        override fun newArray(size: Int): Array<ExpressGroupEntity?> {
            return arrayOfNulls(size)
        }
    }
}
