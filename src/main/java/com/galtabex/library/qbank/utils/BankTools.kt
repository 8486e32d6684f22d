/*
 * Formats durations and scores for display and runs a stack of guide overlays whose progress is
 * stored as preference flags. Every child of the guide container except the last is one guide
 * page, and the last child is a tap layer. showBootGuideView reveals the first page with no flag
 * set, and each tap hides that page, stores its flag and reveals the next, removing the container
 * after the final page.
 */
package com.galtabex.library.qbank.utils

import android.view.View
import android.view.ViewGroup
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.qbank.constant.BankConstants

internal object BankTools {

    fun getHost(): String {
        // Falls back to the fixed host when BankConstants.action is null.
        return BankConstants.action?.getHostUrl() ?: "https://qb.example"
    }

    /**
     * Gives mm:ss under an hour and hh:mm:ss from an hour on, e.g. 125 gives "02:05" and 3725
     * gives "01:02:05".
     */
    fun secToTime(time: Long): String {
        if (time <= 0)
            return "00:00"
        var hour = ""
        val unit = 60L
        var minute = (time / unit).toInt()
        var timeStr: String
        if (minute < 60) {
            val second = (time % unit).toInt()
            timeStr = minute.unitFormat() + ":" + second.unitFormat()
        } else {
            hour = (minute / 60).unitFormat()
            // From 360000 seconds (100 hours) on, the text is capped.
            if (hour.toInt() > 99) {
                return "99:59:59"
            }
            minute %= 60
            // Seconds left after whole hours and minutes: 3725 - 3600 - 120 = 5.
            val second = (time - hour.toInt() * 3600 - minute * 60).toInt()
            timeStr = hour + ":" + minute.unitFormat() + ":" + second.unitFormat()
        }
        return timeStr.trim { it <= ' ' }
    }

    /**
     * Only 0 to 9 get a leading zero.
     */
    private fun Int.unitFormat(): String {
        return (if (this in 0..9) {
            "0" + Integer.toString(this)
        } else {
            "" + this
        }).trim { it <= ' ' }
    }

    fun transformNumber(score: Float): String {
        return when {
            score % 1 == 0f -> score.toInt().toString()
            10 * score % 1 == 0f -> String.format(score.toString(), "%0.1f")
            else -> {
                // Rounds to two decimals by adding half before truncating: 3.456 becomes 346.1,
                // then 346, then 3.46.
                val newScore: Float = (score * 100 + 0.5).toInt() / 100.0f
                // Rounding can land on a whole number, as 2.999 does, which then prints as "3".
                if (newScore % 1 == 0f) {
                    newScore.toInt().toString()
                } else {
                    newScore.toString()
                }
            }
        }
    }

    /**
     * 判断是否还有未点击过的引导图，有则显示第一个未点击的
     */
    fun hasUnClickedBootGuideView(bootGuideView: ViewGroup, spPlaceHolderKey: String): Boolean {
        bootGuideView.run {
            // The last child is the tap layer, so it is skipped; page i uses the key built from i
            // + 1, so spPlaceHolderKey needs one string placeholder.
            for (i in 0 until this.childCount - 1) {
                val key = String.format(spPlaceHolderKey, (i + 1).toString())
                if (!context.readSpBoolean(key)) {
                    getChildAt(i).setViewVisible()
                    return true
                } else {
                    getChildAt(i).setViewGone()
                }
            }
        }
        return false
    }

    fun showBootGuideView(
        rootViewGroup: ViewGroup,
        bootGuideView: ViewGroup,
        spPlaceHolderKey: String,
        closeListener: () -> Unit = {}): Boolean {
        // True only when a page was made visible.
        val result = checkBootGuideView(bootGuideView, spPlaceHolderKey)
        if (result) {
            //遮蔽层防止点击事件透传
            bootGuideView.setFilterClickListener {

            }
            val layerView = bootGuideView.getChildAt(bootGuideView.childCount - 1)
            layerView.setFilterClickListener {
                //隐藏当前引导图并显示下一个
                for (i in 0 until bootGuideView.childCount - 1) {
                    val key = String.format(spPlaceHolderKey, (i + 1).toString())
                    if (bootGuideView.getChildAt(i).visibility == View.VISIBLE) {
                        bootGuideView.getChildAt(i).setViewGone()
                        bootGuideView.context.saveSpBoolean(key, true)
                        // When the next index is the layer's, the last page is done, so the
                        // container is detached and closeListener runs.
                        if (i + 1 < bootGuideView.childCount - 1) {
                            bootGuideView.getChildAt(i + 1).setViewVisible()
                        } else {
                            rootViewGroup.removeView(bootGuideView)
                            closeListener()
                        }
                        break
                    }
                }
            }
            // Adds the container above all other children only if it has no parent yet.
            if (bootGuideView.parent == null) rootViewGroup.addView(bootGuideView, rootViewGroup.childCount)
        } else {
            // With nothing to show, closeListener runs at once.
            closeListener()
        }
        return result
    }

    fun checkBootGuideView(bootGuideView: ViewGroup, spPlaceHolderKey: String): Boolean {
        //是否有需要显示的引导图
        return hasUnClickedBootGuideView(bootGuideView, spPlaceHolderKey)
    }
}
