/*
 * Shows the recommended-study card as a SingleDayTaskFragment fed by recommendDailyTaskLiveData.
 * The task and share buttons are turned off regardless of the data.
 */
package com.zenletia.galtabex.lesson.afterClass.ui

import androidx.lifecycle.LiveData

import com.zenletia.galtabex.lesson.afterClass.model.CalendarTaskSingleItem

class RecommendTaskFragment : SingleDayTaskFragment() {

    override fun isShowTaskButton(): Boolean {
        return false
    }

    override fun showShareButton(data: ArrayList<CalendarTaskSingleItem>?): Boolean {
        return false
    }

    override fun getDataSourceLiveData(): LiveData<ArrayList<CalendarTaskSingleItem>> {
        return viewModel.recommendDailyTaskLiveData
    }

    override fun getCardTitle(): String {
        return "推荐学习"
    }

}
