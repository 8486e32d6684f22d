/*
 * A bottom bar that switches between a choosing mode and a plain mode over a list of checkable
 * items. The adapter and items arrive through setChooserDataAdapter and addData, and are kept in
 * an inner list wrapper. Every state change ends in updateButtonStatus, which derives the
 * enablement, text and colours of both buttons from the wrapper's counts and from ResourceUtil.
 * Clicks are forwarded to the listener with the selection.
 */
package com.zenletia.galtabex.common.chooser

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenletia.common.utils.MainHandler
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.ui.CheckAbleItem

/**
 * 底部选择栏，可在选择状态与非选择状态之间切换
 * 规则：
 * 1、选择状态下，有可选 item 时左边显示“全选”，右边显示下载文字
 * 当有一个及以上的item被选中，右边按钮可以点击，并显示选中数量
 * 2、当item全部被选中时，全选变成“取消全选”
 */
class AdapterChooserBottomView<T : CheckAbleItem>(context: Context, attrs: AttributeSet) : BottomButtonView(context, attrs) {

    /**
     * Starts in choosing mode; changeChooseStatus flips it.
     */
    var isChoosing = true //是否选择状态
    private var mAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
    private val adapterChooserListUtil: AdapterChooserListUtil<T>
    private var mOnChooserEventListener: OnChooserEventListener<T>? = null
    private var resourceUtil = ResourceUtil()

    init {
        adapterChooserListUtil = AdapterChooserListUtil()
    }

    /**
     * Notifies the adapter so that item views can redraw for the new mode.
     */
    fun changeChooseStatus(): Boolean {
        isChoosing = !isChoosing
        updateButtonStatus()
        mAdapter?.notifyDataSetChanged()
        return isChoosing
    }

    /**
     * 设置选择区域资源
     */
    fun setChooseResource(resourceUtil: ResourceUtil) {
        this.resourceUtil = resourceUtil
        updateButtonStatus()
    }

    fun setOnChooserEventListener(onChooserEventListener: OnChooserEventListener<T>) {
        mOnChooserEventListener = onChooserEventListener
    }

    /**
     * Replaces rather than appends: the wrapper is cleared before the new items are added.
     */
    fun setChooserDataAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, checkAbleList: List<T>) {
        this.mAdapter = adapter
        adapterChooserListUtil.clearList()
        addData(checkAbleList)
    }

    fun addData(checkAbleList: List<T>) {
        adapterChooserListUtil.add(checkAbleList)
        updateButtonStatus()
        // Posted through MainHandler rather than called directly, so the adapter refresh happens
        // on a later main-thread pass.
        MainHandler.post(Runnable { mAdapter?.notifyDataSetChanged() })
    }

    //item的选中状态改变

    fun changeItemChoose(position: Int): Boolean {
        // Only the chooser state and the buttons are updated here; the adapter is not notified, so
        // the caller refreshes the item view.
        val selectedStatus = adapterChooserListUtil.changeSingleSelectedStatus(position)
        updateButtonStatus()
        return selectedStatus
    }

    /**
     * This removes the entry only from the chooser's list; the adapter's own data is not touched
     * here.
     */
    fun deleteItem(position: Int) {
        adapterChooserListUtil.deleteItem(position)
        updateButtonStatus()
    }

    private fun updateButtonStatus() {
        if (isChoosing) {
            //选择状态下
            val choosedSize = adapterChooserListUtil.hasChooseList.size
            val chooseAbleSize = adapterChooserListUtil.canChooseList.size
            // Without any selectable items, both buttons are disabled, even if some items are
            // checked.
            if (chooseAbleSize > 0) {
                setTvRightEnable(choosedSize > 0)
                // The right text shows the count when anything is chosen; with 3 chosen it reads
                // tvRightEnableStr followed by "(3)".
                setTvRightText(if (choosedSize > 0) resourceUtil.tvRightEnableStr + "(" + choosedSize + ")"
                else resourceUtil.tvRightEnableStr)
                setTvLeftEnable(true)
                // The left button toggles its label between select-all and cancel-select-all
                // string resources according to isSelectedAll.
                setTvLeftText(if (!adapterChooserListUtil.isSelectedAll) ResourceUtil.TEXT_SELECT_ALL
                else ResourceUtil.TEXT_CANCEL_SELECT_ALL)
            } else {
                setTvLeftEnable(false)
                setTvRightEnable(false)
                setTvLeftText(ResourceUtil.TEXT_SELECT_ALL)
                setTvRightText(resourceUtil.tvRightUnableStr)
            }
            setTvLeftColor(resourceUtil.tvLeftEnableColor, resourceUtil.tvLeftUnableColor)
            setTvRightColor(resourceUtil.tvRightEnableColor, resourceUtil.tvRightUnableColor)
        } else {
            //非选择状态
            setTvLeftEnable(true)
            // In plain mode, both buttons are always enabled and use the custom strings from
            // ResourceUtil.
            setTvRightEnable(true)
            setTvLeftText(resourceUtil.tvLeftStr)
            setTvRightText(resourceUtil.tvRightStr)
            setTvLeftColor(resourceUtil.tvLeftEnableColor, resourceUtil.tvLeftEnableColor)
            setTvRightColor(resourceUtil.tvLeftEnableColor, resourceUtil.tvLeftEnableColor)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // In choosing mode, the left button toggles select-all. It then refreshes the buttons
            // and the adapter and reports the new state with the affected items.
            R.id.btn_left -> if (isChoosing) {
                val selectedAllList = adapterChooserListUtil.changeAllSelectedStatus()
                updateButtonStatus()
                mAdapter?.notifyDataSetChanged()
                mOnChooserEventListener?.onSelectEvent(adapterChooserListUtil.isSelectedAll, selectedAllList)
            } else {
                mOnChooserEventListener?.onNotChooseLeftEvent()
            }
            // In choosing mode, the right button hands the currently chosen, selectable items to
            // the listener.
            R.id.tvRight -> if (isChoosing) {
                mOnChooserEventListener?.onExecuteEvent(adapterChooserListUtil.hasChooseList)
            } else {
                mOnChooserEventListener?.onNotChooseRightEvent()
            }
        }
    }

    /**
     * 选择状态 List 进行封装
     */
    class AdapterChooserListUtil<T : CheckAbleItem> {
        /**
         * Items are held in insertion order, so positions match the order of the add calls.
         */
        private val checkAbleLists: MutableList<T> = ArrayList()

        fun setList(list: List<T>) {
            checkAbleLists.clear()
            checkAbleLists.addAll(list)
        }

        fun add(list: List<T>) {
            checkAbleLists.addAll(list)
        }

        fun clearList() {
            checkAbleLists.clear()
        }

        /**
         * 改变某个 item 的选中状态
         */
        fun changeSingleSelectedStatus(position: Int): Boolean {
            // Out-of-range positions are ignored and report false.
            if (checkAbleLists.size <= position) {
                return false
            }
            val selectedStatus = !checkAbleLists[position].isChecked
            checkAbleLists[position].isChecked = selectedStatus
            return selectedStatus
        }

        fun deleteItem(position: Int) {
            if (checkAbleLists.size <= position) {
                return
            }
            checkAbleLists.removeAt(position)
        }

        /**
         * 按照当前状态进行全选/取消全选
         */
        fun changeAllSelectedStatus(): List<T> {
            val onHasSelectedList: MutableList<T> = ArrayList()
            // The target state is the opposite of isSelectedAll. With some selectable items
            // unchecked, this checks them all; with all of them checked, it unchecks them.
            val selectAll = !isSelectedAll
            for (t in checkAbleLists) {
                // Items whose canSelect is false keep their state and are left out of the returned
                // list.
                if (t.canSelect()) {
                    t.isChecked = selectAll
                    onHasSelectedList.add(t)
                }
            }
            return onHasSelectedList
        }

        /**
         * 获取所有可以显示选中状态的列表
         */
        val canChooseList: List<T>
            get() {
                val onCanSelectedList: MutableList<T> = ArrayList()
                for (t in checkAbleLists) {
                    if (t.canSelect()) {
                        onCanSelectedList.add(t)
                    }
                }
                return onCanSelectedList
            }

        /**
         * 获取所有有被选中的list
         */
        val hasChooseList: List<T>
            get() {
                // A checked item counts only while canSelect is true.
                val onHasSelectedList: MutableList<T> = ArrayList()
                for (t in checkAbleLists) {
                    if (t.isChecked && t.canSelect()) {
                        onHasSelectedList.add(t)
                    }
                }
                return onHasSelectedList
            }

        /**
         * 判断是否全选
         */
        val isSelectedAll: Boolean
            get() {
                // True when no selectable item is unchecked. That includes an empty list, or one
                // with no selectable items.
                for (t in checkAbleLists) {
                    if (!t.isChecked && t.canSelect()) {
                        return false
                    }
                }
                return true
            }

    }

    /**
     * Holds the button strings and colour resource ids, which can be changed through
     * setChooseResource. Both right-button strings default to the same text.
     */
    class ResourceUtil {
        var tvLeftStr: String = ""
        var tvRightStr: String = ""
        var tvRightEnableStr = "下载"
        var tvRightUnableStr = "下载"
        var tvLeftEnableColor = R.color.view_cache_download_panel_tab_all_font
        var tvLeftUnableColor = R.color.view_cache_download_panel_tab_do_font_unable
        var tvRightEnableColor = R.color.view_cache_download_panel_tab_do_font_enable
        var tvRightUnableColor = R.color.view_cache_download_panel_tab_do_font_unable

        companion object {
            /**
             * These are string resource ids passed to setTvLeftText, not literal text.
             */
            val TEXT_SELECT_ALL: Int = R.string.view_lesson_cache_select_all
            val TEXT_CANCEL_SELECT_ALL: Int = R.string.view_lesson_cache_cancel_select_all
            val TEXT_DOWNLOAD: Int = R.string.view_lesson_cache_download
        }
    }

}
