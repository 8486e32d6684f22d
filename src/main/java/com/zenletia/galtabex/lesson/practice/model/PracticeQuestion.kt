package com.zenletia.galtabex.lesson.practice.model

import java.io.Serializable

/**
 * Equality, hashCode and toString cover every constructor field, including subQuestion and the
 * timer values, so changing any var alters hashCode while the question sits in a hash-based
 * collection. father, declared in the body, is left out of them, as it points back to the question
 * whose subQuestion holds this one. Java serialization writes the father and subQuestion links too.
 * applyTime has no default and must be passed, even as null.
 */
data class PracticeQuestion(
    /**
     * 解析信息体 可能为空 题目类型[questionType]为6[PracticeQuestionType.PRACTICE_QUESTION_TYPE_INTERLINEAR]
     * 子题内会存在某些x解析信息为空=-=!的状况
     */
    var analysis: InfoBlock?,
    /**
     * 答案
     */
    var answer: String,
    /**
     * 选项列表 可能为空 仅在题目类型为[questionType]为1，2，3[PracticeQuestionType]时有内容
     */
    var options: ArrayList<PracticeOption>,
    /**
     * 题目序号 样式如1.1 同级题目和子题目号之间用.分割
     */
    var questionNo: String,
    /**
     * 题目类型 0类型默认题型 包含只有子题，阅读，诗词名句，选择，多选 1单选，2判断，3填空，4问答，5材料，6逐句翻译
     */
    var questionType: Int,
    /**
     * 子题 [questionNo]=1的阅读材料包含子题序号 可能为空
     */
    var subQuestion: ArrayList<PracticeQuestion>?,
    /**
     * 问题id 区别其他题目样式如1.1
     */
    var subjectId: String,
    /**
     * 问题题干 字段名容易误导实际为题干
     */
    var title: InfoBlock,
    /**
     * 学生答案 可能为空 题目类型为[questionType]为4
     * [PracticeQuestionType.PRACTICE_QUESTION_TYPE_ANSWER]答题题时在题下方会出现textView供答案填写
     */
    var userAnswer: String?,
    /**
     * 初次提交到服务器的userAnswer
     * 第二次回答对后，重置
     */
    var firstUserAnswer: String?,
    /**
     * userAnswer(firstUserAnswer)是否命中
     */
    var circle: String?,

    var index: Int = 0,
    var isShowAnalysis: Boolean = false,
    var total: Int = 0,
    var wordInfo: WordInfo? = null,
    var isAdditional: Boolean = false,
    /**
     * 标记是否已经提交成功或者[practiceDone]>0的状态，供第二次作答使用
     */
    var isCommitSuccess: Boolean = false,

    //是否需要滚动到底部
    var isScrollToBottom: Boolean = false,
    var isShowFirstUserAnswer: Boolean = false,
    var isAlreadyAddAddition: Boolean = false,
    /**
     * practiceDone 题是否完成 由接口题列表返回
     * 用于推断在做前还是做后
     * 题目状态 0初始 1第一次完成 2第二次完成 3已看解析
     * */
    var practiceDone: Int = 0,
    var applyTime: String?,
    var isCommitting: Boolean = false,
    var dismissFinishButton: Boolean = false,

    /**
     * 答题用时
     */
    var spendTime: Long = 0L,

    /**
     * 下面都用作秒表用
     */
    var beginTime: Long = 0L,
    var onPauseTime: Long = 0L,
    var unCountTime: Long = 0L
) : Serializable {
    var father: PracticeQuestion? = null
}
