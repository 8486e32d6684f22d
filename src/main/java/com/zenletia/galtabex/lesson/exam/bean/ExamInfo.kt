package com.zenletia.galtabex.lesson.exam.bean

import com.google.gson.annotations.SerializedName

/**
 * id and subjectId are strings here, while ExamBeginResponse carries examId and subjectId as Int,
 * so convert one side before comparing them.
 */
data class ExamInfo(
        @SerializedName("description")
        var description: String?, // 试卷说明
        @SerializedName("duration")
        var duration: Long?, // 考试限时(秒)
        @SerializedName("file")
        var file: FileInfo?, // 文件信息
        @SerializedName("id")
        var id: String?, // 试卷Id
        @SerializedName("name")
        var name: String?, // 试卷名称
        @SerializedName("status")
        var status: Int?, // 状态 0-默认 1-进行中 2-已完成
        @SerializedName("subjectId")
        var subjectId: String?, // 课程Id
        @SerializedName("type")
        var type: Int? // 0-文本 1-web H5
)
