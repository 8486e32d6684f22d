package com.zenletia.galtabex.feedback.bean

import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.feedback.dialog.DialogBottomEntity
import java.io.Serializable

/**
 * Question category for the bottom dialog, with subcategories in subList. Titles and ids default
 * to empty strings, and position lookups into subList are bounds-checked.
 */
data class FeedbackQuestionTypeEntity(
    @SerializedName("id")
    val idStr: String? = null,
    @SerializedName("title")
    private val title: String? = null,
    @SerializedName("subList")
    val subList: ArrayList<Sub>? = null
) : DialogBottomEntity(), Serializable {
    /**
     * 保证返回可用的值
     */
    override fun getTitle(): String {
        return title ?: ""
    }

    override fun getId(): String {
        return idStr ?: ""
    }

    fun getSubTitle(position: Int): String? {
        // A null subList gives the range 0 until -1, which is empty, so any position returns null.
        return if (position in 0 until (subList?.size ?: -1)) {
            subList?.get(position)?.subTitle
        } else {
            null
        }
    }

    /**
     * 是否需要课程
     */
    fun isNeedCourse(position: Int): Boolean {
        return if (position in 0 until (subList?.size ?: -1)) {
            // Only the string "1" means a course is required; a null entry or field gives false.
            subList?.get(position)?.isNeedCourse == "1"
        } else {
            false
        }
    }
}
