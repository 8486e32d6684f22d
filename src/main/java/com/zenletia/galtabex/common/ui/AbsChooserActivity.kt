/*
 * Provides a base activity for list pages where items can be selected, with a bottom action bar
 * inflated from a view stub on first use. The bar's chooser events are passed on to the abstract
 * onM hooks. The public helpers (status, single item choose, delete, adapter binding) call into
 * the same bar. The edit button's TextView is captured in createTxtListener. Its label is
 * refreshed from updateEditText after delayInit and after every changeChooseStatus call.
 */
package com.zenletia.galtabex.common.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.kc.ui.AbsVipActivity
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.chooser.AdapterChooserBottomView
import com.zenletia.galtabex.common.chooser.OnChooserEventListener

/**
 * @description 基类，列表选择操作的接入基类
 */
abstract class AbsChooserActivity<V : BaseViewModel, T : CheckAbleItem> : AbsVipActivity<V>() {

    /**
     * Null until createTxtListener has run; every label refresh is skipped while it is null.
     */
    var editTextView: TextView? = null
    abstract fun editOnClickListener(txtText: TextView): View.OnClickListener
    abstract fun onMNotChooseLeftEvent()
    abstract fun onMNotChooseRightEvent()
    abstract fun onMSelectEvent(isAllChoose: Boolean, list: List<T>)
    abstract fun onMExecuteEvent(list: List<T>)
    abstract fun initChooseResource(): AdapterChooserBottomView.ResourceUtil
    abstract fun updateEditText(): String

    /**
     * Built on first access, so any helper below creates the bar, including getChooseStatus in
     * delayInit. The stub's parent must use RelativeLayout.LayoutParams, or the cast throws.
     */
    private val courseBottomView: AdapterChooserBottomView<T> by lazy {
        getMongoliaViewStub().setLayoutResource(R.layout.view_lesson_cache_bottom)
        val bottomView = getMongoliaViewStub().inflate() as AdapterChooserBottomView<T>
        bottomView.layoutParams = (bottomView.layoutParams as RelativeLayout.LayoutParams).apply {
            width = RelativeLayout.LayoutParams.MATCH_PARENT
            // The bar is pinned to the bottom at 49dp tall, for example 147px at a density of 3.
            height = DensityUtil.dip2px(this@AbsChooserActivity, 49f)
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
        bottomView.apply {
            setOnChooserEventListener(object : OnChooserEventListener<T> {
                override fun onNotChooseLeftEvent() = this@AbsChooserActivity.onMNotChooseLeftEvent()
                override fun onNotChooseRightEvent() = this@AbsChooserActivity.onMNotChooseRightEvent()
                override fun onSelectEvent(isAllChoose: Boolean, list: List<T>) =
                        this@AbsChooserActivity.onMSelectEvent(isAllChoose, list)

                override fun onExecuteEvent(list: List<T>) =
                        this@AbsChooserActivity.onMExecuteEvent(list)
            })
            // The subclass is asked for the resources only once, when the bar is first built.
            setChooseResource(initChooseResource())
        }
    }

    override fun getContentId() = R.layout.acty_fragment_layout

    /**
     * 获取选择的状态，判断时候在选择条目
     */
    fun getChooseStatus() = courseBottomView.isChoosing

    /**
     * 改变条目的选择状态，单个条目
     */
    fun changeItemChoose(position: Int) = courseBottomView.changeItemChoose(position)

    /**
     * 删除时候删除条目
     */
    fun deleteItem(position: Int) = courseBottomView.deleteItem(position)

    /**
     * 设置底部是否可见，消失
     */
    private fun setBottomViewVisibleOrGone(isVisible: Boolean) = courseBottomView.setViewVisibleOrGone(isVisible)

    /**
     * 后续接入相关的adapter，注意CheckAbleItem里面的逻辑在相关item里面实现，列表adapter范型也继承该类
     */
    fun setChooserDataAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
                              checkAbleList: MutableList<T>) = courseBottomView.setChooserDataAdapter(adapter, checkAbleList)

    /**
     * Reading the status here also builds the bar. If the bar already reports choosing mode,
     * changeChooseStatus is called once before the label is set.
     */
    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        //初始化是否需要将页面状态编辑
        if (getChooseStatus()) {
            changeChooseStatus()
        }
        // 更新编辑按钮的文本
        editTextView?.apply {
            text = updateEditText()
        }
    }

    /**
     * Keeps the edit button's view so later mode changes can rewrite its label, then lets the
     * subclass supply the click handling.
     */
    override fun createTxtListener(txtText: TextView): View.OnClickListener? {
        editTextView = txtText
        return editOnClickListener(txtText)
    }

    /**
     * 编辑按钮的回调
     */
    protected fun changeChooseStatus() = courseBottomView.changeChooseStatus().apply {
        //根据结果决定文本选择
        editTextView?.apply {
            // Runs after the bar's changeChooseStatus call, so updateEditText supplies the label
            // once the bar has changed. apply hands the bar's return value back unchanged.
            text = updateEditText()
        }
    }

    /**
     * 列表无数据时处理：显示内容页并隐藏底部栏
     */
    override fun showEmptyPage(emptyMsgs: ArrayList<String>, imgResId: Int) {
        showContentPage()
        // Hiding the bar also builds it if it was not yet created.
        setBottomViewVisibleOrGone(false)
    }


    /**
     * Only the back key is consumed. In choosing mode a back press leaves that mode instead
     * of closing the page.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event)
        }
        if (getChooseStatus()) {
            changeChooseStatus()
        } else {
            finish()
        }
        // Returned in both branches, so the base class never sees the back key.
        return true
    }
}
