/*
 * Models one exam question as Gson fills it from the keys in each SerializedName, plus local view
 * state and links to its group and parent question that are set after parsing. Child questions
 * nest through subQuestion, so a question tree can be walked down through subQuestion and up
 * through father. The hand-written equals, hashCode and toString replace the data-class versions,
 * so comparing, hashing or printing a question never follows father or section.
 */
package com.zenletia.galtabex.lesson.exam.bean

import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.lesson.practice.model.PracticeOption
import java.io.Serializable

/**
 * No constructor parameter has a default, so code that builds one must pass every argument, with
 * null for the unused ones.
 */
data class Question(
    @SerializedName("analysis") var analysis: ComplexTextVO?,
    @SerializedName("answer") var answer: String?,
    // 当前题目在section中的序号
    @SerializedName("index") var index: String?,
    // 大题中的小题序号
    @SerializedName("mquestionNo") var mquestionNo: String?,
    @SerializedName("mtitle") var mtitle: String?,
    // 当前题目中可能包含的题目选项
    @SerializedName("options") var options: List<PracticeOption>?,
    @SerializedName("originalTitle") var originalTitle: ComplexTextVO?,
    @SerializedName("partId") var partId: Int?,
    // 当前题目所属的part的序号
    @SerializedName("partIndex") var partIndex: Int?,
    // 题目编号
    @SerializedName("questionNo") var questionNo: String?,
    @SerializedName("questionType") var questionType: Int?,
    @SerializedName("score") var score: Float?,
    @SerializedName("sectionId") var sectionId: Int?,
    @SerializedName("status") var status: Int?,
    // 子题目
    @SerializedName("subQuestion") var subQuestion: List<Question>?,
    // 题目文本信息
    @SerializedName("title") var title: ComplexTextVO?,
    @SerializedName("userAnswer") var userAnswer: String?,
    @SerializedName("userScore") var userScore: Float?,


    //添加本地属性
    var isShowAnalysis: Boolean?,

    // 所属的section
    var section: ExamQuestionGroup?,
    // 当前题目在section中的位置
    var indexInSection: Int?,
    // 父题目
    var father: Question?
) : Serializable {
    // 是否回答正确
    val isRight: Boolean get() = status != null && status == 3
    /**
     * Only questionNo feeds the hash, so hashing never walks father, section or subQuestion, and
     * null hashes like an empty questionNo. equals compares every property except father and
     * section, which point back to the question's parent and group, so equal questions share a
     * hash.
     */
    override fun hashCode(): Int = (questionNo ?: "").hashCode()

    /**
     * Compares the parsed fields plus isShowAnalysis and indexInSection by value, and subQuestion
     * comparison recurses into each child's equals in list order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null and every other type end up here as unequal.
        if (other !is Question) return false
        // Each == is null-safe, so two nulls count as equal, and options and subQuestion match
        // only when they hold equal elements in the same order.
        return analysis == other.analysis && answer == other.answer && index == other.index &&
            mquestionNo == other.mquestionNo && mtitle == other.mtitle && options == other.options &&
            originalTitle == other.originalTitle && partId == other.partId &&
            partIndex == other.partIndex && questionNo == other.questionNo &&
            questionType == other.questionType && score == other.score &&
            sectionId == other.sectionId && status == other.status &&
            subQuestion == other.subQuestion && title == other.title &&
            userAnswer == other.userAnswer && userScore == other.userScore &&
            isShowAnalysis == other.isShowAnalysis && indexInSection == other.indexInSection
    }

    /**
     * Section is shown by sectionId and father by questionNo only, so a child printed inside
     * subQuestion does not print its parent again and cannot loop.
     */
    override fun toString(): String =
        "Question(analysis=$analysis, answer=$answer, index=$index, mquestionNo=$mquestionNo, " +
            "mtitle=$mtitle, options=$options, originalTitle=$originalTitle, partId=$partId, " +
            "partIndex=$partIndex, questionNo=$questionNo, questionType=$questionType, score=$score, " +
            "sectionId=$sectionId, status=$status, subQuestion=$subQuestion, title=$title, " +
            "userAnswer=$userAnswer, userScore=$userScore, isShowAnalysis=$isShowAnalysis, " +
            "section=${section?.sectionId}, indexInSection=$indexInSection, father=${father?.questionNo})"
}
