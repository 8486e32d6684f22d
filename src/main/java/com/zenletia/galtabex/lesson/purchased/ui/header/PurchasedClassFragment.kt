/*
 * Fills a purchased-course header with the course title, clan and seat icons, the vitality value
 * and the current task's progress. The data comes from course-banner LiveData supplied by
 * PurchasedViewModel. On each resume the fragment asks the view model for a fresh LiveData and
 * detaches the previous one, so only the newest source drives the views. When a non-null banner
 * arrives, the fragment also writes the course info and uid back into the view model and compares
 * dynamicId with the value saved under "purchased_class_red" to decide whether the host activity
 * refreshes its red marker.
 */
package com.zenletia.galtabex.lesson.purchased.ui.header

import android.content.res.Resources
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.galtabex.classroom.common.isNotNullAndNotEmpty
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.launchUriAction
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.isBold
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.lesson.purchased.ui.viewpager2.PurchasedLessonViewPager2Activity
import com.zenletia.galtabex.lesson.purchased.vm.PurchasedViewModel
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.utils.SpUtils
import kotlinx.android.synthetic.main.fragment_purchased_class.view.*

class PurchasedClassFragment : AbsFragment<PurchasedViewModel>() {
    // Gets PurchasedViewModel through createFragmentActivityViewModel, the same call
    // PurchasedProgressFragment uses.
    override fun createViewModel() = createFragmentActivityViewModel(this, PurchasedViewModel::class.java)
    override fun getContentId(): Int = R.layout.fragment_purchased_class

    /**
     * 字体
     */
    private val face: Typeface? by lazy {
        // When the font resource is missing, lazy caches null, and the number views keep their
        // default typeface.
        try {
            ResourcesCompat.getFont(requireContext(), R.font.after_class_num_font)
        } catch (e: Resources.NotFoundException) {
            null
        }
    }

    private var courseInfoBanner: LiveData<*>? = null

    override fun onResume() {
        super.onResume()

        if (face != null) {
            view!!.tv_classEnergy.paint.typeface = face
            view!!.tv_taskDone.paint.typeface = face
            view!!.tv_taskTotal.paint.typeface = face
        }
        view!!.tv_energy.isBold()
        view!!.tv_taskName.isBold()
        // Observers on the previous LiveData are removed before the new one is stored; otherwise
        // every resume would add another live subscription. A null result leaves nothing observed.
        val bannerLiveData = viewModel.loadCourseInfoBanner()
        courseInfoBanner?.removeObservers(this)
        courseInfoBanner = bannerLiveData
        bannerLiveData?.observe(this, Observer {
            if (it != null) {
                viewModel.courseInfo = it
                viewModel.uid = it.uid
                view!!.tv_classTitle.kcText(it.courseTitle, true)
                // Each icon view is gone when its URL is null or empty.
                view!!.iv_clan.setViewVisibleOrGone(it.clanIcon.isNotNullAndNotEmpty())
                view!!.iv_seat.setViewVisibleOrGone(it.seatIcon.isNotNullAndNotEmpty())

                view!!.iv_clan.loadImageWebp(it.clanIcon)
                view!!.iv_seat.loadImageWebp(it.seatIcon)
                view!!.tv_classEnergy.kcText(str = it.vitality)
                // The listener captures the banner that was current when it was set, and each new
                // emission replaces it. A null vitalityDetail skips navigation, but the click is
                // still tracked.
                view!!.ll_energy.setOnClickListener { _ ->
                    it.vitalityDetail?.launchUriAction(requireActivity())
                    Tracker.tracker(getPageInfo(), AppEvent.vitalityvalueclick)
                }
                view!!.tv_taskDone.kcText(str = it.taskDone)
                // A taskTotal of 10 shows "/10", and a null taskTotal shows just "/".
                view!!.tv_taskTotal.kcText(str = "/${it.taskTotal ?: ""}")
                view!!.tv_taskName.kcText(str = it.taskName)

                view!!.ll_mustClass.setOnClickListener { _ ->
                    it.taskAction?.launchUriAction(requireActivity())
                }

                val dynamicId = it.dynamicId
                if (dynamicId != null && dynamicId.isNotEmpty()) {
                    // A stored value that differs from dynamicId, or no stored value at all,
                    // triggers updateClassRed on the host activity. Saving the id afterwards makes
                    // the same id fire only once.
                    if (SpUtils.readString("purchased_class_red") != dynamicId) {
                        (activity as PurchasedLessonViewPager2Activity).updateClassRed()
                    }
                    SpUtils.save("purchased_class_red", dynamicId)
                }

            }
        })
    }

    // Returns null when the host is not a PurchasedLessonViewPager2Activity.
    fun getPageInfo(): PageInfo? = (activity as? PurchasedLessonViewPager2Activity)?.pageInfo()

}
