/*
 * Gson-mapped record for one purchased course: its schedule, teachers, order IDs, links and many
 * Int flags that count as on only when equal to 1. The boolean helpers wrap single flags, and
 * showHeaderType combines a bit of displayType with needTask to choose a header code.
 */
package com.zenletia.galtabex.lesson.purchased.bean

import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Lesson
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Teacher
import com.zenletia.galtabex.lesson.purchased.model.CommunityInfo

data class LessonInfoEntity(
    @SerializedName("communityInfo")
    var communityInfo: CommunityInfo?,
    @SerializedName("courseArrangement")
    var courseArrangement: Int?,
    @SerializedName("courseBegin")
    var courseBegin: Long?,
    @SerializedName("courseFinish")
    var courseFinish: Long?,
    @SerializedName("courseId")
    var courseId: Int?,
    @SerializedName("courseProp")
    var courseProp: Int?,
    @SerializedName("ctime")
    var ctime: Long?,
    @SerializedName("displayType")
    var displayType: Int?,
    @SerializedName("expirationDate")
    var expirationDate: Long?,
    @SerializedName("haveServiceCode")
    var haveServiceCode: Int?,
    @SerializedName("lessonCount")
    var lessonCount: Int?,
    @SerializedName("needTask")
    var needTask: Int?,
    @SerializedName("nextLesson")
    var nextLesson: Lesson?,
    @SerializedName("pic")
    var pic: String?,
    @SerializedName("qqGroup")
    var qqGroup: String?,
    @SerializedName("refundable")
    var refundable: Int?,
    @SerializedName("report")
    var report: Report?,
    @SerializedName("subjectTypes")
    var subjectTypes: String?,
    @SerializedName("teachers")
    var teachers: List<Teacher>?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("type")
    var type: Int?,
    @SerializedName("wsType")
    var wsType: Int?,

    // 订单信息
    @SerializedName("goodsId")
    var goodsId: String?,
    @SerializedName("orderId")
    var orderId: String?,

    @SerializedName("hasExam")
    var hasExam: Int?,

    @SerializedName("archives")
    var archives: Int?,

    @SerializedName("archivesUrl")
    var archivesUrl: String?,

    @SerializedName("questions")
    var questions: Int?,

    @SerializedName("questionsUrl")
    var questionsUrl: String?,

    @SerializedName("needPersonTrainer")
    var needPersonTrainer: Int?,

    @SerializedName("agreements")
    var agreements: List<Agreement>?,

    @SerializedName("upgradePlus")
    var upgradePlus: Int = 0,

    @SerializedName("upgradePlusUrl")
    var upgradePlusUrl: String = "",

    @SerializedName("courseStageText")
    var courseStageText: String?,

    @SerializedName("courseSubjectText")
    var courseSubjectText: String?,

    @SerializedName("courseTimeText")
    var courseTimeText: String?,

    @SerializedName("studyReport")
    var studyReport: Int?,

    @SerializedName("enroll")
    var enroll: Enroll?,

    @SerializedName("sortDisplay")
    var sortDisplay: ArrayList<SortDisplay>?,

    @SerializedName("needAddress")
    val needAddress: Int,

    @SerializedName("needActivity")
    val needActivity: Int,

    @SerializedName("needIncentive")
    val needIncentive: Int,

    @SerializedName("havePersonalCode")
    val havePersonalCode: Int?,

) {

    // Same name as the hasExam property, but this method returns true only when the field equals
    // 1; null or any other value gives false.
    fun hasExam(): Boolean = hasExam == 1

    // needAddress is a non-null Int, so only the value 1 turns this on; 0 or any other number
    // gives false.
    fun hasExpress(): Boolean = needAddress == 1

    /**
     * @return 是否需要今日课程的打卡入口
     */
    fun hasTodayLessonIncentive(): Boolean = needIncentive == 1

    /**
     * @return 是否需要今日课程的活动入口
     */
    fun hasTodayLessonActivity(): Boolean = needActivity == 1
    /**
     * 拿 displayType 判断对应位上的标记是否可用
     * */
    fun isMarkAvailable (displayType: Int,index: Int)
            = (displayType shr index) and 1 == 1

    /**
     * 优先级 学情报告 》》》 小树苗 》》》正常课程
     *
     */
    fun showHeaderType(): Int {
        // A null displayType skips the bit test entirely and the choice falls through to needTask.
        displayType?.let {
            // Bit 3 is tested by shifting it to the lowest position and masking it. For example,
            // displayType 12 (binary 1100) shifted right by 3 gives 1, so the result is 2.
            // displayType 7 (binary 0111) shifted gives 0, so the check continues with needTask.
            if (isMarkAvailable(it,3))
                return 2
        }
        // Only needTask == 1 gives 1; a null needTask or any other value gives 3.
        return if (needTask == 1) 1 else 3
    }

}
