/*
 * Hosts a single CourseGroupFragment for one course group. launch packs a title and a group id
 * into the intent, and onCreate reads both back lazily, sets the screen title and hands the pair
 * to the fragment's arguments. The activity also exposes a fixed PageInfo, which the fragment
 * reads when it tracks refresh events.
 */
package com.zenletia.galtabex.mall.view

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.setViewGone
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.model.PageInfo

class CourseGroupActivity : AbsGaltaBexActivity<CourseGroupViewModel>(), PageInfoInterface {
    override fun getViewModelClazz(): Class<CourseGroupViewModel> = CourseGroupViewModel::class.java

    override fun getTitleStr(): String = ""

    override fun getContentId(): Int = R.layout.common_fragment_container

    private val pageInfo = PageInfo("courseListPage", "课程组列表页")

    override fun pageInfo(): PageInfo {
        return pageInfo
    }

    /**
     * Falls back to the default group title when the intent carries no title extra.
     */
    private val groupTitle: String by lazy {
        intent.getStringExtra(TITLE) ?: "课程组"
    }

    /**
     * -1 when the extra is missing; the value is forwarded to the fragment unchecked.
     */
    private val groupId by lazy {
        intent.getIntExtra(GROUP_ID, -1)
    }

    companion object {
        private const val TITLE = "title"
        private const val GROUP_ID = "groupId"
        /**
         * Both extras written here are read back by the lazy groupTitle and groupId when the
         * activity is created.
         */
        fun launch(activity: Activity, title: String, groupId: Int) {
            val bundle = Bundle().apply {
                putString(TITLE, title)
                putInt(GROUP_ID, groupId)
            }
            Utils.goTo(activity, CourseGroupActivity::class.java, bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNewTitle(groupTitle)
        // After recreation the fragment manager has already restored the fragment into the
        // container, so a new one is added only when the lookup returns null; otherwise replace
        // would discard the restored fragment and its state.
        supportFragmentManager.findFragmentById(com.ganweixueyuan.app.R.id.fragment_container)?.apply {
        } ?: addFragment(groupTitle, groupId)
    }

    private fun addFragment(title: String, groupId: Int) {
        supportFragmentManager.beginTransaction()
            .replace(
                com.ganweixueyuan.app.R.id.fragment_container, CourseGroupFragment.newInstance(title, groupId)
            ).commit()
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // Hides the title bar shadow only if the inflated layout contains that view.
        rootViewGroup.findViewById<View?>(R.id.title_bar_shadow_view)?.setViewGone()
    }

    override fun onStart() {
        super.onStart()
        onPageVisibleChange(false)
    }

    override fun onStop() {
        super.onStop()
        onPageVisibleChange(false)
    }

    private fun onPageVisibleChange(boolean: Boolean) {
        val params: HashMap<String, String> = hashMapOf(
            "title" to groupTitle,
            "groupid" to groupId.toString()
        )
    }

    override fun isAutoObservePageLiveData(): Boolean {
        return false
    }
}
