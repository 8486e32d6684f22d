/*
 * Concrete bottom bar that sends clicks on the left button and the right label to lambdas supplied
 * by the caller. refreshBottomButtonStatus sets enabled state, texts, the checkbox and colors from
 * a checked count and a selectable count. The right label shows a base text followed by the
 * checked count in brackets.
 */
package com.zenletia.galtabex.common.chooser

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zenletia.galtabex.R

class NewAdapterGroupChooserBottomView : BottomButtonView {

    private var mLeftButtonClicked: (() -> Unit)? = null

    private var mRightButtonClicked: (() -> Unit)? = null

    private var tvRightEnableStr = "下载"

    /**
     * A string resource id, so the Int overload of setTvLeftText is used.
     */
    private val TEXT_SELECT_ALL = R.string.view_lesson_cache_select_all

    override fun onClick(v: View?) {
        // Other ids, and clicks when no listener is set, do nothing.
        when(v?.id) {
            com.ganweixueyuan.app.R.id.btn_left -> {
                mLeftButtonClicked?.invoke()
            }
            R.id.tvRight -> {
                mRightButtonClicked?.invoke()
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun setLeftClickedListener(listener: (() -> Unit)?) {
        mLeftButtonClicked = listener
    }

    fun setRightListener(listener: () -> Unit) {
        mRightButtonClicked = listener
    }

    /**
     * 刷新底部按钮的状态
     *
     */
    fun refreshBottomButtonStatus(totalSelectCount: Int, canSelectCount: Int) {
        // With 2 of 5 selected, the right label is enabled and reads base text plus "(2)", and the
        // checkbox is unchecked; with 5 of 5, it is checked; with 0 of 0, both labels are disabled
        // and it stays unchecked.
        val isSelectAll = totalSelectCount == canSelectCount && canSelectCount > 0

        if (canSelectCount > 0) {
            setTvRightEnable(totalSelectCount > 0)
            setTvRightText(if (totalSelectCount > 0) (tvRightEnableStr + "(" + totalSelectCount + ")") else tvRightEnableStr)
            setTvLeftEnable(true)
            setTvLeftText(TEXT_SELECT_ALL)
        } else {
            setTvRightEnable(false)
            setTvLeftEnable(false)
            setTvLeftText(TEXT_SELECT_ALL)
            setTvRightText(tvRightEnableStr)
        }

        setTvLeftSelected(isSelectAll)
        // Colors are set again from the flags that the enable setters just stored.
        setTvLeftColor(tvLeftEnableColor, tvLeftUnableColor)
        setTvRightColor(tvRightEnableColor, tvRightUnableColor)
    }

    /**
     * Takes effect on the next refresh.
     */
    fun setRightBaseText(text: String) {
        tvRightEnableStr = text
    }

    /**
     * Expects a color resource id; it is used on the next refresh.
     */
    fun setRightEnableColor(color: Int) {
        tvRightEnableColor = color
    }


}
