/*
 * Hosts InvalidCourseLoadMoreFragment in a horizontally padded frame and takes its title from
 * MyCourseViewModel. It reports tracking page info under the name configured for
 * MyCoursePullFragment. The fragment instance is saved into the state bundle and fetched back from
 * the fragment manager on recreation, so a restored activity replaces the container with that same
 * fragment rather than a new one.
 */
package com.zenletia.galtabex.main.mycourse.course.ui

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.DensityUtil
import com.zenletia.galtabex.R
import com.zenletia.galtabex.main.mycourse.course.vm.MyCourseViewModel
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo

class InvalidCourseActivity : AbsGaltaBexActivity<MyCourseViewModel>(), PageInfoInterface {

    private val pageInfo: PageInfo by lazy {
        PageInfo().apply {
            pageName = PageNameConfig.get(MyCoursePullFragment::class.java)

        }
    }

    override fun pageInfo(): PageInfo = pageInfo

    override fun getTitleStr(): String = viewModel.getCourseTitle()

    override fun getContentId(): Int = R.layout.common_frame_layout

    override fun getViewModelClazz(): Class<MyCourseViewModel> = MyCourseViewModel::class.java

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        setNewTitle(viewModel.getCourseTitle())
        findViewById<FrameLayout>(R.id.common_container_fl)
                .setPadding(DensityUtil.dip2px(this, 15.0f), 0, DensityUtil.dip2px(this, 15.0f), 0)
        // getLoadMoreFragment also sets the lateinit field that onSaveInstanceState later reads,
        // so this line must run before any save.
        supportFragmentManager.beginTransaction().replace(com.ganweixueyuan.app.R.id.common_container_fl, getLoadMoreFragment(savedInstanceState)).commit()
    }

    override fun isAutoObservePageLiveData(): Boolean = false

    private lateinit var invalidCourseLoadMoreFragment: Fragment

    private fun getLoadMoreFragment(savedInstanceState: Bundle?): Fragment {
        invalidCourseLoadMoreFragment = if (savedInstanceState == null) {
            InvalidCourseLoadMoreFragment()
        } else {
            // If nothing was saved under the key, the manager returns null and a fresh fragment is
            // built instead.
            supportFragmentManager.getFragment(savedInstanceState, REBUILD_INVALID_FRAGMENT_KEY)
                    ?: InvalidCourseLoadMoreFragment()
        }
        return invalidCourseLoadMoreFragment
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The lateinit field must already be set by delayInit, or this access throws
        // UninitializedPropertyAccessException.
        supportFragmentManager.putFragment(outState, REBUILD_INVALID_FRAGMENT_KEY, invalidCourseLoadMoreFragment)
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val REBUILD_INVALID_FRAGMENT_KEY = "invalid_fragment"
    }
}
