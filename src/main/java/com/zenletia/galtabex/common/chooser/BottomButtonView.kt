/*
 * Abstract bottom bar that inflates a fixed layout into itself and exposes a left label with a
 * checkbox and a right label button. The class registers itself as click listener for the left
 * button area and the right label but leaves onClick to subclasses. Each enable setter stores the
 * state in a private flag and recolors its label, and the color setters read that flag to pick a
 * shade. The four color fields hold resource ids that are resolved on each use.
 */
package com.zenletia.galtabex.common.chooser

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenletia.galtabex.R

abstract class BottomButtonView : RelativeLayout, View.OnClickListener {

    /**
     * Changing these ids has no effect on the current text until an enable or color setter runs
     * again.
     */
    var tvLeftEnableColor = R.color.black  //tvLeft可以使用的字体颜色
    var tvLeftUnableColor = R.color.gray_cc //tvLeft不可以使用的字体颜色
    var tvRightEnableColor = R.color.orange1  //tvRight可以使用的字体颜色
    var tvRightUnableColor = R.color.gray_cc //tvRight不可以使用的字体颜色


    /**
     * 是否可以使用右边按钮
     */
    private var isTvRightEnable = false

    /**
     * 是否可以使用左边按钮
     */
    private var isTvLeftEnable = false


    /**
     * 将view注入
     */
    private val mRelativeLayout: RelativeLayout by lazy {
        // With this view passed as root, inflate attaches the layout and returns the root itself,
        // so the cast holds and this property is this view; the first child lookup triggers the
        // inflate.
        LayoutInflater.from(context).inflate(R.layout.view_adapter_chooser_bottom, this) as RelativeLayout
    }
    /**
     * 最左边的文字按钮
     */
    private val tvLeft: TextView by lazy { mRelativeLayout.findViewById<View>(R.id.tvLeft) as TextView }

    /**
     * checkbox
     */
    private val cbFile: CheckBox by lazy { mRelativeLayout.findViewById<View>(com.ganweixueyuan.app.R.id.cb_file) as CheckBox }

    /**
     * 右边的文字按钮
     */
    private val tvRight: TextView by lazy { mRelativeLayout.findViewById<View>(R.id.tvRight) as TextView }

    /**
     * The left click listener sits on btnLeft, and setTvLeftEnable only changes tvLeft, so
     * btnLeft's clicks are not switched off by it.
     */
    private val btnLeft: View by lazy { mRelativeLayout.findViewById<View>(com.ganweixueyuan.app.R.id.btn_left) }


    /**
     * Reading btnLeft here forces the lazy inflate before any listener is set; this is the only
     * constructor, so attrs must be supplied.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        btnLeft.setOnClickListener(this)
        tvRight.setOnClickListener(this)
    }


    /**
     * 设置左边能否点击
     */
    fun setTvLeftEnable(isEnable: Boolean) {
        // The flag is kept so that a later setTvLeftColor picks the enabled or the unabled color.
        isTvLeftEnable = isEnable
        tvLeft.isEnabled = isEnable
        if (isEnable) {
            tvLeft.setTextColor(getColorResource(tvLeftEnableColor))
        } else {
            tvLeft.setTextColor(getColorResource(tvLeftUnableColor))
        }
    }


    /**
     * 设置右边能否点击
     */
    fun setTvRightEnable(isEnable: Boolean) {
        isTvRightEnable = isEnable
        tvRight.isEnabled = isEnable
        if (isEnable) {
            tvRight.setTextColor(getColorResource(tvRightEnableColor))
        } else {
            tvRight.setTextColor(getColorResource(tvRightUnableColor))
        }
    }

    /**
     * 设置左边CheckBox能否被选上
     */
    fun setTvLeftSelected(selected: Boolean) {
        // Only the checked state is set; no checkbox listener is attached in this class.
        cbFile.isChecked = selected
    }

    /**
     * 设置tvLeft的文字
     */
    fun setTvLeftText(text: String) {
        tvLeft.text = text
    }

    /**
     * 设置tvRight的文字
     */
    fun setTvRightText(text: String) {
        tvRight.text = text
    }

    /**
     * 设置tvLeft的文字
     */
    fun setTvLeftText(text: Int) {
        // This overload treats the Int as a string resource id.
        tvLeft.setText(text)
    }

    /**
     * 设置tvRight的文字
     */
    fun setTvRightText(text: Int) {
        tvRight.setText(text)
    }


    /**
     * 设置tvLeft的颜色
     */
    fun setTvLeftColor(enableColor: Int, unableColor: Int) {
        // The choice follows the stored flag, not tvLeft.isEnabled; the colors passed in are not
        // stored, so the next setTvLeftEnable goes back to the fields.
        tvLeft.setTextColor(
            if (isTvLeftEnable) {
                getColorResource(enableColor)
            } else {
                getColorResource(unableColor)
            }
        )
    }

    /**
     * 设置tvRight的颜色
     */
    fun setTvRightColor(enableColor: Int, unableColor: Int) {
        tvRight.setTextColor(
            if (isTvRightEnable) {
                getColorResource(enableColor)
            } else {
                getColorResource(unableColor)
            }
        )
    }

    /**
     * 获取颜色
     */
    private fun getColorResource(resourceId: Int): Int {
        // Resolves a color resource id to a color value using the context's resources.
        return context.resources.getColor(resourceId)
    }
}
