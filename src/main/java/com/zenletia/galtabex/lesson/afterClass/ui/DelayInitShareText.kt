/*
 * Fills a SimpleSpannableBuilder with three lines of punch summary text. Each line is a plain
 * prefix, then a highlighted number, then a plain suffix that ends in a newline. The three numbers
 * come from the share result: punch days, lessons heard and practice questions done.
 */
package com.zenletia.galtabex.lesson.afterClass.ui

import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.getColorCompat
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.SimpleSpannableBuilder
import com.zenletia.galtabex.lesson.afterClass.model.AfterClassShareResult

internal class DelayInitShareText(private val owner: DelayInitObserver, private val result: AfterClassShareResult) : (SimpleSpannableBuilder) -> Unit {
    override fun invoke(builder: SimpleSpannableBuilder) {
        builder.add("你已经在学途坚持学习了")
        // Each count is padded with a space on both sides, so a punchNumber of 5 shows as " 5 ".
        // It is drawn in the yellow colour at 24sp, converted to pixels with the owner activity's
        // display density.
        builder.addSizeAndColor(owner.activity.getColorCompat(R.color.yellow_ffdd00), DensityUtil.sp2px(owner.activity, 24F), " ${result.punchNumber} ")
        builder.add("天\n")
        builder.add("听完")
        builder.addSizeAndColor(owner.activity.getColorCompat(R.color.yellow_ffdd00), DensityUtil.sp2px(owner.activity, 24F), " ${result.lessonDoneNumber} ")
        builder.add("节课\n")
        builder.add("完成")
        builder.addSizeAndColor(owner.activity.getColorCompat(R.color.yellow_ffdd00), DensityUtil.sp2px(owner.activity, 24F), " ${result.practiceDoneNumber} ")
        builder.add("道课后练习题\n")
    }
}
