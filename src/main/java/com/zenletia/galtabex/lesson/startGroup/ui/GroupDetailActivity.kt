/*
 * Shows the details of one study group, identified by the id passed in the launching intent. On
 * every resume the view model reloads the group data. Each non-null emission of its header
 * LiveData rebuilds the tag, the countdown or status label, the study content card, the member row
 * and the bottom action bar. The bottom bar's buttons join the group through the repository and
 * then reload, or open the share or task URIs. The error view's retry button reloads the same way.
 * Tracker page start and stop events bracket the activity's visible period.
 */
package com.zenletia.galtabex.lesson.startGroup.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.ToastUtils
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.live.utils.Utils
import com.zenletia.common.createGroupNullView
import com.zenletia.common.launchUriAction
import com.zenletia.galtabex.R
import com.zenletia.galtabex.ServerTime
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.dynamic.user.DynamicUserActivity
import com.zenletia.galtabex.lesson.startGroup.bean.GroupDetailEntity
import com.zenletia.galtabex.lesson.startGroup.bean.Member
import com.zenletia.galtabex.lesson.startGroup.request.GroupRepository
import com.zenletia.galtabex.lesson.startGroup.utils.GroupViewUtils
import com.zenletia.galtabex.lesson.startGroup.vm.GroupDetailViewModel
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.model.PageInfo

import kotlinx.android.synthetic.main.activity_groupdetail_body_layout.*
import kotlinx.android.synthetic.main.activity_groupdetail_body_item_layout.view.*
import kotlinx.android.synthetic.main.activity_group_detail_stady_content_layout.view.*

import java.util.ArrayList

class GroupDetailActivity : AbsGaltaBexActivity<GroupDetailViewModel>(), PageInfoInterface {

    override fun pageInfo() = pageInfoData

    /**
     * Built on first use; pageInfo() returns it, so every Tracker event from this page carries the
     * same page name.
     */
    private val pageInfoData: PageInfo by lazy {
        PageInfo().apply {
            pageName = "teamdetails"
        }
    }

    /**
     * Assigned only by the header observer. initContent and the fill methods read it, so they must
     * not run before the first non-null emission.
     */
    lateinit var groupDetailData: GroupDetailEntity

    override fun getContentId(): Int {
        return R.layout.activity_groupdetail_body_layout
    }

    override fun getTitleStr(): String {
        return "组队详情"
    }

    /**
     * Stays -1 when the intent has no "groupId" extra, and -1 is then what loadHeaderData
     * receives.
     */
    private var groupId = -1

    override fun getViewModelClazz(): Class<GroupDetailViewModel> {
        return GroupDetailViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here because onResume and the error view's retry both load with this id.
        groupId = intent.getIntExtra("groupId", -1)
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        val titleShadowView = rootViewGroup.findViewById<View>(R.id.title_bar_shadow_view)
        titleShadowView.setViewGone()
        // Null emissions are ignored, so the current layout stays on screen until a real entity
        // arrives.
        viewModel.headerLiveData.observe(this, Observer {
            if (it != null) {
                groupDetailData = it
                initContent()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just once, so the page shows fresh status after the user
        // returns from a share or task screen.
        viewModel.loadHeaderData(groupId)
    }

    override fun onStart() {
        super.onStart()
        // Paired with the Tracker.onStop call in onStop under the same event, so each visible
        // period is reported as one span.
        Tracker.onStart(this,AppEvent.grouplistbrowsing)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this,AppEvent.grouplistbrowsing)
    }

    private fun initContent() {
        if (groupDetailData.type == 1) {
            tag_text.kcText("听直播课", true)
        } else {
            tag_text.kcText("词汇训练", true)
        }
        // A countdown appears only when both statuses are 0. Its length is endTime minus the
        // current server time, in the same units as ServerTime.get(). For example, endTime 10000
        // and server time 4000 gives 6000. In every other case the server-supplied tag text is
        // shown instead.
        if (groupDetailData.teamStatus == 0 && groupDetailData.myStatus == 0) {
            right_top_text.setViewGone()
            right_top_text_countdown.start(groupDetailData.endTime - ServerTime.get())
            count_down_lv.setViewVisible()
        } else {
            right_top_text.setViewVisible()
            count_down_lv.setViewGone()
            right_top_text.setText(groupDetailData.tag.text)
            // Color.parseColor throws IllegalArgumentException if ftc is not a valid color string.
            right_top_text.setTextColor(Color.parseColor(groupDetailData.tag.ftc))
        }

        fillStadyContentView(groupDetailData.type)

        getMemberViews(member_layout, groupDetailData.members, groupDetailData.courseId)
        fillBottomView(groupDetailData, groupDetailData.myStatus, groupDetailData.teamStatus)
    }


    /**
     * When teamStatus is 3 no bar is built. (0, 0) gives a join button. myStatus 1 gives share
     * plus start task, with share enabled only when teamStatus is 0. myStatus 2 with teamStatus 0
     * gives share only. Every other combination leaves bottomView null, which hides the bar.
     */
    private fun fillBottomView(data: GroupDetailEntity, myStatus: Int, teamStatus: Int) {
        var bottomView: View? = null
        // Cleared first because this runs after every reload, and old bars would otherwise stack
        // up.
        bottom_view_lv.removeAllViews()
        if (teamStatus != 3) {
            if (teamStatus == 0 && myStatus == 0) {
                bottomView = GroupViewUtils.getBottomView2(this, null, "立即加入", false)
                // Each click starts a new join request and observes its LiveData with this
                // activity as the lifecycle owner.
                bottomView.findViewById<View>(com.ganweixueyuan.app.R.id.right_text)?.setFilterClickListener { _ ->
                    GroupRepository().submitJoin(data.courseId, data.groupId)
                        .observe(this, Observer {
                            // Tracks status "0" when the emission's state is ERROR and "1"
                            // otherwise.
                            Tracker.tracker(pageInfo(), AppEvent.immediatelytojoin, mapOf("status" to if (it.state == PageLiveData.ERROR) "0" else "1"))
                            if (it.state == PageLiveData.ERROR) {
                                ToastUtils.show(R.drawable.ic_kc_toast_warn, it.data)
                            }
                            // Reloads whatever the result, so the statuses and the bottom bar
                            // reflect the server's answer.
                            viewModel.loadHeaderData(groupId)
                        })
                }
            }


            if (myStatus == 1) {
                bottomView = GroupViewUtils.getBottomView2(this, "分享组队", "开始任务", teamStatus == 0)
                bottomView.findViewById<View>(com.ganweixueyuan.app.R.id.left_text)?.setFilterClickListener { v ->
                    if (teamStatus == 0) {
                        data.shareUrl.launchUriAction(this@GroupDetailActivity)
                        Tracker.tracker(pageInfo(), AppEvent.shareteam)
                    }
                }
                bottomView.findViewById<View>(com.ganweixueyuan.app.R.id.right_text)?.setFilterClickListener { v ->
                    data.toFinishAction.launchUriAction(this@GroupDetailActivity)
                    Tracker.tracker(pageInfo(), AppEvent.starttask)
                }
            }

            if (myStatus == 2 && teamStatus == 0) {
                bottomView = GroupViewUtils.getBottomView1(this, "分享组队")
                bottomView?.findViewById<View>(com.ganweixueyuan.app.R.id.share_text)?.setFilterClickListener { v ->
                    data.shareUrl.launchUriAction(this@GroupDetailActivity)
                    Tracker.tracker(pageInfo(), AppEvent.shareteam)
                }

            }
        }

        if (bottomView != null) {
            // The tips line is hidden when the team is finished or the user's status is 2.
            // Otherwise it is shown.
            if (data.teamStatus == 3 || data.myStatus == 2) {
                bottomView.findViewById<TextView>(R.id.tips_view).setViewGone()
            } else {
                bottomView.findViewById<TextView>(R.id.tips_view).setViewVisible()
                // The remind text replaces the layout's text only when it is non-empty. A null or
                // empty remind leaves whatever the tips view already held.
                if (data.remind.isNullOrEmpty().not()) {
                    bottomView.findViewById<TextView>(R.id.tips_text_view).text = data.remind
                }
            }
            bottom_view_lv.addView(bottomView)
            bottom_view_lv.setViewVisibleOrGone(true)
            // A 93 dp bottom padding keeps the end of the scroll content from being hidden under
            // the bar. It is reset to 0 when no bar is shown.
            scroll_view.setPadding(0, 0, 0, Utils.dp2px(this, 93f))
        } else {
            bottom_view_lv.setViewVisibleOrGone(false)
            scroll_view.setPadding(0, 0, 0, Utils.dp2px(this, 0f))
        }

    }

    /**
     * Rebuilds the member row from scratch. Tapping an item opens that member's user page, passing
     * the uid and courseId as strings.
     */
    private fun getMemberViews(memberLayout: LinearLayout, members: List<Member>, courseId: Int) {

        memberLayout?.removeAllViews()
        for ((index, member) in members.withIndex()) {
            val memberItem =
                View.inflate(this, R.layout.activity_groupdetail_body_item_layout, null)
            memberItem.setFilterClickListener {
                it.context.let {
                    DynamicUserActivity.launch(it, member.uid.toString(), courseId.toString())
                }
            }
            // A status of 0 always shows the un_join image, even when an avatar URL is present. A
            // null avatar falls back to the default portrait.
            if (member.status == 0) {
                memberItem.avatar_image.setImageResource(R.drawable.un_join)
            } else if (member.avatar == null) {
                memberItem.avatar_image.setImageResource(R.drawable.ic_personalcenter_portrait)
            } else {
                memberItem.avatar_image.loadImageWebp(member.avatar, true)
            }
            // Only the first member in the list gets the gold ring. All others get the gray one.
            if (index == 0) {
                memberItem.avatar_image_bg.setBackgroundResource(R.drawable.circle_gold_flag)
            } else {
                memberItem.avatar_image_bg.setBackgroundResource(R.drawable.circle_gray_flag)
            }
            // Each badge's visibility is set before loading, so a view is never left showing a
            // stale badge when its icon is null.
            memberItem.clan_icon.setViewVisibleOrGone(member.clanIcon != null)
            memberItem.seat_icon.setViewVisibleOrGone(member.seatIcon != null)
            if (member.clanIcon != null) {
                memberItem.clan_icon.loadImageWebp(member.clanIcon, true)
            }
            if (member.seatIcon != null) {
                memberItem.seat_icon.loadImageWebp(member.seatIcon, true)
            }
            memberItem.member_name.kcText(member.nickname, true)
            // GroupViewUtils sets the status label from the member's status.
            GroupViewUtils.getMemberTypeString(memberItem.status_text, member.status)
            memberLayout?.addView(memberItem)
        }
    }


    /**
     * The tag argument is the group type. 1 fills the live-lesson card from
     * groupDetailData.lesson, and any other value fills the vocabulary card from
     * groupDetailData.word. The container is emptied first so repeated reloads do not add
     * duplicate cards.
     */
    private fun fillStadyContentView(tag: Int) {
        (rootViewGroup.findViewById<ViewGroup>(com.ganweixueyuan.app.R.id.stady_content_lv)).removeAllViews()
        var itemview =
            View.inflate(this, R.layout.activity_group_detail_stady_content_layout, null)
        if (tag == 1) {
            itemview.zhibo_layout.setViewVisible()
            itemview.word_layout.setViewGone()
            itemview.zhibo_layout.lesson_name.text = groupDetailData.lesson.lessonTitle
            // The lesson's remind text is shown in the teacher-name view.
            itemview.zhibo_layout.lesson_teacher_name.text = groupDetailData.lesson.remind
            itemview.zhibo_layout.lesson_item_label.text = groupDetailData.lesson.tag

        } else {
            itemview.word_layout.setViewVisible()
            itemview.zhibo_layout.setViewGone()
            itemview.word_layout.text_remind.kcText(groupDetailData.word.remind, true)

        }
        (rootViewGroup.findViewById<ViewGroup>(com.ganweixueyuan.app.R.id.stady_content_lv)).addView(itemview)


    }

    override fun createErrorView(
        listener: View.OnClickListener?,
        errorMsgs: ArrayList<String>,
        errorImgRes: Int
    ): View {

        // Replaces the base class's error view with the empty-group layout. Its button triggers
        // the retry lambda below.
        return rootViewGroup.createGroupNullView(
            "啊哦～网络沉迷于学习不在线啦～",
            R.drawable.group_null,
            "重新加载",
            false
        ) {
            // Sets the page state to LOADING before reloading, so that state is in place while the
            // request runs.
            viewModel.pageLiveData.value = PageLiveData.LOADING
            viewModel.loadHeaderData(groupId)
        }
    }

    companion object {
        /**
         * Passes the nullable id as the "groupId" extra that onCreate reads back with getIntExtra.
         */
        fun launch(context: Context, groupId: Int?) {
            val intent = Intent(context, GroupDetailActivity::class.java)
            intent.putExtra("groupId", groupId)
            context.startActivity(intent)
        }
    }

}
