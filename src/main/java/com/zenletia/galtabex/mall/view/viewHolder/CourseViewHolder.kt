/*
 * Binds one course row of an expandable list, showing its tag, title, time span, up to three
 * teachers and a price block chosen by the course's showStatus. bind() clears the previous row
 * state, then sends each status group to its own branch: preSell, sell or sellOff. Those branches
 * fill priceTextView, rmbOriginalPrice and sellInfoTextView. Discount and group-buy states
 * register a countdown with the shared CountDownUtil. Its callbacks redraw sellInfoTextView only
 * while the view's tag still equals the course key.
 */
package com.zenletia.galtabex.mall.view.viewHolder

import android.view.View
import android.widget.TextView
import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.google.android.exoplayer2.C
import com.galtabex.classroom.common.dp2Pixels
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.setViewVisibleOrInvisible
import com.zenletia.common.gone
import com.zenletia.common.visible
import com.zenletia.common.visibleElseInvisible
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.formatCountdownTime
import com.zenletia.galtabex.common.formatDateTimeWithoutSecond
import com.zenletia.galtabex.common.formatDurationTime
import com.zenletia.galtabex.common.text.CountDownUtil
import com.zenletia.galtabex.common.text.buildSimpleSpannableText
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.text.setSpannableText
import com.zenletia.galtabex.common.ui.TextViewWithFont
import com.zenletia.galtabex.common.ui.image.loadWebpBySize
import com.zenletia.galtabex.mall.model.Course
import com.zenletia.galtabex.mall.model.Teacher
import com.zenletia.galtabex.utils.KCPriceUtils
import de.hdodenhof.circleimageview.CircleImageView

class CourseViewHolder(itemView: View, private val countDownUtil: CountDownUtil) : ChildViewHolder<C>(itemView) {
    val courseTypeTextView: TextView = itemView.findViewById(R.id.courseTypeTextView)
    val titleTextView: TextView = itemView.findViewById<TextViewWithFont>(R.id.titleTextView)
    val courseTimeTextView: TextView = itemView.findViewById(R.id.courseTimeTextView)
    val sellInfoTextView: TextView = itemView.findViewById(R.id.sellInfoTextView)
    val priceTextView: TextView = itemView.findViewById(R.id.priceTextView)
    val rmbOriginalPrice: TextView = itemView.findViewById(R.id.rmbOriginalPrice)
    /**
     * Resolved on first use from the view's context and reused for every countdown redraw in this
     * holder.
     */
    private val red: Int by lazy { sellInfoTextView.context.getColorCompat(R.color.red_FF4C4C) }


    /**
     * Any non-Course item leaves the views untouched. Status routing: 1 and 2 are presale, 3 to 6
     * are on sale, 7 and 8 are off sale, and anything else shows a plain "course details" label.
     */
    fun bind(course: Any?, parentFirstClass: Int, isScrolling: Boolean = false) {
        if (course !is Course) {
            return
        }
        // Drops any countdown already registered under this key and blanks the sell info text
        // before the row is rebuilt.
        countDownUtil.remove(course.key)
        sellInfoTextView.kcText()
        // The tag marks which course this recycled view currently shows, and addCourseCountDown's
        // callback checks it before writing.
        sellInfoTextView.tag = course.key
        // Invisible rather than gone, so a row without a tag keeps the same layout as one with a
        // tag.
        courseTypeTextView.visibleElseInvisible(course.courseTagType.isNullOrBlank() == false)
        courseTypeTextView.kcText(course.courseTagType)
        // The tag is enabled only when parentFirstClass is 0.
        courseTypeTextView.isEnabled = parentFirstClass == 0
        titleTextView.kcText(course.title, true)
        courseTimeTextView.kcText(formatDurationTime(course.courseBegin, course.courseEnd))
        // At most three teachers are passed, matching the three avatar and name slots.
        updateTeachersView(course.teachers.take(3), itemView, isScrolling)
        when (course.showStatus) {
            1 -> preSell(course, "即将开售")

            2 -> preSell(course, "正在预约")

            in 3..6 -> sell(course)

            7 -> sellOff(course, "已停售")

            8 -> sellOff(course, "已售完")

            else -> {
                sellInfoTextView.setViewVisibleOrGone(false)
                rmbOriginalPrice.gone()
                priceTextView.setTextColor(getTextSize(R.color.black_323232))
                priceTextView.kcText("课程详情", true)
            }

        }
    }

    /**
     * Every slot is reset to invisible first, so a recycled row never keeps teachers from an
     * earlier course.
     */
    private fun updateTeachersView(teachers: List<Teacher>, view: View, isScrolling: Boolean) {
        val teacherAvatar1 = view.findViewById<CircleImageView>(R.id.teacherAvatar1)
        teacherAvatar1.setViewVisibleOrInvisible(false)
        val teacherAvatar2 = view.findViewById<CircleImageView>(R.id.teacherAvatar2)
        teacherAvatar2.setViewVisibleOrInvisible(false)
        val teacherAvatar3 = view.findViewById<CircleImageView>(R.id.teacherAvatar3)
        teacherAvatar3.setViewVisibleOrInvisible(false)
        val teacherName1 = view.findViewById<TextView>(R.id.teacherName1)
        teacherName1.setViewVisibleOrInvisible(false)
        val teacherName2 = view.findViewById<TextView>(R.id.teacherName2)
        teacherName2.setViewVisibleOrInvisible(false)
        val teacherName3 = view.findViewById<TextView>(R.id.teacherName3)
        teacherName3.setViewVisibleOrInvisible(false)
        // While the list is scrolling, the slots stay hidden and no avatar images are loaded.
        if (!isScrolling) {
            // Avatars are requested at 30dp square, converted to pixels for this device.
            val size = 30.dp2Pixels().toInt()
            teachers.forEachIndexed { index, teacher ->
                when (index) {
                    0 -> {
                        teacherAvatar1.setViewVisibleOrInvisible()
                        teacherName1.setViewVisibleOrInvisible()
                        teacherAvatar1.loadWebpBySize(teacher.avatar, size, size)
                        teacherName1.kcText(teacher.name)
                    }

                    1 -> {
                        teacherAvatar2.setViewVisibleOrInvisible()
                        teacherName2.setViewVisibleOrInvisible()
                        teacherAvatar2.loadWebpBySize(teacher.avatar, size, size)
                        teacherName2.kcText(teacher.name)
                    }

                    2 -> {
                        teacherAvatar3.setViewVisibleOrInvisible()
                        teacherName3.setViewVisibleOrInvisible()
                        teacherAvatar3.loadWebpBySize(teacher.avatar, size, size)
                        teacherName3.kcText(teacher.name)
                    }
                }
            }
    }

}

    /**
     * Fixes the price block's text color to green after building it. The price part is appended
     * only when price is above 0, so a free presale course shows only the state label.
     */
    private fun preSell(course: Course, state: String) {
        sellInfoTextView.setViewVisibleOrGone()
        sellInfoTextView.kcText("将于${formatDateTimeWithoutSecond(course.sellStart)}开售")
        // Fake bold applies to the whole paint, so every span in priceTextView is drawn bold.
        priceTextView.paint.isFakeBoldText = true
        priceTextView.setSpannableText {
            addSizedInDip(16, state)
            if (course.price > 0) {
                addSizedInDip(12, "  ¥ ")
                // The price is converted with toInt() before formatting, so a Long price beyond
                // Int range would wrap.
                addSizedInDip(18, KCPriceUtils.formatCent2Yuan(course.price.toInt()))
            }
        }
        rmbOriginalPrice.gone()
        priceTextView.setTextColor(getTextSize(R.color.green_11DD5D))
    }

    private fun sell(course: Course) {
        priceTextView.setTextColor(getTextSize(R.color.red_FF4C4C))
        rmbOriginalPrice.gone()
        // Courses for which isOutType() is true hide the sell info line, but its text is still set
        // below.
        sellInfoTextView.setViewVisibleOrGone(!course.isOutType())
        // A price of exactly 0 takes this branch for all of statuses 3 to 6, so free courses never
        // show a discount or group-buy price.
        if (course.price == 0L) { // 免费
            sellInfoTextView.kcText(course.getFreeSoldNumStr())
            priceTextView.kcText("免费", true)
        } else {
            when (course.showStatus) {
                3 -> { // 卖
                    sellInfoTextView.kcText(course.getSoldNumStr())
                    setPriceStr(KCPriceUtils.formatCent2Yuan(course.price.toInt()))

                }

                // The countdown text replaces the sold-count line. A null discountPrice is
                // formatted as 0.
                4 -> { // 优惠
                    formatCourseCountdownTime(course, course.discountEnd)

                    priceTextView.paint.isFakeBoldText = true
                    priceTextView.setSpannableText {
                        addSizedInDip(12, " ¥ ")
                        addSizedInDip(18, KCPriceUtils.formatCent2Yuan(course.discountPrice ?: 0))
                    }

                    rmbOriginalPrice.setViewVisible()
                    rmbOriginalPrice.setSpannableText {
                        addStrike(" ¥ ${KCPriceUtils.formatCent2Yuan(course.price.toInt())}")
                    }
                    addCourseCountDown(course, course.discountEnd)
                }

                // Before the group-buy starts, the sold count still shows, with the group price
                // and the struck original price.
                5 -> { // 拼团前
                    sellInfoTextView.kcText(course.getSoldNumStr())
                    setAssembleUI(course)
                }


                6 -> { // 拼团
                    setAssembleUI(course)
                    // With no assembleEnd, no countdown is set, and the sell info line stays blank
                    // from bind().
                    course.assembleEnd?.let {
                        formatCourseCountdownTime(course, it)
                        addCourseCountDown(course, it)
                    }
                }
            }
        }
    }

    /**
     * Shows the sold count and the state label in black. No price is shown.
     */
    private fun sellOff(course: Course, state: String) {
        sellInfoTextView.setViewVisibleOrGone(!course.isOutType())
        rmbOriginalPrice.gone()
        sellInfoTextView.kcText("已售${course.getSoldNum()}人")
        priceTextView.kcText(state, true)
        priceTextView.setTextColor(getTextSize(R.color.black_323232))
    }

    /**
     * 添加到倒计时map
     */
    private fun addCourseCountDown(course: Course, time: Long) {
        // Registered under the course key, which is the same key bind() removes on the next
        // rebind.
        countDownUtil.add(course.key, time) { timeValue ->
            if (sellInfoTextView.tag == course.key)
                formatCourseCountdownTime(course, timeValue)
        }
    }

    /**
     * Builds "剩", then the red countdown, then "结束". For a group-buy course, "拼团" is appended,
     * giving "剩<time>结束拼团".
     */
    private fun formatCourseCountdownTime(course: Course, endTime: Long) {
        sellInfoTextView.setSpannableText {
            add("剩")
            addColor(red, formatCountdownTime(endTime))
            add("结束${
            if (course.isAssemble()) "拼团"
            else ""
            }")
        }
    }

    /**
     * Makes the struck original price visible next to "拼团 ¥ <assemblePrice>" and leaves the text
     * color set by sell().
     */
    private fun setAssembleUI(course: Course) {
        rmbOriginalPrice.visible()
        priceTextView.text = buildSimpleSpannableText {
            addSizedInDip(16,
                    "拼团")
            addSizedInDip(12, " ¥ ")
            addSizedInDip(18, KCPriceUtils.formatCent2Yuan(course.assemblePrice.toInt()))
        }
        rmbOriginalPrice.setSpannableText {
            addStrike(" ¥ ${KCPriceUtils.formatCent2Yuan(course.price.toInt())}")
        }
    }

    /**
     * Returns a color value, not a size: the resource id is resolved through the application's
     * resources rather than the view's context.
     */
    private fun getTextSize(id: Int): Int {
        return KcApplicationDelegate.sApp.resources.getColor(id)
    }

    /**
     * Sets fake bold and builds a small "¥" followed by the larger amount, used for the plain
     * on-sale price.
     */
    private fun setPriceStr(str: String) {
        priceTextView.paint.isFakeBoldText = true
        priceTextView.text = buildSimpleSpannableText {
            addSizedInDip(12, " ¥ ")
            addSizedInDip(18, str)
        }
    }
}
