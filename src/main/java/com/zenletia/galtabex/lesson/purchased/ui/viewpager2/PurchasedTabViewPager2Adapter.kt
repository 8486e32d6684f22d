/*
 * Supplies ViewPager2 pages for the purchased-lesson screen. Each page is chosen by the wsType of
 * the HomeTab at that position. Created fragments are kept in a position-keyed map behind a
 * SoftReference. Every tab type except TAB_CLASS returns a stored fragment before creating a new
 * one. The same map answers getFragmentByPosition and isClassFragment, so both return null or
 * false for a page not yet created or once the cache has been cleared.
 */
package com.zenletia.galtabex.lesson.purchased.ui.viewpager2

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.galtabex.lesson.afterClass.class_.KcClassFragment
import com.zenletia.galtabex.lesson.afterClass.main.KcClassMainFragment
import com.zenletia.galtabex.lesson.afterClass.ui.LessonTaskFragment
import com.zenletia.galtabex.lesson.purchased.ui.PurchasedLessonActivity
import com.zenletia.galtabex.lesson.purchased.ui.PurchasedLessonInfoFragment
import com.zenletia.galtabex.lesson.purchased.ui.PurchasedLessonsContainerFragment
import com.zenletia.galtabex.lesson.purchased.ui.PurchasedLiveAndPlaybackContainerFragment
import com.zenletia.galtabex.lesson.purchased.ui.PurchasedLiveLessonFragment
import com.zenletia.galtabex.lesson.purchased.ui.PurchasedPersonalServiceFragment
import com.zenletia.galtabex.main.model.HomeTab

import java.io.Serializable
import java.lang.ref.SoftReference
import java.util.ArrayList
import java.util.HashMap

class PurchasedTabViewPager2Adapter(private val homeList: ArrayList<HomeTab>, fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    /**
     * Once the garbage collector clears the SoftReference, get() returns null. From then on puts
     * are skipped and every lookup misses, because the lazy value is never rebuilt.
     */
    private val reference by lazy { SoftReference(HashMap<Int, Fragment>()) }

    override fun getItemCount(): Int {
        return homeList.size
    }

    override fun createFragment(position: Int): Fragment {

        val homeTab = homeList[position]
        // TAB_CLASS pages skip the cache lookup and are always created anew.
        if (homeTab.wsType != PurchasedLessonActivity.TAB_CLASS) {//课程列表tab页面，不能使用缓存
            val fragment = reference.get()?.get(position)
            fragment?.let {
                XLoggerUtils.e("PurchasedTabAdapter", "Reuse fragment position = $position   fragment = $fragment")
                return fragment
            }
        }

        val fragment = when (homeTab.wsType) {
            PurchasedLessonActivity.TAB_MAIN -> KcClassMainFragment()                                        // 开课啦
            PurchasedLessonActivity.TAB_TASK -> LessonTaskFragment()                                         // 课后任务
            PurchasedLessonActivity.TAB_LIVE -> PurchasedLiveLessonFragment()                                // 面授直播
            PurchasedLessonActivity.TAB_PLAYBACK -> createContainerFragment("playback", homeTab.data)  // 面授回放
            PurchasedLessonActivity.TAB_ALL -> createContainerFragment("all", homeTab.data)  // 面授回放+录制
            PurchasedLessonActivity.TAB_PERSONAL -> PurchasedPersonalServiceFragment()                           // 个性服务
            PurchasedLessonActivity.TAB_INFO -> PurchasedLessonInfoFragment()                                // 资料
            PurchasedLessonActivity.TAB_CLASS -> KcClassFragment()                                            // 课程
            PurchasedLessonActivity.TAB_CLASS_ALL -> createContainerFragment(null, homeTab.data)
            else -> LessonTaskFragment()
        }
        // Every new fragment is stored, including KcClassFragment. It is never reused, but storing
        // it lets isClassFragment and getFragmentByPosition find it.
        reference.get()?.put(position, fragment)
        XLoggerUtils.e("PurchasedTabAdapter", "new fragment position = $position  fragment = $fragment")
        return fragment
    }


    /**
     * For example, ("playback", data) yields a PurchasedLessonsContainerFragment with the
     * arguments type = "playback" and tabs = data.
     */
    private fun createContainerFragment(type: String?, data: Serializable?): Fragment {
        // A null type selects PurchasedLiveAndPlaybackContainerFragment. The "type" key is still put,
        // holding null.
        val fragment = if (type == null) {
            PurchasedLiveAndPlaybackContainerFragment()
        } else {
            PurchasedLessonsContainerFragment()
        }

        fragment.arguments = Bundle().apply {
            putSerializable("type", type)
            putSerializable("tabs", data)
        }

        return fragment
    }

    fun getFragmentByPosition(position: Int): Fragment? {
        return reference.get()?.get(position)
    }

    /**
     * Returns false for any position whose fragment has not been created or has been lost with the
     * soft-referenced map.
     */
    fun isClassFragment(position: Int): Boolean {
        return reference.get()?.get(position) is KcClassFragment
    }
}
