/*
 * Holds the default check-in info Gson reads, and derives the tip text to show and a color int
 * from a hex string, falling back to fixed values.
 */
package com.zenletia.galtabex.hole.entity

import android.graphics.Color
import com.google.gson.annotations.SerializedName
import com.galtabex.library.base.utils.getColorCompat
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.R
import java.io.Serializable

data class HoleDefaultInfoEntity(
        @SerializedName("buttonUrl")
        val buttonUrl: String = "",
        @SerializedName("default")
        val default: String = "",
        @SerializedName("picUrl")
        val picUrl: String = "",
        @SerializedName("showCheckInButton")
        val showCheckInButton: Boolean = false,
        @SerializedName("studyTarget")
        val studyTarget: String? = null,
        @SerializedName("totalCheckInDay")
        val totalCheckInDay: Int = 0,
        @SerializedName("totalUser")
        val totalUser: Int = 0,
        @SerializedName("colorValue")
        val colorValue: String = ""
) : Serializable {
    fun getHoleTip(): String {
        // Prefers a non-empty studyTarget, then a non-empty default, and otherwise returns a fixed
        // fallback text.
        return when {
            studyTarget.isNullOrEmpty().not() -> {
                studyTarget!!
            }
            default.isNullOrEmpty().not() -> {
                default
            }
            else -> {
                "这是测试默认文案。显示该文案估计是错误的"
            }
        }
    }

    fun studyTargetNotExist(): Boolean {
        return studyTarget.isNullOrEmpty()
    }

    fun getColorInt(): Int{
        return try {
            // Adds a leading # only when colorValue has no # anywhere, so "FF0000" becomes
            // "#FF0000" while "#FF0000" passes unchanged.
            Color.parseColor((if (colorValue.contains("#")) "" else "#")+colorValue)
        } catch (e: Exception) {
            // Any parse failure, including an empty colorValue that yields just "#", falls back to
            // a fixed black resource color.
            KcApplicationDelegate.sApp.getColorCompat(R.color.black_282827)
        }
    }
}
