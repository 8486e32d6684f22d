/*
 * Shows one feedback work order: its fields, up to three pictures, the closing reply, and the
 * reply list in HistoryDetailReplayFragment. The view model holds the order, and events from the
 * reply list and from uploads arrive over LiveDataBus channels that onCreate subscribes to. A
 * non-empty reply list adds a bottom bar for sending text, a picture or a log, unless the order is
 * completed. fileAppEvent records the last send so the shared success and failure handlers report
 * the matching tracker event, and timestamp fields throttle sending. Page-view tracking starts on
 * each reply list emission, ends in onStop and restarts in onRestart.
 */
package com.zenletia.galtabex.feedback.history_detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import com.galtabex.classroom.common.isNotNullAndNotEmpty
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.galtabex.library.base.kc.showError
import com.galtabex.library.base.kc.showSuccess
import com.galtabex.library.base.kc.ui.AbsVipActivity
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.galtabex.library.qbank.analyze.base.startFullImageActivity
import com.melvozo.PictureSelector
import com.zenletia.common.addTextChangedListener
import com.zenletia.common.loadUrlByGlide
import com.zenletia.galtabex.LiveDataBus
import com.zenletia.galtabex.R
import com.zenletia.galtabex.ServerTime
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.ui.RoundImageView
import com.zenletia.galtabex.feedback.history.FeedBackHistoryBean
import com.zenletia.galtabex.feedback.tracker.FeedBackAppEvent
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEventInterface
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo

class FeedbackHistoryDetailActivity : AbsVipActivity<FeedbackHistoryDetailViewModel>(), PageInfoInterface {

    override fun createAppBarWrapper(): BarViewInterface {
        return object : BarViewInterface {
            override fun getBarLayoutId(): Int {
                return R.layout.activity_feedback_history_detail_header_layout
            }

            /**
             * Tapping anywhere on the header bar collapses the file menu that the bottom bar's
             * more button opens.
             */
            override fun initBarView(view: View) {
                view.setOnClickListener {
                    hideMoreMenu()
                }
            }
        }
    }

    override fun getContentId() = R.layout.common_fragment_container

    private var title = "工单"
    override fun getTitleStr(): String? {
        return "工单"
    }

    override fun getViewModelClazz(): Class<FeedbackHistoryDetailViewModel> {
        return FeedbackHistoryDetailViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The title bar gets the page's gray background here; delayInit later hides its shadow.
        rootViewGroup.findViewById<View>(R.id.template_title_bar_vs).setBackgroundColor(getColorCompat(R.color.gray_f8))

        // The reply list lives in a separate fragment, and its results reach this activity only
        // through the LiveDataBus channel watched in observerData.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, HistoryDetailReplayFragment())
            .commitAllowingStateLoss()

        // With an order present, the title gets its id appended; showTitle and hideTitle both
        // reapply this value, so the base class cannot switch it back to the plain title.
        viewModel.historyData?.let {
            title = "工单#${it.id}"
            setNewTitle(title)
        }
        observerData()
    }

    override fun showTitle() {
        setNewTitle(title)
    }

    override fun hideTitle() {
        setNewTitle(title)
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)

        val shadowView = rootViewGroup.findViewById<View>(R.id.title_bar_shadow_view)
        shadowView.setViewGone()

        // When historyData is null every field keeps its layout default.
        viewModel.historyData?.let {
            findViewById<TextView>(R.id.historyDetailTv1).kcText(it.typeTxt)
            findViewById<TextView>(R.id.historyDetailTypeTv).kcText(it.issueTxt)
            findViewById<TextView>(R.id.historyDetailStatusTv).kcText(it.getStateStr(), true)
            // The status text is enabled for a null status and any status other than 1.
            findViewById<TextView>(R.id.historyDetailStatusTv).isEnabled = it.status == null || it.status != 1
            findViewById<TextView>(R.id.historyDetailDescTv).kcText(it.content)
            findViewById<TextView>(R.id.historyDetailTimeTv).kcText(it.ctime)

            // Each slot is filled only if the order has a picture at that index.
            showFeedbackImgWall(findViewById(R.id.historyDetailImgIv1), 0)
            showFeedbackImgWall(findViewById(R.id.historyDetailImgIv2), 1)
            showFeedbackImgWall(findViewById(R.id.historyDetailImgIv3), 2)

            // The closing reply section appears only for a completed order.
            findViewById<LinearLayout>(R.id.historyDetailReplayLl).setViewVisibleOrGone(it.isCompleted)
            findViewById<TextView>(R.id.historyDetailReplayContentTv).kcText(it.result)
            findViewById<TextView>(R.id.historyDetailReplayTimeTv).kcText(it.finishTime)
        }
    }

    private fun observerData() {
        // The channel key is the reply entity's class string, which must match the key used by
        // whatever posts the reply list.
        LiveDataBus.getLiveDataBus<CommonListEntity<*>>(FeedbackReplayItemEntity::class.toString())
            ?.observe(this, Observer {
                if (it != null) {
                    // This runs on every reply list emission, so configNewQuestionBottom must
                    // tolerate repeated calls.
                    if (it.isListNotEmpty()) {//数据不为空
                        configNewQuestionBottom()
                    } else {//数据为空
                        if (viewModel.historyData != null && viewModel.historyData!!.isCompleted) {//已关闭
                            findViewById<TextView>(R.id.historyDetailMsgTipTv).setViewGone()
                        }
                    }

                    if (viewModel.historyData != null) {
                        // workOrderReply is "2" for a completed order, otherwise "1" if replies
                        // exist and "0" if not; for example, an open order with two replies
                        // reports "1".
                        Tracker.onStart(this, FeedBackAppEvent.workOrderDetailPageView,
                            createTrackerHashMap(workOrderId=viewModel.historyData?.id,
                                workOrderStatus=viewModel.historyData?.status?.toString(),
                            workOrderReply = if(viewModel.historyData?.isCompleted == true)"2" else if (it.isListNotEmpty()) "1" else "0"
                        ))
                    }
                }
            })

        LiveDataBus.getLiveDataBus<String>("upload_new_question_success")
            ?.observe(this, Observer {
                // Any successful send, whether text, picture or log, arrives here, so the loading
                // dialog is closed and the reply list is reloaded to show the new entry.
                dismissLoadingDialog()
                viewModel.requestFeedbackReplay()
                showSuccess(it)
                // Every success restarts the log cooldown, including a successful text message.
                preSubmitFileTimestamps = ServerTime.get()
                val contentTv = rootViewGroup.findViewById<EditText>(R.id.newQuestionContentTv)
                contentTv.setText("")
                contentTv.clearFocus()
                // Picture and log successes are tracked with status "1"; text successes are only
                // counted toward the per-minute message limit.
                fileAppEvent?.let { event ->
                    if (event == FeedBackAppEvent.sendLogUpload || event == FeedBackAppEvent.sendPictureUpload) {
                        Tracker.tracker(
                            pageInfo(), event, createTrackerHashMap(
                                workOrderId = viewModel.historyData?.id,
                                workOrderStatus = "1"
                            )
                        )
                    } else if (event == FeedBackAppEvent.sendMessageClick) {
                        successMessage++
                    }
                }
            })

        LiveDataBus.getLiveDataBus<String>("upload_new_question_failed")
            ?.observe(this, Observer {
                dismissLoadingDialog()
                showError(it)
                // Failures of any kind, text included, are tracked with status "0".
                fileAppEvent?.let { event ->
                    Tracker.tracker(
                        pageInfo(), event, createTrackerHashMap(
                            workOrderId = viewModel.historyData?.id,
                            workOrderStatus = "0"
                        )
                    )
                }
            })

    }


    /**
     * Start of the current one-minute message window; at 0 the first send always opens a new
     * window.
     */
    var preSubmitMessageTimestamps: Long = 0
    /**
     * Time of the last successful send of any kind; log uploads are refused until 60 s have passed
     * from it.
     */
    var preSubmitFileTimestamps: Long = 0
    var successMessage = 0//成功条数
    val maxMessageOneMinute = 3//一分钟内能成功发送的条数
    /**
     * The kind of the last send, read by the success and failure observers, which cannot tell the
     * kinds apart on their own.
     */
    var fileAppEvent: AppEventInterface? = null
    private fun configNewQuestionBottom() {

        //已关闭，不显示
        if (viewModel.historyData != null && viewModel.historyData!!.isCompleted) return

        // The bar is built from the stub only while the stub is still found by this id, which
        // keeps repeated reply emissions from building it again.
        if (rootViewGroup.findViewById<View>(R.id.template_mongolia_vs) != null) {
            val viewStub = getMongoliaViewStub()
            viewStub.layoutResource = R.layout.activity_feedback_history_detail_bottom_layout
            val bottomView = viewStub.inflate()
            //拦截点击，不向下层传递
            bottomView.setOnClickListener {

            }
            // The cast requires the stub's parent to be a RelativeLayout, and the bar is pinned to
            // the bottom at full width.
            val params = bottomView.layoutParams as RelativeLayout.LayoutParams
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            bottomView.layoutParams = params

            val moreIv = bottomView.findViewById<ImageView>(R.id.newQuestionNewFileIv)
            moreIv.setFilterClickListener {
                Tracker.tracker(pageInfo(),FeedBackAppEvent.moreMenuClick,createTrackerHashMap(workOrderId = viewModel.historyData?.id))

                bottomView.findViewById<Group>(R.id.newQuestionFileGroup).setViewVisible()
            }

            val contentTv = bottomView.findViewById<EditText>(R.id.newQuestionContentTv)
            // The send button is enabled only while the box has text; the click handler still
            // trims and rechecks, so whitespace alone is never sent.
            contentTv.addTextChangedListener {
                bottomView.findViewById<Button>(R.id.newQuestionSendBtn).isEnabled = it.isNotNullAndNotEmpty()
            }

            val newQuestionSendBtn = bottomView.findViewById<Button>(R.id.newQuestionSendBtn)
            newQuestionSendBtn.setFilterClickListener {
                val content = contentTv.text.toString().trim()
                if (content.isEmpty()) return@setFilterClickListener
                // For example, a window opens at t=0 and three sends succeed by t=20 s; a fourth
                // tap at t=30 s is refused, while a tap at t=61 s opens a new window and resets
                // the count. Failed sends do not count.
                if (ServerTime.get() - preSubmitMessageTimestamps > 60*1000) {
                    preSubmitMessageTimestamps = ServerTime.get()
                    successMessage = 0
                } else {
                    if (successMessage >= maxMessageOneMinute) {
                        showError("你的手速太快啦！休息一下再发送")
                        return@setFilterClickListener
                    }
                }
                // fileAppEvent is set after the upload call, which relies on the success or
                // failure callback arriving later on the main thread.
                this.showKCLoadingDialog()
                viewModel.uploadNewQuestionContent(content)
                Tracker.tracker(pageInfo(),FeedBackAppEvent.sendMessageClick,createTrackerHashMap(workOrderId = viewModel.historyData?.id))
                fileAppEvent = FeedBackAppEvent.sendMessageClick
            }

            val picTv = bottomView.findViewById<TextView>(R.id.newQuestionPicTv)
            picTv.setFilterClickListener {
                // Only one image is picked here, and the upload itself starts in onActivityResult.
                PictureSelector(this).count(1).start()
                bottomView.findViewById<Group>(R.id.newQuestionFileGroup).setViewGone()

                Tracker.tracker(pageInfo(),FeedBackAppEvent.sendPictureClick,createTrackerHashMap(workOrderId = viewModel.historyData?.id))
                // This is set before the picker returns so a later result is reported as a picture
                // upload.
                fileAppEvent = FeedBackAppEvent.sendPictureUpload
            }

            val logTv = bottomView.findViewById<TextView>(R.id.newQuestionLogTv)
            logTv.setFilterClickListener {
                // For example, a success at t=100 s followed by a log tap at t=130 s gives 30,000
                // < 60,000, so the tap is refused; a tap at t=161 s goes through.
                if (ServerTime.get() - preSubmitFileTimestamps < 60*1000) {
                    showError("你的手速太快啦！休息一下再发送")
                    return@setFilterClickListener
                }
                this.showKCLoadingDialog()
                viewModel.uploadNewQuestionFile()
                bottomView.findViewById<Group>(R.id.newQuestionFileGroup).setViewGone()

                Tracker.tracker(pageInfo(),FeedBackAppEvent.sendLogClick,createTrackerHashMap(workOrderId = viewModel.historyData?.id))
                fileAppEvent = FeedBackAppEvent.sendLogUpload
            }

        }

    }


    //隐藏更多菜单
    fun hideMoreMenu() {
        // The group exists only after the bottom bar has been built, hence the null-safe call.
        rootViewGroup.findViewById<Group>(R.id.newQuestionFileGroup)?.setViewGone()
    }


    private fun showFeedbackImgWall(img:RoundImageView, index: Int) {
        // With two pictures, slots 0 and 1 are shown and slot 2 keeps its layout visibility.
        if (viewModel.historyData != null && viewModel.historyData!!.pictures != null && viewModel.historyData!!.pictures!!.size > index) {
            val url = viewModel.historyData!!.pictures!![index]
            img.loadUrlByGlide(url)
            img.setViewVisible()
            img.setFilterClickListener {
                // The full-screen viewer gets only the tapped picture, not the whole list.
                startFullImageActivity(arrayListOf(url), 0, false)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result, read here as a request this picker did not start, changes nothing.
        val imgs = PictureSelector.onActivityResultString(requestCode, resultCode, data)
        if (imgs != null) {
            if (imgs.isEmpty()) dismissLoadingDialog() else {//异步回调使用返回值大小判断loading终止
                this.showKCLoadingDialog()
                // Only the first path is uploaded, which matches the single-image limit set when
                // the picker was opened.
                viewModel.uploadNewQuestionImg(imgs[0])
                fileAppEvent = FeedBackAppEvent.sendPictureUpload
            }
        }
    }

    companion object {
        const val HISTORY_DATA = "historyData"
        /**
         * The bean is passed as a Serializable extra under HISTORY_DATA, so FeedBackHistoryBean
         * must stay serializable.
         */
        fun launch(context: Context, historyData: FeedBackHistoryBean) {
            val intent = Intent(context, FeedbackHistoryDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(HISTORY_DATA, historyData)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun isAutoObservePageLiveData(): Boolean {
        return false
    }

    override fun pageInfo(): PageInfo {
        // The tracker page name is looked up by this activity's class.
        return PageInfo(PageNameConfig.get(FeedbackHistoryDetailActivity::class.java))
    }

    override fun onStop() {
        super.onStop()
        if (viewModel.historyData != null) {
            // This ends the page view started by the observer, using the last reply list held by
            // the bus, with the same reply codes as the observer.
            Tracker.onStop(this,FeedBackAppEvent.workOrderDetailPageView,createTrackerHashMap(
                workOrderId=viewModel.historyData?.id,
                workOrderStatus=viewModel.historyData?.status?.toString(),
                workOrderReply = if(viewModel.historyData?.isCompleted == true)"2" else  if (LiveDataBus.getLiveDataBus<CommonListEntity<*>>(FeedbackReplayItemEntity::class.toString())?.value?.isListNotEmpty() == true) "1" else "0"
            ))
        }
    }

    override fun onRestart() {
        super.onRestart()
        if (viewModel.historyData != null) {
            // Coming back to the page starts the page view that onStop ended, with the same codes.
            Tracker.onStart(this,FeedBackAppEvent.workOrderDetailPageView,createTrackerHashMap(
                workOrderId=viewModel.historyData?.id,
                workOrderStatus=viewModel.historyData?.status?.toString(),
                workOrderReply = if(viewModel.historyData?.isCompleted == true)"2" else  if (LiveDataBus.getLiveDataBus<CommonListEntity<*>>(FeedbackReplayItemEntity::class.toString())?.value?.isListNotEmpty() == true) "1" else "0"
            ))
        }
    }

}
