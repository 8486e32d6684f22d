/*
 * Runs the feedback form screen, where the user chooses between question feedback and a product
 * suggestion, can pick a question type and course, enters phone, QQ and content, and attaches up
 * to three images. Each input is pushed into a FeedBackViewModel. The fragment observes that view
 * model's LiveData to fill the labels, the image strip and the commit button state. On commit it
 * validates the text, uploads through the view model, and on success opens the success screen,
 * starts a file upload and logs a tracker event. If the feedback was never sent, its input is
 * cached when the fragment is destroyed.
 */
package com.zenletia.galtabex.feedback

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.classroom.common.isNotNullAndNotEmpty
import com.galtabex.library.base.kc.showError
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.melvozo.PictureSelector
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.zenletia.common.addTextChangedListener
import com.zenletia.common.loadUrlByGlide
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.feedback.dialog.FeedbackCourseDialog
import com.zenletia.galtabex.feedback.dialog.FeedbackQuestionTypeDialog
import com.zenletia.galtabex.feedback.oss.FeedbackOSSUtil
import com.zenletia.galtabex.feedback.tracker.FeedBackAppEvent
import com.zenletia.galtabex.feedback.utils.kcText
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.utils.SpUtils
import kotlinx.android.synthetic.main.layout_acty_feed_back.*

class FeedBackFragment : AbsFragment<FeedBackViewModel>() {
    override fun getContentId(): Int {
        return R.layout.layout_acty_feed_back
    }

    override fun isAutoObservePageLiveData(): Boolean {
        return false
    }

    override fun createViewModel(): FeedBackViewModel = createFragmentActivityViewModel(FeedBackViewModel::class.java)

    // Re-reads enablement from the view model itself rather than from an emitted object; it is
    // used after the image list changes.
    private fun switchCommitBtnStatus() {
        commit.isEnabled = viewModel.checkCommitBtnEnable()
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // The text listeners are only attached later by addTextChangedListener, so setting the
        // text here does not reach the view model; that is why the phone is also pushed
        // explicitly.
        SpUtils.getPhone()?.let {
            phone.kcText(it)
            viewModel.updatePhoneStr(it)
        }

        cb_question.kcText("问题反馈",true)
        // Type 1 shows the question-type row. The course row appears only when a type has already
        // been chosen and liveFeedbackExtra is non-null, so switching back from a suggestion
        // restores the earlier state.
        cb_question.setFilterClickListener {
            viewModel.updateFeedbackType(1)

            cl_questionType.setViewVisible()
            if(tv_questionType.text.toString().isNotNullAndNotEmpty()
                && viewModel.liveFeedbackExtra != null) {
                cl_questionClass.setViewVisible()
            }
            feed_content.hint = "请输入您的详细问题，请尽量表述完整，我们会尽快为您解决。(必填)"
        }


        cb_suggest.kcText("产品建议",true)
        // Type 2 has neither a question type nor a course, so both rows are hidden.
        cb_suggest.setFilterClickListener {
            viewModel.updateFeedbackType(2)
            cl_questionType.setViewGone()
            cl_questionClass.setViewGone()

            feed_content.hint = "请输入您的详细建议。(必填)"
        }

        if (viewModel.setLiveFeedbackExtra()) {
            // observed only so that the course list starts loading
            viewModel.getCourseList().observe(this){

            }
        }

        // This is feedbackLiveData, which differs by letter case from feedBackLiveData further
        // down. The course label falls back to liveFeedbackExtra's courseName when the emitted
        // feedback has none.
        viewModel.feedbackLiveData.observe(this){ feedBack ->
            tv_questionType.kcText(feedBack.optionDetailTitle)

            val defaultStr = feedBack.courseName
            tv_questionClass.kcText( defaultStr ?: (viewModel.liveFeedbackExtra?.courseName))
            cl_questionClass.setViewVisibleOrGone(feedBack.isNeedCourse)

            commit.isEnabled = feedBack.checkCommitBtnEnable()
        }

        // Prefetches the question list without a loading dialog or error, so the first tap on the
        // type row can usually open the dialog at once.
        requestQuestion(true)

        // Loads the list lazily: if it is still null or empty, it is fetched with a loading dialog
        // and the dialog opens after the load; otherwise the dialog opens directly.
        cl_questionType.setFilterClickListener {
            val myList = viewModel.myQuestionList
            if (myList.isNullOrEmpty()){
                requestQuestion()
            }else{
                showQuestionTypeDialog()
            }
        }

        // Choosing a course needs a logged-in user; otherwise the login screen opens and nothing
        // else happens.
        cl_questionClass.setFilterClickListener {
            if(!LoginModel.getInstance().hasLogin()){
                Utils.goToKCLogin(requireActivity())
                return@setFilterClickListener
            }
            val myList = viewModel.myCourseList
            if (myList.isNullOrEmpty()){
                requestCourse()
            }else{
                showCourseDialog()
            }
        }

        rg_feedbackType.check(R.id.cb_question)

        // The image strip scrolls horizontally.
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv_images.layoutManager = layoutManager

        addTextChangedListener()


        // Validation runs first, and a non-empty message aborts before any loading dialog is
        // shown.
        commit.setOnClickListener {
            val errorMsg = viewModel.verifyText()
            if(! errorMsg.isNullOrEmpty()){
                showError(requireActivity(),errorMsg)
                return@setOnClickListener
            }
            showKCLoadingDialog(requireActivity(), R.string.request_net_loading)
            viewModel.uploadAndCommitFeedBack().observe(this@FeedBackFragment, Observer{ feedBackId ->


                dismissLoadingDialog(requireActivity())

                // The status "0" or "1" only feeds the tracker event below. A null or empty id
                // counts as failure.
                val status: String
                if (feedBackId.isNullOrEmpty()) {
                    status = "0"
                    showError(requireActivity(), "上传失败")
                } else {
                    status = "1"
                    // The activity is finished before the async file upload of viewModel.feedback
                    // starts, so that upload does not depend on this screen staying alive.
                    FeedbackSuccessActivity.launch(requireContext())
                    requireActivity().finish()
                    FeedbackOSSUtil().uploadFileAsync(viewModel.feedback)
                }

                val feedBack = viewModel.feedback
                // pageInfo is null when the host activity does not implement PageInfoInterface.
                val pageInfo = (requireActivity() as? PageInfoInterface)?.pageInfo()
                Tracker.tracker(pageInfo, FeedBackAppEvent.submitButtonClick,
                    createTrackerHashMap(
                        feedType = feedBack.feedbackType.toString(),
                        isSucceed = status,
                        isImages = if (feedBack.images.isNullOrEmpty()) "0" else "1"))



            })
        }

        // Each emission closes any loading dialog, updates the size hint, and replaces the adapter
        // with one built on the current image paths.
        viewModel.feedBackLiveData.observe(this){ it ->

            dismissLoadingDialog(requireActivity())

            it?.let { feedBack ->
                tv_size.kcText("本次反馈会提交${feedBack.formatFeedBackFileSize()},建议在wifi环境下提交。")
                rv_images.adapter = ImageAdapter(requireActivity(), feedBack.images)
                switchCommitBtnStatus()
            }
        }

        viewModel.updateImagesList()
    }


    // With isFirst the load runs silently. Otherwise a loading dialog is shown, an empty or null
    // result shows a retry error, and a non-empty one opens the type dialog.
    private fun requestQuestion(isFirst:Boolean = false) {
        if (isFirst) {
            // observed only so that the question list starts loading
            viewModel.getQuestionList().observe(this){

            }
        } else {
            showKCLoadingDialog(requireActivity(), R.string.request_net_loading)
            viewModel.getQuestionList().observe(this){
                kotlin.run {
                    dismissLoadingDialog(requireActivity())
                    if (it.isNullOrEmpty()) {
                        showError(requireActivity(), "载入失败，请重试")
                        return@observe
                    }
                    showQuestionTypeDialog()
                }
            }
        }
    }


    // Works the same way as the non-first path of requestQuestion, but for the course list and
    // course dialog.
    private fun requestCourse() {
        showKCLoadingDialog(requireActivity(), R.string.request_net_loading)

        viewModel.getCourseList().observe(this){
            dismissLoadingDialog(requireActivity())
            if (it.isNullOrEmpty()) {
                showError(requireActivity(), "载入失败，请重试")
                return@observe
            }
            showCourseDialog()
        }
    }




    // Shows one cell per image path plus one trailing "add" cell. For example, with 2 paths there
    // are 3 items: positions 0 and 1 load images and position 2 is the visible add button. With 3
    // paths there are 4 items and the add cell is hidden.
    class ImageAdapter constructor(val activity: Activity, val list: ArrayList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(activity).inflate(R.layout.view_image, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun getItemCount(): Int {
            return list.size + 1
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView?.let {
                val iv = it.findViewById<QMUIRadiusImageView>(R.id.iv_picture)
                // Thumbnails are disabled, so only the enabled add cell takes the click that opens
                // PictureSelector. That picker receives the current list and a limit of 3.
                if (position != itemCount - 1) {
                    iv.isEnabled = false
                    // List entries are local paths, so they are loaded as file URLs.
                    iv.loadUrlByGlide("file://${list[position]}")
                } else {
                    iv.isEnabled = true
                    iv.setBackgroundResource(R.drawable.ic_add_image)
                    iv.setViewVisibleOrGone(list.size < 3)
                }
                iv.setOnClickListener {
                    PictureSelector(activity)
                            .originStr(list)
                            .count(3)
                            .start()
                }
            }
        }

    }


    // Mirrors each field into the view model on every change. The counter shows the content length
    // against 200, for example "57/200".
    private fun addTextChangedListener() {
        phone.addTextChangedListener {
            viewModel.updatePhoneStr(phone.text.toString())
        }

        qq.addTextChangedListener {
            viewModel.updateQQStr(qq.text.toString())
        }

        feed_content.addTextChangedListener {
            viewModel.updateFeedbackContent(feed_content.text)

            feed_content_number_tv.text = "${it.length}/200"
        }
    }

    // Maps AbsFragment's own dialog hooks onto the shared loading dialog.
    override fun showSelfDialog() {
        showKCLoadingDialog(requireActivity(), R.string.dialog_loading_message)
    }

    override fun closeSelfDialog() {
        dismissLoadingDialog(requireActivity())
    }


    // A non-empty successId marks a sent feedback. Only unsent input is cached, and this happens
    // before the superclass teardown.
    override fun onDestroy() {
        if (viewModel.feedback.successId.isNullOrEmpty()){
            viewModel.saveUnFeedBackCache()
        }
        super.onDestroy()
    }


    // Uses the child fragment manager with a fixed tag.
    private fun showQuestionTypeDialog() {
        FeedbackQuestionTypeDialog().show(childFragmentManager, "FeedbackQuestionTypeDialog")
    }

    private fun showCourseDialog() {
        FeedbackCourseDialog().show(childFragmentManager, "FeedbackCourseDialog")
    }

}
