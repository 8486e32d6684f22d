/*
 * Bottom sheet for choosing the course a problem concerns. It hides the tab strip, calls
 * addTabCount(-1) and sets its title. Its adapter builds a FeedbackCourseListFragment for each tab
 * and passes the tab's wsType as KEY_INDEX.
 */
package com.zenletia.galtabex.feedback.dialog

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zenletia.galtabex.main.model.HomeTab
import com.zenletia.galtabex.main.view.AbsTabFragmentAdapter

/**
 * 选择问题课程的底部弹框
 */
class FeedbackCourseDialog : DialogBottom() {

    override fun getPagerAdapter(): AbsTabFragmentAdapter {
        return AddressListTabAdapter(childFragmentManager)
    }

    override fun isShowTab(): Boolean = false

    override fun initData() {
        addTabCount(-1)
        updateTitle("请选择问题课程")
    }

    private inner class AddressListTabAdapter(fm: FragmentManager) : AbsTabFragmentAdapter(fm) {
        override fun createNewFragment(tab: HomeTab): Fragment = FeedbackCourseListFragment().apply {
            arguments = Bundle().apply {
                putInt("KEY_INDEX", tab.wsType)
            }
        }
    }
}
