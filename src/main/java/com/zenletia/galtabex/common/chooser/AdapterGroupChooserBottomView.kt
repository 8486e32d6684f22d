/*
 * Tracks, for each parent group of a two-level list, a helper holding that parent's checkable
 * children, and turns the combined check state into the text, enabled flag and colors of the left
 * and right bottom buttons. setChooserDataAdapter must run first: it stores the adapter, creates
 * one helper per parent and fills it. After that, item and parent toggles flip child isChecked
 * flags, recompute the buttons and post an adapter refresh. isChoosing switches between select
 * mode, where the buttons select all and pass on the chosen children, and manage mode, where
 * clicks go straight to listener callbacks.
 */
package com.zenletia.galtabex.common.chooser

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.bignerdranch.expandablerecyclerview.model.Parent
import com.zenletia.common.utils.MainHandler
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.ui.CheckAbleItem

import java.util.ArrayList

/**
 * 基于 bignerdranch ExpandableRecycleView 二级列表的选择专用底部按钮
 * 父 Item 项 Parent，子 Item 项 Child，父级与子级间选择需要独明确区分
 */

class AdapterGroupChooserBottomView<P : Parent<C>, C : CheckAbleItem>(context: Context, attrs: AttributeSet) : BottomButtonView(context, attrs) {

    /**
     * Only used to trigger notifyDataSetChanged and stays null until setChooserDataAdapter gets a
     * non-null list.
     */
    private var mAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null

    private var mOnChooserEventListener: OnGroupChooserEventListener<P, C>? = null

    fun setOnChooserEventListener(onChooserEventListener: OnGroupChooserEventListener<P, C>) {
        mOnChooserEventListener = onChooserEventListener
    }

    var isAllSelected: Boolean = false

    private var isChoosing: Boolean = true //目前正在选择or正在管理

    private var resourceUtil: ResourceUtil = ResourceUtil()

    /**
     * Keyed by the parent objects themselves, so lookups depend on P's equals and hashCode; every
     * lookup uses ?. and quietly does nothing for a parent that is not in the map.
     */
    private val groupChooserMap: HashMap<P, AdapterChooserListUtil<C>> = HashMap()

    fun setResourceUtil(resourceUtil: ResourceUtil) {
        this.resourceUtil = resourceUtil
    }

    /**
     * A null list returns early and leaves the previous adapter and groups untouched; otherwise
     * all existing groups are dropped before the new parents are registered.
     */
    fun setChooserDataAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, checkAbleList: List<P>?) {
        if (checkAbleList == null) {
            return
        }
        mAdapter = adapter
        groupChooserMap.clear()
        for (p in checkAbleList) {
            groupChooserMap[p] = AdapterChooserListUtil()
        }
        addData(checkAbleList)
    }

    /**
     * Adds children only for parents already in the map, because groupChooserMap[p] is null for
     * any other parent and the ?. call is then skipped.
     */
    fun addData(checkAbleList: List<P>) {
        for (p: P in checkAbleList) {
            groupChooserMap[p]?.add(p.childList)
        }
        updateButtonStatus()
        //放到主线程最后执行
        MainHandler.post(Runnable {
            mAdapter?.notifyDataSetChanged()
        })
    }

    //改变子节点的选中状态
    fun changeItemChoose(parent: P, position: Int): Boolean {
        // position is an index within this parent's child list; the result is the child's new
        // checked state, or false when the parent is unknown or position is past the end.
        val changeItemChoose = groupChooserMap[parent]?.changeSingleSelectedStatus(position)
        updateButtonStatus()
        //放到主线程最后执行
        MainHandler.post(Runnable {
            mAdapter?.notifyDataSetChanged()
        })
        return changeItemChoose ?: false
    }

    /**
     * Counts children that are either checked or not selectable. For example, 5 children with 2
     * not selectable and 1 selectable checked gives 3.
     */
    fun getSelectedLessonByParent(parent: P): Int {
        val disableAndChoosedList = groupChooserMap[parent]?.getDisableAndChoosedList()
        return disableAndChoosedList?.size ?: 0
    }

    fun getAllLessonsByParent(parent: P): Int {
        val allList = groupChooserMap[parent]?.getAllList()
        return allList?.size ?: 0
    }

    /**
     * Inverts the whole group: if every selectable child is checked they are all unchecked,
     * otherwise all are checked.
     */
    fun changeParentChoose(parent: P): Boolean {
        val changeParentChoose = groupChooserMap[parent]?.changeAllSelectedStatus()
        updateButtonStatus()
        //放到主线程最后执行
        MainHandler.post(Runnable {
            mAdapter?.notifyDataSetChanged()
        })
        // The elvis operator binds tighter than >, so the result is true whenever the group has at
        // least one selectable child, whether the children were just checked or unchecked.
        return changeParentChoose?.size ?: 0 > 0
    }

    /**
     * Also true for a group with no children or only unselectable ones, since isSelectedAll finds
     * no unchecked selectable child.
     */
    fun isParentAllSelected(parent: P): Boolean {
        return groupChooserMap[parent]?.isSelectedAll() ?: false
    }

    /**
     * Sums the counts over all groups. For example, group A with 3 selectable and 1 checked plus
     * group B with 2 selectable and 0 checked gives 5 selectable and 1 chosen, so the right button
     * shows its text with "(1)" and the left button offers select all.
     */
    private fun updateButtonStatus() {
        if (isChoosing) {
            var isSelectAll = true
            var lessonCount = 0
            var canChooseLessonCount = 0
            // The destructuring takes the entry's key, and the helper is then looked up again by
            // that key.
            for ((p: P) in groupChooserMap) {
                val hasChooseList = groupChooserMap[p]?.getHasChooseList()
                val size: Int = hasChooseList?.size ?: 0
                val canChooseSize = groupChooserMap[p]?.getCanChooseList()?.size ?: 0
                canChooseLessonCount += canChooseSize
                lessonCount += size

                if (groupChooserMap[p]?.isSelectedAll() != true) {
                    isSelectAll = false
                }
            }

            if (canChooseLessonCount > 0) {
                setTvRightEnable(lessonCount > 0) //如果未选任何课程，下载按钮不可点击
                setTvRightText(if (lessonCount > 0) "${resourceUtil.tvRightEnableStr}($lessonCount)" else resourceUtil.tvRightEnableStr) //有已选项时展示（总数）
                setTvLeftEnable(true)

                setTvLeftText(if (isSelectAll.not()) ResourceUtil.TEXT_SELECT_ALL else ResourceUtil.TEXT_CANCEL_SELECT_ALL)
                isAllSelected = isSelectAll
            } else {
                setTvRightEnable(false)
                setTvLeftText(ResourceUtil.TEXT_SELECT_ALL)
                setTvRightText(resourceUtil.tvRightUnableStr)
            }
            setTvLeftColor(resourceUtil.tvLeftEnableColor, resourceUtil.tvLeftEnableColor)
            setTvRightColor(resourceUtil.tvRightEnableColor, resourceUtil.tvRightUnableColor)
        } else {
            setTvLeftEnable(true)
            setTvRightEnable(true)

            setTvLeftText(resourceUtil.tvLeftStr)
            setTvRightText(resourceUtil.tvRightStr)
            setTvLeftColor(resourceUtil.tvLeftEnableColor, resourceUtil.tvLeftEnableColor)
            setTvRightColor(resourceUtil.tvLeftEnableColor, resourceUtil.tvLeftEnableColor)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_left -> {
                if (isChoosing) {
                    //全选、取消全选
                    //如果为非全选则做全选，除此反之

                    //当前view选中状态为非全选时，执行全选操作
                    var isNeedToAllSelected = false

                    //先根据所有adapter的item获取当前是否为全选
                    for ((p: P) in groupChooserMap) {
                        // A single group that is not fully selected makes the target "select all";
                        // only when every group is already full do all groups get cleared.
                        if (groupChooserMap[p]?.isSelectedAll() != true) {//先执行全选
                            isNeedToAllSelected = true
                        }
                    }

                    // Collects every selectable child after the change, checked or unchecked
                    // alike; the boolean passed to onSelectEvent tells the listener which of the
                    // two it was.
                    val onCanSelectedList = ArrayList<C>()
                    //对所有的adapter进行全选或取消全选
                    for ((p: P) in groupChooserMap) {
                        groupChooserMap[p]?.changeAllSelectedStateTo(isNeedToAllSelected)
                        groupChooserMap[p]?.getCanChooseList()?.let { onCanSelectedList.addAll(it) }
                    }

                    updateButtonStatus()
                    // Called directly rather than posted, because onClick already runs on the main
                    // thread.
                    mAdapter?.notifyDataSetChanged()
                    mOnChooserEventListener?.onSelectEvent(isNeedToAllSelected, onCanSelectedList)
                } else {
                    mOnChooserEventListener?.onNotChooseLeftEvent()
                }
            }
            R.id.tvRight -> {
                if (isChoosing) {
                    //下载
                    val onHasChooseList = ArrayList<C>()
                    // Iterates in HashMap order, which is unspecified, so the list passed to
                    // onExecuteEvent need not follow the display order of the groups.
                    for ((p: P) in groupChooserMap) {
                        groupChooserMap[p]?.getHasChooseList()?.let { onHasChooseList.addAll(it) }
                    }
                    mOnChooserEventListener?.onExecuteEvent(onHasChooseList)
                } else {
                    mOnChooserEventListener?.onNotChooseRightEvent()
                }
            }
        }
    }

    /**
     * Supplies the button texts and color resource ids; updateButtonStatus reads them on every
     * update, so a replacement set through setResourceUtil takes effect on the next state change.
     */
    class ResourceUtil {
        var tvLeftStr: String = ""
        var tvRightStr: String = ""
        var tvRightEnableStr = "下载"
        var tvRightUnableStr = "下载"

        @ColorRes
        var tvLeftEnableColor: Int = R.color.view_cache_download_panel_tab_all_font
        @ColorRes
        var tvLeftUnableColor: Int = R.color.view_cache_download_panel_tab_do_font_unable
        @ColorRes
        var tvRightEnableColor: Int = R.color.view_cache_download_panel_tab_do_font_enable
        @ColorRes
        var tvRightUnableColor: Int = R.color.view_cache_download_panel_tab_do_font_unable

        companion object {
            @StringRes
            val TEXT_SELECT_ALL = R.string.view_lesson_cache_select_all
            @StringRes
            val TEXT_CANCEL_SELECT_ALL = R.string.view_lesson_cache_cancel_select_all
            @StringRes
            val TEXT_DOWNLOAD = R.string.view_lesson_cache_download
        }
    }

    /**
     * Holds references to the caller's child items, not copies, so every check change here is made
     * on the same objects the adapter shows.
     */
    class AdapterChooserListUtil<T : CheckAbleItem> {
        private val checkAbleLists: MutableList<T> = mutableListOf()

        fun setList(checkAbleLists: List<T>) {
            this.checkAbleLists.clear()
            this.checkAbleLists.addAll(checkAbleLists)
        }

        fun add(checkAbleLists: List<T>) {
            this.checkAbleLists.addAll(checkAbleLists)
        }

        fun clearList() {
            checkAbleLists.clear()
        }

        /**
         * Bounds check only against the upper end; on success the item's flag is inverted and the
         * new value returned.
         */
        fun changeSingleSelectedStatus(position: Int): Boolean {
            if (checkAbleLists.size <= position) {
                return false
            }
            val changeChooseState = checkAbleLists[position].isChecked.not()
            checkAbleLists[position].isChecked = changeChooseState
            return changeChooseState
        }

        fun deleteItem(position: Int) {
            if (checkAbleLists.size <= position) {
                return
            }
            checkAbleLists.removeAt(position)
        }

        /**
         * Items that cannot be selected keep their state and are left out of the returned list.
         */
        fun changeAllSelectedStatus(): List<T> {
            val onHasSelectedList = ArrayList<T>()
            val isSelectedAll = isSelectedAll()
            val changeChooseState = isSelectedAll.not()
            for (t: T in checkAbleLists) {
                if (t.canSelect()) {
                    //只对可以选择的进行反选
                    t.isChecked = changeChooseState
                    onHasSelectedList.add(t)
                }
            }
            return onHasSelectedList
        }

        fun changeAllSelectedStateTo(allSelected: Boolean) {
            for (t: T in checkAbleLists) {
                if (t.canSelect()) {
                    //只对可以选择的进行设置
                    t.isChecked = allSelected
                }
            }
        }

        fun getCanChooseList(): List<T> {
            val onCanSelectedList = ArrayList<T>()
            for (t: T in checkAbleLists) {
                if (t.canSelect()) {
                    onCanSelectedList.add(t)
                }
            }
            return onCanSelectedList
        }

        /**
         * Returns the internal mutable list itself under a read-only type, so the size reflects
         * later adds and deletes.
         */
        fun getAllList(): List<T> {
            return checkAbleLists
        }

        fun getHasChooseList(): List<T> {
            val onHasSelectedList = ArrayList<T>()
            for (t: T in checkAbleLists) {
                //已选 并 可以选择
                if (t.isChecked && t.canSelect()) {
                    onHasSelectedList.add(t)
                }
            }
            return onHasSelectedList
        }

        /**
         * Unselectable items are counted whatever their isChecked value, so they always count as
         * chosen in this list.
         */
        fun getDisableAndChoosedList(): List<T> {
            val onHasSelectedList = ArrayList<T>()
            for (t: T in checkAbleLists) {
                //跳过未选可选的
                if (t.isChecked.not() && t.canSelect()) {
                    continue
                }
                //已选的或不可选的
                onHasSelectedList.add(t)
            }
            return onHasSelectedList
        }

        /**
         * Returns false at the first selectable unchecked item; an empty list counts as fully
         * selected.
         */
        fun isSelectedAll(): Boolean {
            for (t: T in checkAbleLists) {
                //已选可选
                if (t.isChecked && t.canSelect()) {
                    continue
                }

                //不可选
                if (t.canSelect().not()) {
                    continue
                }

                //剩下的条件为未选可选的
                //非全选
                return false
            }
            return true
        }
    }

}
