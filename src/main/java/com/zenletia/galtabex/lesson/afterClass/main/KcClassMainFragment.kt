/*
 * Drives the after-class screen of a purchased course: a horizontal row of seat cards, a vertical
 * list of daily tasks, a rotating message bar, an activity banner and up to two extra images.
 * Observers registered in delayInit on the view model's messageLiveData and dailyTaskLiveData
 * toggle section visibility and feed the two adapters, while loadData, onResume and the
 * grab-result dialog's dismissal ask the view model to reload. Tapping a seat card posts a grab
 * and shows a single result dialog whose dismissal signals UiActionQueue. The course id and
 * tracking page come from the host PurchasedLessonActivity, so the fragment only works inside that
 * activity.
 */
package com.zenletia.galtabex.lesson.afterClass.main

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.showError
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.ui.fragment.createFragmentViewModel
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.isNullOrEmpty
import com.zenletia.common.launchUriAction
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.notice.detail.NoticeDetailActivity
import com.zenletia.galtabex.actionQueue.UiActionQueue
import com.zenletia.galtabex.common.getDp
import com.zenletia.galtabex.common.getGradientDrawable
import com.zenletia.galtabex.common.text.isBold
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.common.ui.list.KcBaseRecyclerViewAdapter
import com.zenletia.galtabex.common.ui.list.KcBaseViewHolder
import com.zenletia.galtabex.common.ui.list.TextSwitcherView
import com.zenletia.galtabex.dynamic.toast
import com.zenletia.galtabex.lesson.purchased.ui.PurchasedLessonActivity
import com.zenletia.galtabex.lesson.purchased.vm.PurchasedLessonViewModel
import com.zenletia.galtabex.lesson.purchased.vm.PurchasedViewModel
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap

class KcClassMainFragment : AbsFragment<PurchasedLessonViewModel>() {
    /**
     * Activity-scoped view model, used only to get the course id when a seat grab is posted; every
     * other request takes its id from getCourseId().
     */
    private val activityViewModel : PurchasedViewModel by lazy {
        createFragmentActivityViewModel(this@KcClassMainFragment, PurchasedViewModel::class.java)
    }

    /**
     * Holds the grab-result dialog while it exists; showDialog checks it so a second result cannot
     * stack a new dialog on top of one that is showing.
     */
    private var dialog: AlertDialog? = null

    /**
     * Lazy because requireContext() only succeeds once the fragment is attached; the adapter is
     * first touched in delayInit.
     */
    private val taskCardAdapter by lazy {
        object : KcBaseRecyclerViewAdapter<Seat>(requireContext(), R.layout.item_task_everyday_card) {
            override fun bindData(holder: KcBaseViewHolder, position: Int, item: Seat) {
                holder.itemView.findViewById<ImageView>(R.id.iv_itemTaskCard).loadImageWebp(item.seatIcon)
                holder.itemView.findViewById<TextView>(R.id.tv_itemTaskPercent).kcText(item.succRate, isFakeBoldText = true)
                holder.itemView.setOnClickListener {
                    // postGrabSeat can return no LiveData, and then the click does nothing;
                    // otherwise every click adds a new observer tied to this fragment's lifecycle,
                    // and only a non-null result opens the dialog.
                    viewModel.postGrabSeat(activityViewModel.getCourseId(), item)?.observe(this@KcClassMainFragment, Observer {
                        if (it != null) {
                            showDialog(it.data)
                        }
                    })
                }
            }

        }
    }

    private val dailyTaskAdapter by lazy {
        object : KcBaseRecyclerViewAdapter<Task>(requireContext(), R.layout.item_daily_task) {
            override fun bindData(holder: KcBaseViewHolder, position: Int, item: Task) {
                // The tag count picks the layout. One tag uses the left view with all four radii
                // at 2dp and hides the right one. Two tags fill both views with complementary
                // radii: 2dp in the first and fourth arguments for the left, and in the second and
                // third for the right. Zero or three or more tags hide both. Each branch sets both
                // views because rows are recycled.
                when (item.tagState.size) {
                    1 -> {
                        val tag = item.tagState[0]
                        holder.itemView.findViewById<TextView>(R.id.tv_dailyTaskTagRight).setViewVisibleOrGone(false)
                        setTag(holder.itemView.findViewById(R.id.tv_dailyTaskTagLeft), tag, getGradientDrawable(getDp(2f), getDp(2f), getDp(2f), getDp(2f)))
                    }
                    2 -> {
                        setTag(holder.itemView.findViewById(R.id.tv_dailyTaskTagLeft), item.tagState[0], getGradientDrawable(getDp(2f), 0f, 0f, getDp(2f)))
                        setTag(holder.itemView.findViewById(R.id.tv_dailyTaskTagRight), item.tagState[1], getGradientDrawable(0f, getDp(2f), getDp(2f), 0f))
                    }
                    else -> {
                        holder.itemView.findViewById<TextView>(R.id.tv_dailyTaskTagLeft).setViewVisibleOrGone(false)
                        holder.itemView.findViewById<TextView>(R.id.tv_dailyTaskTagRight).setViewVisibleOrGone(false)
                    }
                }
                holder.itemView.findViewById<TextView>(R.id.tv_dailyTaskItemTitle).kcText(item.title, isFakeBoldText = true)
                holder.itemView.findViewById<TextView>(R.id.tv_dailyTaskRemind).kcText(item.remind)
                // An empty or null vitality hides both the icon and the label; otherwise both are
                // shown and the value gets a plus prefix, so "5" is shown as "+5".
                if (item.vitality.isNullOrEmpty()) {
                    holder.itemView.findViewById<TextView>(R.id.tv_dailyTaskItemVitality).setViewVisibleOrGone(false)
                    holder.itemView.findViewById<ImageView>(R.id.iv_dailyTaskItemVitality).setViewVisibleOrGone(false)
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.iv_dailyTaskItemVitality).setViewVisibleOrGone()
                    holder.itemView.findViewById<TextView>(R.id.tv_dailyTaskItemVitality).setViewVisibleOrGone()
                    holder.itemView.findViewById<TextView>(R.id.tv_dailyTaskItemVitality).kcText("+${item.vitality}")
                }
                val tag = item.btn
                if (tag != null) {
                    // A new GradientDrawable is built on every bind, so the stroke and color that
                    // setTag applies never land on a drawable used by another row.
                    setTag(holder.itemView.findViewById(R.id.tv_dailyTaskBtn), tag, GradientDrawable().apply {
                        cornerRadius = getDp(18f)
                    })
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tv_dailyTaskBtn).setViewVisibleOrGone(false)
                }
                holder.itemView.setOnClickListener {
                    // "grabEarlyPunch" tasks are posted directly, any other action is opened as a uri
                    if (item.action?.contains("grabEarlyPunch") == true) {
                        // A NORMAL state toasts the returned data when there is any and then
                        // reruns loadData to refresh the screen; any other state shows a network
                        // error message.
                        viewModel.postCourseEarly(getCourseId()).observe(this@KcClassMainFragment, Observer {
                            if (it.state == PageLiveData.NORMAL) {
                                it.data?.apply {
                                    toast()
                                }
                                loadData()
                            } else {
                                showError(requireContext(), "网络连接失败")
                            }
                        })
                    } else {
                        // The action string is handed to launchUriAction as is; a null action
                        // makes the tap do nothing.
                        item.action?.apply {
                            launchUriAction(requireActivity())
                        }
                    }
                }
                holder.itemView.findViewById<TextView>(R.id.tv_dailyTaskBtn).isBold()
            }
        }
    }


    override fun createViewModel(): PurchasedLessonViewModel = createFragmentViewModel(this, PurchasedLessonViewModel::class.java)

    override fun getContentId(): Int = R.layout.frag_afterclass_main

    /**
     * Only acts when bg is non-null. Border, background and text colors all go through
     * Color.parseColor, which accepts forms such as #RRGGBB or #AARRGGBB and throws
     * IllegalArgumentException for anything else. The stroke width is 1 pixel.
     */
    fun setTag(textView: TextView, tag: Tag, bg: GradientDrawable?) {
        bg?.apply {
            setStroke(1, Color.parseColor(tag.bdc))
            setColor(Color.parseColor(tag.bgc))
            textView.setTextColor(Color.parseColor(tag.ftc))
            textView.background = this
            textView.kcText(tag.text)
            textView.setViewVisibleOrGone()
        }
    }

    /**
     * Sets up the adapters and observers before the first loadData, so the first emissions find
     * the views and lists ready. Every observer uses the fragment itself as lifecycle owner.
     */
    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_dailyTaskTitle).isBold()
        showContentPage()
        // Seat cards scroll horizontally, while daily tasks use the default vertical layout.
        requireView().findViewById<RecyclerView>(R.id.rv_taskEveryday).layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_taskEveryday).adapter = taskCardAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_dailyTask).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_dailyTask).adapter = dailyTaskAdapter
        viewModel.messageLiveData.observe(this@KcClassMainFragment, Observer {
            // The message bar is shown only for a non-empty list, which is handed to the
            // TextSwitcherView; a null or empty list hides the whole tip container.
            if (!it.isNullOrEmpty()) {
                requireView().findViewById<ConstraintLayout>(R.id.cl_classTipMessage).setViewVisibleOrGone()
                requireView().findViewById<TextSwitcherView>(R.id.tsv_message).setData(it)
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.cl_classTipMessage).setViewVisibleOrGone(false)
            }
        })
        requireView().findViewById<TextSwitcherView>(R.id.tsv_message).setOnClickListener {
            NoticeDetailActivity.launch(requireContext(), 4)
        }

        viewModel.dailyTaskLiveData.observe(this@KcClassMainFragment, Observer {
            // The banner and the seat section are hidden at the start of every emission, so
            // content from an earlier emission does not linger when the new data lacks it; they
            // are shown again only further down, when their data is present.
            requireView().findViewById<ImageView>(R.id.iv_classBanner).setViewVisibleOrGone(false)
            requireView().findViewById<ConstraintLayout>(R.id.cl_taskEveryday).setViewVisibleOrGone(false)
            // A null value or an isShowEmpty flag shows only the empty view and skips every
            // section below.
            if (it == null || it.isShowEmpty) {
                requireView().findViewById<ConstraintLayout>(R.id.cl_empty).setViewVisibleOrGone()
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.cl_empty).setViewVisibleOrGone(false)
                initGrabSeatsLayout(it.grabSeats)
                if (!it.tasks.isNullOrEmpty()) {
                    dailyTaskAdapter.setData(it.tasks)

                }
                // The rule listener is set again on each emission, so the tap always opens the
                // taskRule of the latest data.
                requireView().findViewById<TextView>(R.id.tv_dailyTaskRule).setOnClickListener { _ ->
                    it.taskRule?.apply {
                        launchUriAction(requireActivity())
                    }
                }
                val activity = it.activity
                if (activity != null) {
                    requireView().findViewById<ImageView>(R.id.iv_classBanner).setViewVisibleOrGone()
                    requireView().findViewById<ImageView>(R.id.iv_classBanner).loadImageWebp(activity.bgImg)
                    requireView().findViewById<ImageView>(R.id.iv_classBanner).setOnClickListener {_ ->
                        activity.action?.apply {
                            launchUriAction(requireActivity())
                        }
                    }
                }
                // Only the first two ext entries are displayed. With three entries, ext[0] and
                // ext[1] fill the two images and the third is ignored; with one entry, iv_ext2
                // stays hidden.
                val ext = it.ext
                requireView().findViewById<ConstraintLayout>(R.id.cl_class_ext).setViewVisibleOrGone(false)
                requireView().findViewById<ImageView>(R.id.iv_ext2).setViewVisibleOrGone(false)
                if (ext != null && ext.isNotEmpty()) {
                    requireView().findViewById<ConstraintLayout>(R.id.cl_class_ext).setViewVisibleOrGone()
                    requireView().findViewById<ImageView>(R.id.iv_ext1).loadImageWebp(ext[0].bgImg)
                    requireView().findViewById<ImageView>(R.id.iv_ext1).setOnClickListener {_ ->
                        ext[0].action?.apply {
                            launchUriAction(requireActivity())
                        }
                    }
                    if (ext.size > 1) {
                        requireView().findViewById<ImageView>(R.id.iv_ext2).setViewVisibleOrGone()
                        requireView().findViewById<ImageView>(R.id.iv_ext2).loadImageWebp(ext[1].bgImg)
                        requireView().findViewById<ImageView>(R.id.iv_ext2).setOnClickListener {_ ->
                            ext[1].action?.apply {
                                launchUriAction(requireActivity())
                            }
                        }
                    }
                }
            }
        })
        loadData()
        requireView().findViewById<TextView>(R.id.tv_dailyExtTitle).isBold()
    }

    /**
     * Reloads the screen's data for the current course. It is called from delayInit and after a
     * successful early-punch post, and each call adds another observer on a fresh loadAllLessons
     * LiveData.
     */
    fun loadData() {
        viewModel.load(getCourseId())

        // On a non-null result, and only when the host is a PurchasedLessonActivity,
        // launchLiveBoard is posted on the view model's handler with a 1000 ms delay.
        viewModel.loadAllLessons(getCourseId()).observe(this@KcClassMainFragment, Observer {
            if (it != null) {
                (requireActivity() as? PurchasedLessonActivity)?.apply {
                    this@KcClassMainFragment.viewModel.handler.postDelayed({
                        launchLiveBoard(this, it.data)
                    }, 1000L)
                }
            }
        })
    }

    /**
     * Shows the grab result. It returns early while a dialog is showing and does nothing for null
     * data. An errorCode of 0 takes the success branch (tracker status 1, icon_post_seat_4,
     * data.message); any other value takes the failure branch (tracker status 0, icon_post_seat_1,
     * data.errorMsg).
     */
    fun showDialog(data: PostGrabResultEntity?) {
        if (dialog?.isShowing == true) {
            return
        }
        if (data != null) {
            dialog = AlertDialog.Builder(requireContext(), R.style.KCTheme_Dialog)
                    .setView(R.layout.dialog_post_seat_result)
                    .setOnDismissListener {
                        UiActionQueue.onActionDone()
                    }
                    .show()
            // The dialog's child views can be looked up here because show() has already inflated
            // the layout set with setView.
            dialog?.findViewById<TextView>(R.id.tv_postSeatCommit)?.apply {
                kcText("知道了")
            }
            if (data.errorCode != 0) {
                tracker(0)
                dialog?.findViewById<ImageView>(R.id.iv_postSeat)?.apply {
                    setImageResource(R.drawable.icon_post_seat_1)
                }
                dialog?.findViewById<TextView>(R.id.tv_postSeatTitle)?.apply {
                    kcText("抢座失败", isFakeBoldText = true)
                }
                dialog?.findViewById<TextView>(R.id.tv_postSeatDesc)?.apply {
                    kcText(data.errorMsg)
                }
                dialog?.findViewById<TextView>(R.id.tv_postSeatCommit)?.apply {
                    // The commit button dismisses the dialog and clears the field, which lets the
                    // next grab result open a new dialog.
                    setOnClickListener {
                        dialog?.dismiss()
                        dialog = null
                    }
                }
            } else {
                tracker(1)
                dialog?.findViewById<ImageView>(R.id.iv_postSeat)?.apply {
                    setImageResource(R.drawable.icon_post_seat_4)
                }
                dialog?.findViewById<TextView>(R.id.tv_postSeatTitle)?.apply {
                    kcText("抢座成功", isFakeBoldText = true)
                }
                dialog?.findViewById<TextView>(R.id.tv_postSeatDesc)?.apply {
                    kcText(data.message)
                }
                dialog?.findViewById<TextView>(R.id.tv_postSeatCommit)?.apply {
                    setOnClickListener {
                        dialog?.dismiss()
                        dialog = null
                    }
                }
            }
            // Replaces the dismiss listener given to the builder, so a dismissal signals
            // UiActionQueue once and also reloads the course data.
            dialog?.setOnDismissListener {
                UiActionQueue.onActionDone()
                viewModel.load(getCourseId())
            }
        }
    }

    /**
     * A null grabSeats changes nothing, so the seat section stays hidden from the reset in the
     * dailyTaskLiveData observer. Otherwise the section is shown, and both the rule text and its
     * icon open grabRule, while both the "more" text and its icon open moreSeats.
     */
    fun initGrabSeatsLayout(grabSeats: GrabSeats?) {
        grabSeats?.let {
            requireView().findViewById<TextView>(R.id.tv_taskEverydayTitle).kcText(grabSeats.title, isFakeBoldText = true)
            requireView().findViewById<ConstraintLayout>(R.id.cl_taskEveryday).setViewVisibleOrGone()
            requireView().findViewById<TextView>(R.id.tv_taskEverydayRule).setOnClickListener {
                grabSeats.grabRule?.apply {
                    launchUriAction(requireActivity())
                }
            }
            requireView().findViewById<ImageView>(R.id.iv_taskEverydayRule).setOnClickListener {
                grabSeats.grabRule?.apply {
                    launchUriAction(requireActivity())
                }
            }
            requireView().findViewById<TextView>(R.id.tv_taskEverydayMore).setOnClickListener {
                grabSeats.moreSeats?.apply {
                    launchUriAction(requireActivity())
                }
            }
            requireView().findViewById<ImageView>(R.id.iv_taskEverydayMore).setOnClickListener {
                grabSeats.moreSeats?.apply {
                    launchUriAction(requireActivity())
                }
            }
            // The remaining count is appended after the label, so remainTimes 3 renders the label
            // followed by " 3".
            requireView().findViewById<TextView>(R.id.tv_taskEverydayCount).kcText("今日剩余次数 ${grabSeats.remainTimes}")
            taskCardAdapter.setData(grabSeats.seats)
        }
    }

    /**
     * Restarts the message rotation and reloads data every time the fragment resumes; onPause
     * stops the rotation again.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<TextSwitcherView>(R.id.tsv_message).startPlay()
        viewModel.load(getCourseId())
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<TextSwitcherView>(R.id.tsv_message).stopPlay()
    }

    /**
     * Sends the event with the host activity's page info and the status as a string (1 on a
     * successful grab, 0 on failure). The cast requires a PurchasedLessonActivity host and throws
     * for any other activity.
     */
    private fun tracker(status: Int) {
        Tracker.tracker(
                page = (activity as PurchasedLessonActivity).pageInfo(),
                event = AppEvent.brandflipping,
                extraParams = createTrackerHashMap(status = status.toString())
        )
    }

    /**
     * Reads the id from the host activity's own view model, which is a different instance from
     * activityViewModel above; the same host requirement as tracker applies.
     */
    fun getCourseId(): String {
        return (activity as PurchasedLessonActivity).viewModel.getCourseId()
    }

}
