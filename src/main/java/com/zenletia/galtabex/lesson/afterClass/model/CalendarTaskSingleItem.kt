/*
 * Holds one calendar task card, filled from JSON by Gson through the @SerializedName keys and sent
 * between Android components as a Parcelable. The state helpers read playStatus, supportPlayback
 * and lessonType through LessonPlayPropertyInterface and isLesson. writeToParcel and
 * CREATOR.createFromParcel share one positional byte layout: each nullable Int and the type enum
 * is preceded by a presence flag, and every field is read back in exactly the order it was
 * written. Adding, removing or reordering a constructor field therefore means changing both
 * methods at the same position.
 */
package com.zenletia.galtabex.lesson.afterClass.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.ServerTime
import com.zenletia.galtabex.lesson.purchased.bean.StageTest

data class CalendarTaskSingleItem(
        @SerializedName("title")
        var title: String? = null,

        @SerializedName("subTitle")
        var subTitle: String? = null,

        @SerializedName("state")
        var state: Int? = null,

        @SerializedName("type")
        var type: CalendarTaskType? = null,

        //表示上节课名字，type:CLASS
        @SerializedName("failLessonName")
        var failLessonName: String? = null,

        //课程详情数据
        @SerializedName("lesson")
        var lesson: CalendarTaskLesson? = null,

        @SerializedName("lessonId")
        var lessonId: String? = null,

        @SerializedName("subExe")
        var subExe: ArrayList<SubExe>? = null,

        @SerializedName("practiceName")
        val practiceName: String? = "", //综合练习中对应的名字

        @SerializedName("lessonType")
        var lessonType: Int? = 0,  //为1或2时表示是课程


        @SerializedName("classify")
        val classify: String? = "默认", //大类名称

        @SerializedName("todayTotal")
        val todayTotal: Int = 0, //今日任务总数量

        @SerializedName("url")
        val url: String? = null, //任务跳转链接

        @SerializedName("miniProgramId")
        val miniProgramId: String? = null,

        @SerializedName("lockSubTitle")
        val lockSubTitle: String? = null, //锁定描述

        @SerializedName("playStatus")
        val playStatus: Int? = 0, //课程状态，为7时课程已结束

        @SerializedName("supportPlayback")
        val supportPlayback: Int? = 0, //是否有回放：1表示课程回放

        @SerializedName("stageTest")
        val stageTest: StageTest? = null, //阶段测试任务信息
        @SerializedName("action")
        var action: String? = null //btn跳转动作

) : Parcelable, LessonPlayPropertyInterface {
    // Declared in the class body rather than the constructor, so it is left out of equals,
    // hashCode, copy and the parcel; an instance recreated from a parcel gets a fresh
    // ServerTime.get() value.
    var exeStartTime: Long? = ServerTime.get()//任务卡片数据 当前考试 开始时间

    //课程是否已结束
    override fun isLessonFinish(): Boolean {
        // Null-safe check, for example playStatus 7 gives true, while null or 3 gives false.
        return playStatus != null && playStatus == 7
    }

    //该课程是否能够播放回放
    override fun isSupportPlayBack() : Boolean{
        // Only the value 1 means a playback exists; null or any other value gives false.
        return supportPlayback != null && supportPlayback == 1
    }


    // True only when lessonType is 1 or 2; a null lessonType falls through both elvis branches to
    // false.
    fun isLesson(): Boolean {
        return (lessonType?.let { it == 2 } ?: false) || (lessonType?.let { it == 1 } ?: false)
    }

    override fun describeContents(): Int {
        return 0
    }

    // The layout must mirror createFromParcel step for step, because Parcel values carry no field
    // names.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subTitle)
        // Presence flag: 1 followed by the value, or a lone 0 when null, so for example state 5
        // writes 1 then 5.
        if (state != null) {
            parcel.writeInt(0b1)
            parcel.writeInt(state!!)
        } else {
            parcel.writeInt(0b0)
        }

        // The enum is stored by its name string and restored with valueOf, so renaming a constant
        // breaks reading parcels written under the old name.
        if (type != null) {
            parcel.writeInt(0b1)
            parcel.writeString(type!!.name)
        } else {
            parcel.writeInt(0b0)
        }

        parcel.writeString(failLessonName)
        // writeSerializable requires CalendarTaskLesson and StageTest to be Serializable; a null
        // value is accepted and read back as null.
        parcel.writeSerializable(lesson)
        parcel.writeString(lessonId)
        // A list of two items is written as 1, 2, item, item, while a null list is written as a
        // lone 0.
        if (subExe != null) {
            parcel.writeInt(0b1)
            parcel.writeInt(subExe!!.size)
            subExe!!.forEach {
                parcel.writeSerializable(it)
            }

        } else {
            parcel.writeInt(0b0)
        }
        parcel.writeString(practiceName)
        if (lessonType != null) {
            parcel.writeInt(0b1)
            parcel.writeInt(lessonType!!)
        } else {
            parcel.writeInt(0b0)
        }

        parcel.writeString(classify)
        parcel.writeInt(todayTotal)
        parcel.writeString(url)
        parcel.writeString(miniProgramId)
        parcel.writeString(lockSubTitle)

        if (playStatus != null) {
            parcel.writeInt(0b1)
            parcel.writeInt(playStatus!!)
        } else {
            parcel.writeInt(0b0)
        }

        if (supportPlayback != null) {
            parcel.writeInt(0b1)
            parcel.writeInt(supportPlayback!!)
        } else {
            parcel.writeInt(0b0)
        }
        
        parcel.writeSerializable(stageTest)
        parcel.writeString(action)
    }

    companion object CREATOR:Parcelable.Creator<CalendarTaskSingleItem>{
        override fun createFromParcel(parcel: Parcel): CalendarTaskSingleItem {
            // Kotlin evaluates these arguments left to right, so their order has to match both the
            // primary constructor's parameter order and the write order above.
            return CalendarTaskSingleItem(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0b0) parcel.readInt() else null,
                    if (parcel.readInt() != 0b0) CalendarTaskType.valueOf(parcel.readString()!!) else null,
                    parcel.readString(),
                    parcel.readSerializable() as CalendarTaskLesson?,
                    parcel.readString(),
                    if (parcel.readInt() != 0b0) {
                        val size = parcel.readInt()
                        val l = ArrayList<SubExe>(size)
                        // Counts down from size, so a size of 0 adds nothing and yields an empty
                        // list rather than null.
                        var i = size
                        while (i != 0) {
                            l.add(parcel.readSerializable() as SubExe)
                            i--
                        }
                        l
                    } else {
                        null
                    },
                    parcel.readString(),
                    if (parcel.readInt() != 0b0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0b0) parcel.readInt() else null,
                    if (parcel.readInt() != 0b0) parcel.readInt() else null,
                    parcel.readSerializable() as StageTest?,
                    parcel.readString()
            )
        }

        /**
         * Only allocates the array; its slots stay null until the framework fills them.
         */
        override fun newArray(size: Int): Array<CalendarTaskSingleItem?> {
            return arrayOfNulls(size)
        }

    }
}
