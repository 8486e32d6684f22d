/*
 * Parcelable image record whose JSON field names are fixed for Gson. equals and hashCode use only
 * the path, so two beans with the same path match in hash-based collections.
 */
package com.melvozo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ImageBean(
    @SerializedName("path") val path: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("time") val time: Long = 0,
    @SerializedName("index") var index: Int = -1
) : Parcelable {
    // Beans with the same non-null path are equal; the other's index is taken over
    override fun equals(other: Any?): Boolean {
        if (other is ImageBean) {
            if (other.path == path && other.path != null) {
                index = other.index
                return true
            }
            return false
        }
        // Any object that is not an ImageBean falls back to identity comparison, which is false
        // here.
        return super.equals(other)
    }

    /**
     * Hashes the path only, matching equals.
     */
    override fun hashCode(): Int {
        return path?.hashCode() ?: 0
    }

    /**
     * The write order (path, name, time, index) must match the read order in createFromParcel.
     * Otherwise the fields come back shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(name)
        parcel.writeLong(time)
        parcel.writeInt(index)
    }

    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageBean> {
        /**
         * Reads the four values in the order writeToParcel wrote them and passes them by position
         * to the constructor.
         */
        override fun createFromParcel(parcel: Parcel): ImageBean {
            return ImageBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ImageBean?> {
            return arrayOfNulls(size)
        }
    }
}
