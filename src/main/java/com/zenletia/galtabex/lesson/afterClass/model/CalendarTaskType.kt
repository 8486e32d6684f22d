/*
 * Lists the kinds of calendar task. Gson maps each JSON string onto a constant through
 * @SerializedName. As a Parcelable, a constant is written as its name and looked up again by that
 * name.
 */
package com.zenletia.galtabex.lesson.afterClass.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class CalendarTaskType:Parcelable {
    @SerializedName("CLASS")
    CLASS,

    //课堂小测
    @SerializedName("CLASS_TEST")
    CLASS_TEST,

    //专题小测
    @SerializedName("SPECIFIC_TEST")
    SPECIFIC_TEST,

    //综合练习
    @SerializedName("TRAINING")
    TRAINING,

    //答疑问答
    @SerializedName("MINI_PROGRAM")
    MINI_PROGRAM,

    //服务码
    @SerializedName("SERVICE_CODE")
    SERVICE_CODE,

    @SerializedName("STAGE_TEST")
    STAGE_TEST;

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This writes only the constant's name. CalendarTaskSingleItem writes the name directly rather
     * than calling this method.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR:Parcelable.Creator<CalendarTaskType>{
        override fun createFromParcel(parcel: Parcel): CalendarTaskType {
             // valueOf throws IllegalArgumentException for a name matching no constant, and !!
             // throws when the stored string is null.
             return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CalendarTaskType?> {
            return arrayOfNulls(size)
        }

    }
}
