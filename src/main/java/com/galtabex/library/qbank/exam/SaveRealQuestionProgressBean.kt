/*
 * Holds a saved exam progress snapshot: answer grids, a Long cost and a position, with Gson keys
 * fixed by SerializedName and Java serialization enabled.
 */
package com.galtabex.library.qbank.exam

import com.google.gson.annotations.SerializedName
import com.galtabex.library.qbank.bean.AnswerGrid
import java.io.Serializable

data class SaveRealQuestionProgressBean(@SerializedName("answers") val answers: ArrayList<AnswerGrid>,
                                        @SerializedName("cost") val cost: Long,
                                        @SerializedName("position") val position: Int) : Serializable {

}
