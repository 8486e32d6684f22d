/*
 * One exam part with its directions and questions, parsed by Gson and Serializable so it can be
 * passed whole, and a derived count tallies its answerable items.
 */
package com.zenletia.galtabex.lesson.exam.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ExamQuestionGroup(
        @SerializedName("directions")
        var directions: ComplexTextVO?,
        @SerializedName("partName")
        var partName: String?, // 大题名
        @SerializedName("partId")
        var partId: String?, // 大题Id
        @SerializedName("questions")
        var questions: MutableList<Question>?,
        @SerializedName("sectionId")
        var sectionId: String? // 部分ID
) : Serializable {

    // Questions without sub-questions count once, others count by their sub-questions
    val totalQuestionCount: Int get() {
        var count = 0
        // A null list yields 0; for example, three questions where one has four sub-questions give
        // 1 + 1 + 4 = 6.
        questions?.forEach{
            if(it.subQuestion.isNullOrEmpty()){
                count++
            }else{
                count += it.subQuestion?.size?:0
            }
        }
        return count
    }

}
