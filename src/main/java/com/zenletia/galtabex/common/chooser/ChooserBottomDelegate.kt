/*
 * Implements IMultiChooser by forwarding the list and adapter to a wrapped chooser, and adds
 * counting and bulk checking over items whose canSelect() is true. After each change it pushes the
 * checked and selectable counts to the bottom view and redraws the adapter. Before setChooser,
 * lists are null and counts are zero.
 */
package com.zenletia.galtabex.common.chooser

import androidx.recyclerview.widget.RecyclerView
import com.zenletia.galtabex.common.ui.CheckAbleItem

class ChooserBottomDelegate<T: CheckAbleItem> : IMultiChooser<T> {

    private var mChooser: IMultiChooser<T>? = null

    private var mBottomView: NewAdapterGroupChooserBottomView? = null

    /**
     * Refreshes at once so the bar matches the data already in the chooser.
     */
    fun setChooser(chooser: IMultiChooser<T>, view: NewAdapterGroupChooserBottomView?) {
        mChooser = chooser
        mBottomView = view
        refreshBottomButtonStatus()
    }

    /**
     * Does nothing in this class.
     */
    override fun resetBottomData(force: Boolean) {
        // skip
    }

    /**
     * Does nothing while no bottom view is set.
     */
    private fun refreshBottomButtonStatus() {
        mBottomView?.refreshBottomButtonStatus(
            getCheckedTotalNum(),
            getCanTotalNum()
        )
    }

    override fun changeItemChanged() {
        refreshBottomButtonStatus()
        // notifyDataSetChanged redraws every row.
        getAdapter()?.notifyDataSetChanged()
    }

    override fun getMultiChooseDataList(): List<T>? {
        return mChooser?.getMultiChooseDataList()
    }

    fun getCheckedItems(): List<T> {
        val result = arrayListOf<T>()
        getMultiChooseDataList()?.forEach { t ->
            if (t.canSelect() && t.isChecked) {
                result.add(t)
            }
        }
        return result
    }

    fun selectAllOrNot() {
        val checked = getCheckedTotalNum()
        val canTotal = getCanTotalNum()
        // With 3 selectable items and 3 checked, all are unchecked; with 2 of 3, all are checked;
        // with 0 selectable, 0 == 0 but nothing changes.
        val isSelectAll = checked == canTotal
        getMultiChooseDataList()?.forEach {
            if (it.canSelect()) {
                it.isChecked = !isSelectAll
            }
        }
        refreshBottomButtonStatus()
        getAdapter()?.notifyDataSetChanged()
    }

    fun getCheckedTotalNum(): Int {
        var count = 0
        getMultiChooseDataList()?.forEach {
            if (it.canSelect() && it.isChecked) {
                count++
            }
        }
        return count
    }

    fun getCanTotalNum(): Int {
        var count = 0
        getMultiChooseDataList()?.forEach {
            if (it.canSelect()) {
                count++
            }
        }
        return count
    }


    /**
     * Counts over the list passed in, not the chooser's list, and does not refresh the bar.
     */
    fun getCheckedItemsCount(data: List<T>?): Int {
        var count = 0
        data?.forEach {
            if (it.canSelect() && it.isChecked) {
                count++
            }
        }

        return count
    }

    fun getCanCheckItemCount(data: List<T>?): Int {
        return data?.count {
            it.canSelect()
        } ?: 0
    }

    /**
     * Only the passed list changes, but refreshBottomButtonStatus counts over the chooser's whole
     * list.
     */
    fun changeItemsState(data: List<T>?, checked: Boolean) {
        data?.forEach {
            if (it.canSelect()) {
                it.isChecked = checked
            }
        }
        getAdapter()?.notifyDataSetChanged()
        refreshBottomButtonStatus()
    }

    override fun getAdapter(): RecyclerView.Adapter<*>? {
        return mChooser?.getAdapter()
    }

}
