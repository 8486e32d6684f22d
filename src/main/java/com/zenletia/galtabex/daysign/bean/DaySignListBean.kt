/*
 * Base bean for one sign-in list entry, holding vote, study and display fields that Gson fills
 * from JSON.
 */
package com.zenletia.galtabex.daysign.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class DaySignListBean : Serializable {

    @SerializedName("selfVote")
    var selfVote: Boolean = false

    @SerializedName("studyId")
    var studyId: Int = 0

    @SerializedName("voteCount")
    var voteCount: Int = 0

    @SerializedName("time")
    var time: Long = 0
        /**
         * Other classes can read time but not assign it.
         */
        private set

    @SerializedName("emptyContent")
    var emptyContent: Boolean = false

    @SerializedName("studyRecord")
    val studyRecord: String = ""

    @SerializedName("checkinCountContent")
    val checkinCountContent: String = ""

    @SerializedName("colorValue")
    val colorValue: String = "08D9AA"

    @SerializedName("logTagContent")
    val logTagContent: String = ""

    /**
     * Empty when emptyContent is true; otherwise the tag wrapped in spaces, if there is one, then
     * studyRecord. For example, tag "A" and record "B" give " A B".
     */
    fun suffixStr() = if (emptyContent) "" else "${if (logTagContent.isNotEmpty()) " $logTagContent " else ""}${studyRecord}"
}
