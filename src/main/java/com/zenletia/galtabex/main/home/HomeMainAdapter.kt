/*
 * Renders home sections as an expandable list, with each HomeMainEntity as a header row and each
 * of its Course children as a card. A child carrying an ad becomes a rounded banner that opens the
 * ad's app URL. Any other child takes its column id and title from its parent, is bound through
 * CourseViewHolder, and reports show and click events through trackerEvent. The parent list is a
 * copy of list taken at construction.
 */
package com.zenletia.galtabex.main.home

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.launchUriAction
import com.zenletia.common.setBannerRound
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.AbsGroupFragment.GroupParentViewHolder
import com.zenletia.galtabex.common.text.CountDownUtil
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.ui.image.loadWebp
import com.zenletia.galtabex.mall.model.Course
import com.zenletia.galtabex.mall.view.viewHolder.CourseViewHolder
import com.zenletia.galtabex.tracker.config.AppEvent
import kotlinx.android.synthetic.main.item_home_main_parent.view.*
import kotlinx.android.synthetic.main.mall_course_item.view.*

class HomeMainAdapter(val fragment: Fragment,
                      list: ArrayList<HomeMainEntity> = arrayListOf(),
                      private val trackerEvent:(Course,Int,Int,AppEvent) -> Unit,
                      private val moreEvent:(HomeMainEntity) -> Unit) :
        ExpandableRecyclerAdapter<HomeMainEntity, Course, GroupParentViewHolder, CourseViewHolder>(list.toList()) {

    // While true, binding a course card skips the spuCardShow event; clicks are still tracked.
    var isScrolling = false
    // One timer instance is shared by every CourseViewHolder this adapter creates.
    private val countDownUtil = CountDownUtil()

    override fun onCreateParentViewHolder(parentViewGroup: ViewGroup, viewType: Int): GroupParentViewHolder {
        return GroupParentViewHolder(fragment.requireContext()
                .getViewByResourceId(R.layout.item_home_main_parent, parentViewGroup), false)
    }

    override fun onBindParentViewHolder(
            parentViewHolder: GroupParentViewHolder,
            parentPosition: Int,
            parent: HomeMainEntity
    ) {
        parentViewHolder.itemView.apply {
            tv_homeMainParentTitle.kcText(parent.homeTitle, true)
            tv_homeMainMore.setOnClickListener {
                parent.doAction(fragment.requireActivity())
                moreEvent(parent)
            }
            // The more link is hidden only when both urlApp and urlWeb are null or empty; its
            // click opens the section link first, then calls moreEvent.
            tv_homeMainMore.setViewVisibleOrGone(!parent.isNotShowMore())
        }
    }

    override fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int): CourseViewHolder {
        return CourseViewHolder(
            fragment.requireContext()
                .getViewByResourceId(R.layout.mall_course_item, childViewGroup)
            , countDownUtil
        )
    }

    override fun onBindChildViewHolder(
            childViewHolder: CourseViewHolder, parentPosition: Int, childPosition: Int, course: Course
    ) {
        with(childViewHolder.itemView) {
            // Exactly one of the ad image and the course layout is shown, so a recycled holder
            // switches cleanly between the two kinds of child.
            iv_courseAd.setViewVisibleOrGone(course.ad != null)
            include_course.setViewVisibleOrGone(course.ad == null)
            if (course.ad != null) {
                //广告位
                setBannerRound()
                iv_courseAd.loadWebp(course.ad!!.imgUrl)
                // Each bind sets a new listener on the whole item, so a recycled view never keeps
                // the previous child's action.
                setOnClickListener {
                    course.ad!!.appTargetUrl.launchUriAction(fragment.requireActivity())
                }
            } else {
                // The course is changed in place, so both the tracking call and bind see its
                // section's column id, as a string, and its title.
                course.columnId = parentList[parentPosition].columnId.toString()
                course.spuTitle = parentList[parentPosition].homeTitle
                if (!isScrolling) {
                    trackerEvent(course,parentPosition,childPosition,AppEvent.spuCardShow)
                }

                // The parent position is passed on as well as the course.
                childViewHolder.bind(course, parentPosition)
                setOnClickListener {
                    course.doAction(fragment.requireActivity())
                    trackerEvent(course,parentPosition,childPosition,AppEvent.spuCardClick)
                }
            }
        }
    }
}
