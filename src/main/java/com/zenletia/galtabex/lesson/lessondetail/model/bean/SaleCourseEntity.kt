/*
 * Holds one course's sale details, read by Gson through the SerializedName keys, and answers
 * purchase questions by comparing its timestamps and quotas with ServerTime.get(). Most flags test
 * an integer field against 1 or a status code, so any other value reads as false. courseType
 * checks completed, presale, group booking, tying and package courses in a fixed order, and the
 * first match wins. mergeDaShouPreSelected marks tying items as selected. Title, price and
 * tyingList are exposed through TyingParentAdapterInterface, so an adapter can treat this course
 * as the parent of its tying items.
 */
package com.zenletia.galtabex.lesson.lessondetail.model.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.ServerTime
import com.zenletia.galtabex.utils.KCPriceUtils
import java.io.Serializable

/**
 * Prices such as price and assemblePrice are in cents, as the field comments state. Every time
 * field here is compared directly with ServerTime.get(), so these fields must use the same unit
 * and epoch as that value.
 */
data class SaleCourseEntity constructor(@SerializedName("assembleActivityId") var assembleActivityId: Int,         //拼团活动ID
                                        @SerializedName("assembleButtonText") val assembleButtonText: String?,          //按钮显示文案
                                        @SerializedName("assembleNum") val assembleNum: Int = 0,                     //拼团人数
                                        @SerializedName("assembleOrderId") var assembleOrderId: String?,            //我的拼团订单ID
                                        @SerializedName("assemblePrice") val assemblePrice: Int = -1,                   //拼团价格，单位：分
                                        @SerializedName("assembleRuleContent") val assembleRuleContent: String,      //拼团规则
                                        @SerializedName("assembleRuleTitle") val assembleRuleTitle: String,         //拼团规则标题
                                        @SerializedName("assembleStatus") val assembleStatus: Int = -1,                  //拼团状态
                                        @SerializedName("assembleSucNum") val assembleSucNum: Int = 0,
                                        @SerializedName("assembleType") var assembleType: Int,                      //拼团类型，1 表示拼团课
                                        @SerializedName("assembleUrl") val assembleUrl: String,                     //拼团相关地址
                                        //搭售
                                        @SerializedName("tyingDesc") val tyingDesc: String? = null,                //搭售推荐信息
                                        @SerializedName("tyingList") val tyingList: ArrayList<TyingItem>? = null,   //搭售课程信息
                                        //练爆
                                        @SerializedName("packageDesc") val packageDesc: String? = null,                //练爆课描述
                                        @SerializedName("packageUrl") val packageUrl: String? = null,                //练爆课地址
                                        //我的拼团
                                        @SerializedName("groupId") val groupId: Int,
                                        @SerializedName("groupList") val groupList: Any,
                                        @SerializedName("discountEnd") val discountEnd: Long = 0,
                                        @SerializedName("discountPrice") val discountPrice: Int,
                                        @SerializedName("discountStart") val discountStart: Long = 0,
                                        @SerializedName("goodsId") val goodsId: Int,
                                        @SerializedName("orderId") val orderId: String? = null,
                                        @SerializedName("orderNo") var orderNo: String? = null,
                                        @SerializedName("replicaName") val replicaName: String? = null,
                                        @SerializedName("replicaURI") val replicaURI: String? = null,
                                        @SerializedName("replicaUrl") val replicaUrl: String,
                                        @SerializedName("replicaUrlEncode") val replicaUrlEncode: String? = null,
                                        @SerializedName("hasReserved") val hasReserved: Int,
                                        @SerializedName("reserveType") val reserveType: Int,//是否支持预约
                                        @SerializedName("qqGroup") val qqGroup: String,


                                        @SerializedName("reserveQQGroup") val reserveQQGroup: String? = null,              //预约QQ群号
                                        @SerializedName("needCourseVideo") val needCourseVideo: Boolean,
                                        @SerializedName("videoFileSize") val videoFileSize: String = "0",
                                        @SerializedName("courseAdVideo") val courseAdVideo: String,
                                        @SerializedName("courseAdPic") val courseAdPic: String,
                                        @SerializedName("courseId") val courseId: Int,
                                        @SerializedName("title") val title: String,
                                        @SerializedName("picLarge") val picLarge: String,
                                        @SerializedName("courseGroup") val courseGroup: List<CourseTypeItem>? = null,
                                        @SerializedName("sellEnd") val sellEnd: Long,
                                        @SerializedName("sellStart") val sellStart: Long,                          //开售时间
                                        @SerializedName("usedQuota") val usedQuota: Int,                           //报名人数，会用来算剩余名额
                                        @SerializedName("quota") val quota: Int,                                   //预设名额，用来算剩余名额
                                        @SerializedName("originPrice") val originPrice: Long = 0,
                                        @SerializedName("price") val price: Int,                                   //课程价格，单位 分
                                        @SerializedName("intro") val intro: String,
                                        @SerializedName("introHtml") val introHtml: String,
                                        @SerializedName("isAuditionLesson") val isAuditionLesson: Int,
                                        @SerializedName("showDiscount") val showDiscount: Int = 0,
                                        @SerializedName("period") val period: Int,
                                        @SerializedName("courseBegin") val courseBegin: Long,
                                        @SerializedName("courseFinish") val courseFinish: Long,
                                        @SerializedName("expirationDate") val expirationDate: Long,
                                        @SerializedName("teacherIds") val teacherIds: String,
                                        @SerializedName("wsType") val wsType: Int,
                                        @SerializedName("assembleEnd") val assembleEnd: Long?,


                                        @SerializedName("begin") val begin: Long,
                                        @SerializedName("content") val content: String,
                                        @SerializedName("contentList") val contentList: List<String>? = null,
                                        @SerializedName("courseBeginTime") val courseBeginTime: Long,
                                        @SerializedName("courseEndTime") val courseEndTime: Long,
                                        @SerializedName("delayTime") val delayTime: Long,
                                        @SerializedName("expectDate") val expectDate: String,
                                        @SerializedName("finish") val finish: Long,
                                        @SerializedName("lessonCount") val lessonCount: Int,
                                        @SerializedName("logined") val logined: Int,
                                        @SerializedName("mainTitle") val mainTitle: String,
                                        @SerializedName("needAddress") val needAddress: Int,
                                        @SerializedName("needPersonTrainer") val needPersonTrainer: Int,
                                        @SerializedName("pic") val pic: String,
                                        @SerializedName("picRules") val picRules: String,
                                        @SerializedName("picSquare") val picSquare: String,
                                        @SerializedName("preCourseId") val preCourseId: Int,
                                        @SerializedName("preCourseTitle") val preCourseTitle: String? = null,
                                        @SerializedName("shareContent") val shareContent: String,
                                        @SerializedName("shareSlogan") val shareSlogan: String,
                                        @SerializedName("stime") val stime: Long,
                                        @SerializedName("tab") val tab: String,
                                        @SerializedName("teacher") val teacher: List<Teacher>,
                                        @SerializedName("teacherName") val teacherName: String,
                                        @SerializedName("timeNum") val timeNum: Int,              //剩余时间秒数！
                                        @SerializedName("timeNum2") val timeNum2: Int,            //剩余时间秒数！
                                        @SerializedName("tips") val tips: String? = null,
                                        @SerializedName("titleTips") val titleTips: String? = null,
                                        @SerializedName("type") val type: Int,
                                        @SerializedName("uid") val uid: Int,
                                        @SerializedName("needRemain") val needRemain: Any,
                                        /**
                                         * 苹果审核配置，配置后AppStore显示文案
                                         */
                                        @SerializedName("ioscourseDesc") val ioscourseDesc: String? = null,
                                        /**
                                         * 苹果审核配置，配置后显示课程的名称
                                         */
                                        @SerializedName("ioscourseName") val ioscourseName: String? = null
) : Serializable, Cloneable, TyingParentAdapterInterface {
    /**
     * 当前是否处于折扣时间内
     */
    fun isDiscountCourse(): Boolean {
        // The discount window only counts when showDiscount is exactly 1.
        if (showDiscount == 1) {
            val now = ServerTime.get()
            // Both ends of the window are inclusive. For example, with discountStart 100 and
            // discountEnd 200, a now of 200 still returns true and a now of 201 returns false.
            if (discountStart <= now && discountEnd >= now) {
                return true
            }
        }
        return false
    }

    /**
     * 名额已满或已过售卖时间
     */
    fun isCourseNotSupportBuy(): Boolean {
        // Either condition blocks purchase on its own. A quota of 30 with usedQuota 30 is full
        // even before sellEnd, and a course with seats left is blocked once now passes sellEnd.
        return quota <= usedQuota || ServerTime.get() > sellEnd
    }

    fun getIsAudition(): Boolean {
        // Only the value 1 marks an audition lesson; 0 or any other value gives false.
        return isAuditionLesson == 1
    }

    // The activity ID is only returned for group-booking courses; any other course gives null,
    // even when assembleActivityId holds a value.
    fun getAssembleActivityId_2(): Int? = if (isGroupBookingCourse()) assembleActivityId else null

    fun getCourseId_2(): String {
        // isCurrentType turns this string back into an Int, so it always parses because it comes
        // from an Int.
        return courseId.toString()
    }

    fun hasType(): Boolean {
        // An empty courseGroup is treated the same as a missing one, so no type selector applies.
        return courseGroup != null && courseGroup.isNotEmpty()
    }

    fun hasCurrType(index: Int): Boolean {
        // True only when index is below the list size. With 3 types, index 2 gives true and index
        // 3 gives false.
        return hasType() && (courseGroup?.size ?: 0) > index
    }

    fun isCurrentType(index: Int): Boolean {
        // This explicit null check lets Kotlin smart-cast courseGroup, so it can be indexed
        // directly below.
        if (courseGroup == null) {
            return false
        }
        // hasCurrType runs first, so an index at or above the size never reaches
        // courseGroup[index]. The match compares the item's courseId with this course's own
        // courseId.
        return hasCurrType(index) && courseGroup[index].courseId == getCourseId_2().toInt()
    }

    /**
     * 课程是否支持预约功能
     */
    fun isCourseSupportSubscribe(): Boolean {
        // Only reserveType 1 enables reservation; any other value means reservation is not
        // supported.
        return reserveType == 1

    }

    /**
     * 是否已经预约
     */
    fun isCourseSubscribed(): Boolean {
        // hasReserved is ignored unless reservation is supported, so a stale 1 on a non-reservable
        // course still gives false.
        return isCourseSupportSubscribe() && hasReserved == 1
    }


    fun isShowFullPriceBtn(): Boolean {
        // Shows the full-price option only when all of these hold: the course is a group-booking
        // course, no orderNo exists yet, the sale has started, and the course is still buyable
        // (seats left and before sellEnd).
        return isGroupBookingCourse() && (orderNo.isNullOrEmpty() && this.hasCourseNoSale() && !this.isCourseNotSupportBuy())
    }

    fun isSupportNextBuy(): Boolean {
        // Requires a non-group course with both replicaURI and replicaName non-empty; if either is
        // null or "", the method returns false.
        return !isGroupBookingCourse() && !replicaURI.isNullOrEmpty() && !replicaName.isNullOrEmpty()
    }

    //根据开售时间判断课程是否已开售
    private fun hasCourseNoSale(): Boolean {
        // Despite its name, this returns true once the sale has started. The comparison is strict,
        // so at exactly sellStart both this and checkCoursePreSale return false.
        return ServerTime.get() > sellStart
    }

    // These are the values that courseType can return; each course gets exactly one of them.
    enum class CourseType {
        /**
         * 普通课
         */
        NORMAL,
        /**
         * 练爆课
         */
        LIANBAO,
        /**
         * 拼团课
         */
        PINTUAN,
        /**
         * 搭售课
         */
        DASHOU,
        /**
         * 预售课
         */
        PRESALE,
        /**
         * 往期课
         */
        COMPLETED
    }

    /**
     * 课程是否支持拼团
     */
    fun isGroupBookingCourse(): Boolean {
        // Only assembleType 1 counts as a group-booking course. Many other checks depend on this
        // one, including getAssembleActivityId_2, isShowFullPriceBtn and courseType.
        return this.assembleType == 1
    }

    fun isGroupBookingSuccess(): Boolean {
        // Status 4 means success only for group-booking courses; on other courses the same status
        // value is ignored.
        return this.isGroupBookingCourse() && this.assembleStatus == 4
    }

    /**
     * 拼团课且拼团状态为 3
     */
    fun isGroupBooking(): Boolean {
        return isGroupBookingCourse() && assembleStatus == 3
    }


    fun getGroupBookingBtnStr(): String {
        // The server's button text wins whenever it is non-null, even if it is empty. Otherwise
        // the label is built from assemblePrice, converted from cents by
        // KCPriceUtils.formatCent2Yuan, followed by assembleNum.
        return assembleButtonText ?: "${KCPriceUtils.formatCent2Yuan(assemblePrice)}元${assembleNum}人拼团"
    }

    val courseType: CourseType
        get() {
            // The order of branches decides the result when several apply. For example, a course
            // with an orderId and a tyingList is COMPLETED, and a group-booking course that also
            // has a packageDesc is PINTUAN.
            return when {
                this.checkCourseCompleted() -> { //往期课=已购买，无视搭售的逻辑
                    CourseType.COMPLETED
                }
                // A course is presale while now is strictly before sellStart.
                this.checkCoursePreSale() -> {//预售课=单独处理，同上
                    CourseType.PRESALE
                }
                this.isGroupBookingCourse() -> { //拼团课
                    CourseType.PINTUAN
                }
                this.isDaShouCourse() -> { //搭售课
                    CourseType.DASHOU
                }
                this.isLianBaoCourse() -> {//练爆课
                    CourseType.LIANBAO
                }
                else -> CourseType.NORMAL
            }
        }


    fun isLianBaoCourse(): Boolean {
        // A non-empty packageDesc alone marks the course as a package course; packageUrl is not
        // checked.
        return !packageDesc.isNullOrEmpty()
    }

    fun isDaShouCourse(): Boolean {
        // Both a null tyingList and an empty one give false.
        return !tyingList.isNullOrEmpty()
    }

    fun checkCourseCompleted(): Boolean {
        // TextUtils.isEmpty treats both null and "" as empty, so any non-empty orderId marks the
        // course as already bought.
        return !TextUtils.isEmpty(orderId)
    }


    private fun checkCoursePreSale(): Boolean {
        return ServerTime.get() < sellStart
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): SaleCourseEntity {
        // Object.clone copies the fields one by one, so the clone shares the same tyingList and
        // TyingItem objects as the original. Changing a selected flag on one changes it on both.
        return super.clone() as SaleCourseEntity
    }

    fun mergeDaShouPreSelected(daShouDialogSelectedList: ArrayList<Int>?) {
        // If either list is null, nothing changes. Items are only set to selected, never cleared,
        // so selections made earlier stay in place.
        if (daShouDialogSelectedList != null && this.tyingList != null) {
            for (tyingItem in this.tyingList) {
                // Items that are not enabled are skipped even when their goodsId is in the list.
                if (daShouDialogSelectedList.contains(tyingItem.goodsId) && tyingItem.isItemEnable) {
                    tyingItem.selected = true
                }
            }
        }
    }

    /**
     * 是否需要私人教练
     */
    fun hasNeedPrivateCategory(): Boolean {
        // Only needPersonTrainer 1 means a private trainer is needed.
        return needPersonTrainer == 1
    }

    fun isSupportLimitPinTuan(): Boolean {
        // The elvis operator binds tighter than the comparison, so this reads as (assembleEnd ?:
        // 0) > now. A null assembleEnd becomes 0 and gives false for any positive server time.
        return assembleEnd ?: 0 > ServerTime.get()
    }

    override fun getParentName(): String {
        // The title serves as the parent name shown next to the tying items.
        return this.title
    }

    override fun getParentPrice(): Int {
        // This returns price in cents, not discountPrice or assemblePrice.
        return this.price
    }

    override fun getParentTyingList(): ArrayList<TyingItem>? {
        // The list returned is this course's own tyingList, so changes made through it, such as
        // selection, affect this entity directly.
        return this.tyingList
    }

}
