/*
 * Mutable serializable course record whose nullable fields stay null until filled, grouping
 * teachers, express and community data with the course. Teacher objects are inner, so each one
 * keeps a link to its Course. recycleState is read against the two companion constants.
 */
package com.zenletia.galtabex.lesson.lessondetail.model.bean

import com.zenletia.galtabex.account.adress.Express
import com.zenletia.galtabex.lesson.purchased.model.CommunityInfo

import java.io.Serializable
import java.util.ArrayList

class Course : Serializable {
    var courseId: String? = null
    //微服务课程标签-- 1 普通试听 2 直播公开课
    var wsType: Int? = null
    var wsTypeText: String? = null
    var title: String? = null
    var pic: String? = null
    var lessonCount: Int? = null
    var learnedCount: Int? = null//	Y	int	已学课时
    var type: Int? = null
    var courseText: String? = null
    var nextLesson: Lesson? = null
    var courseBegin: Long? = null
    var courseFinish: Long? = null
    var expirationDate: Long? = null
    var qqGroup: String? = null
    //线下课
    /**课程购买时的年级*/
    var courseStageText: String? = null
    /**课程购买时的科目*/
    var courseSubjectText: String? = null
    /** 课程时间信息 */
    var courseTimeText: String? = null
    /**课程开始时间*/
    var ctime: Long = 0
    var goodsNo: String? = null//购买时生成的商品编号，用于回报和评论
    var orderNo: String? = null//购买时生成的订单编号，用户回报和评论
    var orderId: String? = null//订单ID,用于回报和评论
    var express: Express? = null

    /**
     * Null when absent rather than an empty list.
     */
    var teachers: ArrayList<Teacher>? = null

    /**
     * {@link #COURSE_LEARNING}
     * {@link #COURSE_RECYCLED}
     * */
    var recycleState: Int? = null//	Y	int	课程是否已被回收, 0 否 1 是
    /**
     * 微服务课程社群二维码
     */
    var communityInfo: CommunityInfo? = null

    var havePersonalCode: Int? = null
    var needPersonTrainer: Int? = null

    /**
     * Being inner, a Teacher can only be created from a Course instance, and serializing a Teacher
     * also serializes that Course.
     */
    inner class Teacher : Serializable {
        var id: Int = 0
        var name: String? = null
        var logo: String? = null
        var pic: String? = null
    }
    /**
     * Unlike Teacher, this class is not Serializable, and it is also bound to an outer Course
     * instance.
     */
    inner class CoummunityInfo{
        var nick: String?=null
        var headimg: String?=null
        var sex: Int=0 //1:男,2:女
        var accountNum:String?=null
        var qrcode: String?=null //二维码
    }

    /**
     * Lists only some fields. Null fields print as null, and each quoted text value is closed by
     * an appended single quote.
     */
    override fun toString(): String {
        return "Course{" +
                "courseId='" + courseId + '\''.toString() +
                ", title='" + title + '\''.toString() +
                ", pic='" + pic + '\''.toString() +
                ", lessonCount=" + lessonCount +
                ", type=" + type +
                ", nextLesson=" + nextLesson +
                ", courseBegin=" + courseBegin +
                ", courseFinish=" + courseFinish +
                ", expirationDate=" + expirationDate +
                ", qqGroup='" + qqGroup + '\''.toString() +
                ", ctime=" + ctime +
                ", goodsNo='" + goodsNo + '\''.toString() +
                ", orderNo='" + orderNo + '\''.toString() +   ", recycleState=" + recycleState +
                '}'.toString()
    }

    /**
     * Compare recycleState against these values; because recycleState is nullable, a null matches
     * neither.
     */
    companion object {
        const val COURSE_LEARNING = 0//未被回收
        const val COURSE_RECYCLED = 1//被回收
    }
}
