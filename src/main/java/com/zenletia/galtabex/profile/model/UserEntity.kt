/*
 * Holds a user's profile as read from JSON by its Gson field names, and turns profile edits back
 * into string maps for requests. The companion builds such a map from loose arguments, dropping
 * nulls and non-positive numbers, while changeToParams builds one from the entity's own fields.
 * Grade lookups go two ways: by id or name against the shared ObjectiveManager.gradeList, or by id
 * against this entity's nested gradeList. The display getters fall back to fixed labels when
 * gender or birthday is unset.
 */
package com.zenletia.galtabex.profile.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.galtabex.classroom.common.isNotNullAndNotEmpty
import com.zenletia.galtabex.common.formatDate
import com.zenletia.galtabex.objective.ObjectiveManager
import java.io.Serializable

data class UserEntity(
    /**
     * 当前年级名字
     */
    @SerializedName("gradeName")
    var gradeName: String? = null,
    /**
     * 目标列表
     */
    @SerializedName("objectives")
    val objectives: List<String>? = null,
    /**
     * 头像
     */
    @SerializedName("avatarUrl")
    var avatarUrl: String? = null,
    /**
     * 学院名字
     */
    @SerializedName("collegeName")
    var collegeName: String? = null,
    /**
     * 年级列表
     */
    @SerializedName("grade")
    val gradeList: List<Grade>? = null,
    /**
     * 当前年级id
     */
    @SerializedName("gradeId")
    var gradeId: Int? = null,
    /**
     * 专业名字
     */
    @SerializedName("majorName")
    var majorName: String? = null,
    /**
     * 是否需要设置密码
     */
    @SerializedName("needSetPassword")
    val needSetPassword: Int? = null,
    /**
     * 用户昵称
     */
    @SerializedName("nickName")
    val nickName: String? = null,
    /**
     * 目标列表
     */
    @SerializedName("objective")
    val objective: List<Objective>? = null,
    /**
     * 目标id列表
     */
    @SerializedName("objectiveId")
    val objectiveId: List<Int>? = null,

    @SerializedName("regTime")
    val regTime: Long? = null,
    @SerializedName("uid")
    val uid: Long? = null,
    @SerializedName("wechatBindState")
    val wechatBindState: Int? = null,
    @SerializedName("medalImg")
    val medalImg: String = "",
    @SerializedName("gender")
    var gender: Int? = null,
    @SerializedName("birthday")
    var birthday: Long? = null,
    @SerializedName("reviewAvatarUrl")
    var reviewAvatarUrl: String? = null,
) : Serializable {
    companion object {
        /**
         * Each string argument is added whenever it is non-null, even if it is empty, so callers
         * pass null to leave a field out of the request.
         */
        fun getParams(
            nickName: String? = null,
            objectives: MutableList<Int>? = null,
            gradeId: Int? = null,
            collegeName: String? = null,
            majorName: String? = null,
            majorCode: String? = null,
            collegeCode: String? = null,
            gender: Int? = null,
            birthday: Long? = null
        ): MutableMap<String, String> {
            val params: MutableMap<String, String> = HashMap()
            nickName?.run {
                params["nickName"] = nickName
            }
            majorName?.run {
                params["majorName"] = majorName
            }
            collegeName?.run {
                params["collegeName"] = collegeName
            }
            majorCode?.run {
                params["majorCode"] = majorCode
            }
            collegeCode?.run {
                params["collegeCode"] = collegeCode
            }
            if (!objectives.isNullOrEmpty()) {
                var objectivesStr = objectives.toString()
                // A list's toString gives "[3, 7]", so removing spaces sends "[3,7]".
                objectivesStr = objectivesStr.replace(" ", "")
                params["objectives"] = objectivesStr
            }
            // Zero or negative values are left out, so gradeId 0 never reaches the map; the key
            // used is "grade", not "gradeId".
            if (gradeId != null && gradeId > 0) {
                params["grade"] = gradeId.toString()
            }
            if (gender != null && gender > 0){
                params["gender"] = gender.toString()
            }

            if (birthday != null && birthday > 0){
                params["birthday"] = birthday.toString()
            }

            return params
        }

        /**
         * Scans the shared list in order and returns the first exact name match; -1 for no match
         * fits isGradeNotExist, which treats negative ids as unset.
         */
        fun getGradeId(gradeName: String): Int {
            val gradeList = ObjectiveManager.gradeList
            var `object`: GradeItemEntity
            for (i in gradeList.indices) {
                `object` = gradeList[i]
                if (`object`.name == gradeName) {
                    return `object`.id
                }
            }
            return -1
        }
    }

    /**
     * Unlike getParams, nothing here checks for positive values, so gradeId 0 is still sent, and
     * objectiveId keeps its spaces: [3, 7] becomes "[3, 7]".
     */
    fun changeToParams(): Map<String, String> {
        val params: MutableMap<String, String> = HashMap()
        gradeId?.run {
            params["grade"] = gradeId.toString()
        }
        objectiveId?.run {
            params["objectives"] = objectiveId.toString()
        }
        collegeName?.run {
            params["collegeName"] = collegeName.toString()
        }
        majorName?.run {
            params["majorName"] = majorName.toString()
        }
        nickName?.run {
            params["nickName"] = nickName.toString()
        }
        return params
    }

    /**
     * An empty string comes back both when gradeId is null and when no entry in the shared list
     * has that id.
     */
    fun getGradeIdName(): String {
        if (gradeId == null) {
            return ""
        }
        var gradeIdName = ""
        for (item in ObjectiveManager.gradeList) {
            if (item.id == gradeId) {
                gradeIdName = item.name
                break
            }
        }
        return gradeIdName
    }


    /**
     * Only the nested sub-grades are searched, and scanning continues after a hit, so if several
     * match, the last one wins; a null gradeList gives null.
     */
    fun getSelectedGrade(): GradeItemEntity? {
        var result: GradeItemEntity? = null
        gradeList?.forEach { grade ->
            grade.list.forEach { subGrade ->
                if (subGrade.id == gradeId) {
                    result = subGrade
                }
            }
        }
        return result
    }


    fun getGender(): String {
        // Only 1 and 2 have labels; null, 0 or any other value shows the unselected label.
        return when (gender) {
            1 -> "小哥哥"
            2 -> "小姐姐"
            else -> "未选择"
        }
    }

    /**
     * 获取头像链接
     */
    fun getAvatar(): String? {
        //先查看审核头像， 如果审核中的头像存在， 说明其头像在审核中
        return if (reviewAvatarUrl.isNotNullAndNotEmpty()) { reviewAvatarUrl } else { avatarUrl }
    }

    fun getBirthDay(): String {
        // birthday is a mutable property, so Kotlin cannot smart-cast it after the null check and
        // each read needs !!.
        return if (birthday != null && birthday!! > 0) {
            formatDate(birthday!!)
        } else {
            "未设置"
        }
    }

    /**
     * 判断用户头像是否为默认头像
     *@return true 表示 默认头像，
     *@return false 表示 非默认头像，
     */
    fun isUserIconExist(): Boolean {
        // Returns true when avatarUrl is null or empty; reviewAvatarUrl is not consulted, so an
        // avatar still under review does not count here.
        return TextUtils.isEmpty(avatarUrl)
    }

    /**
     * 是否从来没有设置过年级
     */
    fun isGradeNotExist(): Boolean {
        // A null gradeId counts as -1, so null or any negative id reads as never set, while 0
        // counts as set.
        return (gradeId ?: -1) < 0
    }


}
