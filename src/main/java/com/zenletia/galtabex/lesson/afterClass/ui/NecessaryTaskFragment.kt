/*
 * Shows the required-task card as a SingleDayTaskFragment fed by singleDayLiveData under a fixed
 * title. The share button is enabled whenever the list has items, and the divider gets a 25dp
 * bottom margin.
 */
package com.zenletia.galtabex.lesson.afterClass.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LiveData

import com.galtabex.library.base.utils.DensityUtil
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.afterClass.model.CalendarTaskSingleItem

class NecessaryTaskFragment : SingleDayTaskFragment() {

    override fun showShareButton(data: ArrayList<CalendarTaskSingleItem>?): Boolean {
        return !data.isNullOrEmpty()
    }

    override fun getCardTitle(): String {
        return "必做任务"
    }

    override fun getDataSourceLiveData(): LiveData<ArrayList<CalendarTaskSingleItem>> {
        return viewModel.singleDayLiveData
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // Runs after super.delayInit so the divider is already in the view. The 25dp margin is
        // converted to pixels before it is set.
        val divider: View = requireView().findViewById(R.id.divider)
        val lp = divider.layoutParams as? ViewGroup.MarginLayoutParams
        lp?.bottomMargin = DensityUtil.dip2px(activity, 25f)
        divider.layoutParams = lp
    }

}
