/*
 * Binds a composition question to a list row, where the answer is one or two photos stored in the
 * question's userAnswer as a single string, with two entries joined by a comma. The same string
 * drives everything. The photo buttons show it, their delete handlers rewrite it and ask the
 * activity's view model to refresh, and the analysis view resolves each entry through OSSUtils
 * before loading it with Fresco. Without analysis the row shows the photo slots and an upload
 * button that hands the commit to the owner's callback. With analysis it hides those controls and
 * shows the analysis text plus the submitted photos. Every handler casts the row's context to
 * AfterClassPracticeActivity, so the row must live in that activity.
 */
package com.zenletia.galtabex.lesson.practice.adapter.viewHolder

import android.Manifest
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.htmlStr
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.fullimageview.FullImageActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.melvozo.PictureSelector
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.network.OSSUtils
import com.zenletia.galtabex.lesson.practice.adapter.AfterClassPracticeQuestionAdapter
import com.zenletia.galtabex.lesson.practice.model.PracticeQuestion
import com.zenletia.galtabex.lesson.practice.ui.AfterClassPracticeActivity
import com.zenletia.galtabex.lesson.practice.ui.view.AfterClassPhotoButton
import com.zenletia.galtabex.rxjava.OnNextObserver
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap

/**
 * The adapter is used only to give the base class its row data list.
 */
class QuestionCompositionViewHolder(
        private val adapter: SimpleRecyclerViewAdapter<PracticeQuestion>,
        itemView: View,
        onBottomButtonClicked: (AfterClassPracticeQuestionAdapter.BottomButtonType) -> Unit
) : BaseQuestionViewHolder(adapter.rvDatas, itemView, onBottomButtonClicked) {


    /**
     * Kept as a property because a bare constructor parameter is not visible inside methods, and
     * the upload click handler needs to call it.
     */
    private val onBottomButtonClicked = onBottomButtonClicked

    /**
     * Re-wires every listener on each bind, so a recycled row never keeps handlers that capture a
     * previous question's data.
     */
    override fun bindOtherViewData(data: PracticeQuestion, isAllQuestionAnswered: Boolean) {

        itemView.findViewById<TextView>(R.id.exam_template_content_tv).text = data.title.txt?.htmlStr()

        // The title view is hidden when the text is null or empty, so an empty question has no
        // blank gap.
        itemView.findViewById<TextView>(R.id.exam_template_content_tv).setViewVisibleOrGone(!data.title.txt.isNullOrEmpty())


        // An empty slot opens the camera flow. A filled slot opens only its own image full screen,
        // starting at index 0.
        itemView.findViewById<AfterClassPhotoButton>(R.id.photo_btn_1).setOnClickListener {
            val imageUrl = itemView.findViewById<AfterClassPhotoButton>(R.id.photo_btn_1).imageUri
            if (imageUrl.isNullOrEmpty()) {
                // The cast throws ClassCastException if the row is hosted by any other context.
                launchCamera(itemView.context as AfterClassPracticeActivity)
            } else {
                FullImageActivity.launch(itemView.findViewById<AfterClassPhotoButton>(R.id.photo_btn_1).rootView.context, arrayListOf(imageUrl)
                        , 0, false, R.color.black, false)
            }
        }

        // Removes every occurrence of the deleted url, then strips every comma. For example,
        // "a.jpg,b.jpg" minus "a.jpg" becomes ",b.jpg" and then "b.jpg". Deleting the last photo
        // leaves an empty string, and a null answer stays null.
        itemView.findViewById<AfterClassPhotoButton>(R.id.photo_btn_1).setDeleteClick { url ->
            var lastAnswer = data.userAnswer?.replace(url, "")
            data.userAnswer = lastAnswer?.replace(",", "")
            (itemView.findViewById<AfterClassPhotoButton>(R.id.photo_btn_1).context as AfterClassPracticeActivity).viewModel.refresh()
        }

        // Same behaviour as the first slot, applied to the second photo.
        itemView.findViewById<AfterClassPhotoButton>(R.id.photo_btn_2).setOnClickListener {
            val imageUrl = itemView.findViewById<AfterClassPhotoButton>(R.id.photo_btn_2).imageUri
            if (imageUrl.isNullOrEmpty()) {
                launchCamera(itemView.context as AfterClassPracticeActivity)
            } else {
                FullImageActivity.launch(itemView.findViewById<AfterClassPhotoButton>(R.id.photo_btn_2).rootView.context, arrayListOf(imageUrl)
                        , 0, false, R.color.black, false)
            }
        }
        itemView.findViewById<AfterClassPhotoButton>(R.id.photo_btn_2).setDeleteClick { url ->
            var lastAnswer = data.userAnswer?.replace(url, "")
            data.userAnswer = lastAnswer?.replace(",", "")
            (itemView.context as AfterClassPracticeActivity).viewModel.refresh()
        }
        // Upload can be pressed only once at least one photo reference exists.
        itemView.findViewById<TextView>(R.id.btn_upload).isEnabled = !data.userAnswer.isNullOrEmpty()
        itemView.findViewById<TextView>(R.id.btn_upload).setOnClickListener {
            val activity = itemView.context as AfterClassPracticeActivity
            // When subExe is null, the exerciseId sent is the text "null", because Kotlin's
            // toString on a null value returns "null".
            Tracker.tracker(activity.pageInfo(), AppEvent.submitPicClick
                    , createTrackerHashMap(activity.courseId, activity.lessonId, exerciseId = activity.subExe?.id.toString(), businessTag = activity.subExe?.tags))


            // The holder uploads nothing itself; the owner decides what COMMIT does.
            onBottomButtonClicked(AfterClassPracticeQuestionAdapter.BottomButtonType.COMMIT)

        }
        // Analysis mode replaces the input controls entirely, so input mode must restore their
        // visibility here.
        if (data.isShowAnalysis) {
            showCompositionAnalysis(data, itemView)
        } else {
            if (!data.userAnswer.isNullOrEmpty() && data.userAnswer!!.isNotEmpty()) {
                itemView.findViewById<ConstraintLayout>(R.id.analyze_part).setViewGone()
                itemView.findViewById<AfterClassPhotoButton>(R.id.photo_btn_1).setViewVisible()
                // With "a,b", slot 1 gets "a" and slot 2 gets "b". With "a,", slot 2 gets an empty
                // string. Any third entry is ignored.
                if (data.userAnswer!!.contains(",")) {
                    val urls = data.userAnswer!!.split(",")
                    itemView.findViewById<AfterClassPhotoButton>(R.id.photo_btn_1).setImage(urls[0])
                    itemView.findViewById<AfterClassPhotoButton>(R.id.photo_btn_2).setImage(urls[1])
                    itemView.findViewById<AfterClassPhotoButton>(R.id.photo_btn_2).setViewVisible()
                } else {
                    // One photo: slot 2 is shown with no image, and its click handler opens the
                    // camera when its imageUri is empty, which lets the user add a second photo.
                    itemView.findViewById<AfterClassPhotoButton>(R.id.photo_btn_1).setImage(data.userAnswer!!)
                    itemView.findViewById<AfterClassPhotoButton>(R.id.photo_btn_2).setImage("")
                    itemView.findViewById<AfterClassPhotoButton>(R.id.photo_btn_2).setViewVisible()
                }
            } else {
                // No answer: only slot 1 is shown, so the user adds photos one at a time.
                itemView.findViewById<ConstraintLayout>(R.id.analyze_part).setViewGone()
                itemView.findViewById<AfterClassPhotoButton>(R.id.photo_btn_1).setViewVisible()
                itemView.findViewById<AfterClassPhotoButton>(R.id.photo_btn_1).setImage("")
                itemView.findViewById<AfterClassPhotoButton>(R.id.photo_btn_2).setImage("")
                itemView.findViewById<AfterClassPhotoButton>(R.id.photo_btn_2).setViewGone()
            }
            itemView.findViewById<TextView>(R.id.btn_upload).setViewVisible()
        }

    }

    /**
     * 启动相册
     */
    internal fun launchCamera(activity: AfterClassPracticeActivity) {
        // Logs the photo-choice event, then requests camera and storage-read permissions together.
        Tracker.tracker(activity.pageInfo(), AppEvent.choicePicClick
                , createTrackerHashMap(activity.courseId, activity.lessonId, exerciseId = activity.subExe?.id.toString(), businessTag = activity.subExe?.tags))
        RxPermissions(activity).request(Manifest.permission.CAMERA
                , Manifest.permission.READ_EXTERNAL_STORAGE
        )
                .subscribe(object : OnNextObserver<Boolean>() {
                    override fun onNext(t: Boolean) {
                        // RxPermissions emits true only when every requested permission is
                        // granted. On denial nothing opens and no message is shown.
                        if (t) {
                            PictureSelector(activity).showCamera(true).count(1).start()
                        }
                    }
                })
    }

    //作文题要展示的解析（分成两张图的可能）
    private fun showCompositionAnalysis(question: PracticeQuestion, rootView: View) {
        // Hides all input controls, including upload, which input mode shows again on the next
        // bind.
        rootView.findViewById<AfterClassPhotoButton>(R.id.photo_btn_1).setViewGone()
        rootView.findViewById<AfterClassPhotoButton>(R.id.photo_btn_2).setViewGone()
        rootView.findViewById<TextView>(R.id.btn_upload).setViewGone()
        rootView.findViewById<ConstraintLayout>(R.id.analyze_part).setViewVisible()

        rootView.findViewById<TextView>(R.id.analyze_answer_analysis_answer).text = question.analysis?.txt?.htmlStr()
        // The analysis body and its title share one condition, so they appear and disappear
        // together.
        rootView.findViewById<TextView>(R.id.analyze_answer_analysis_answer).setViewVisibleOrGone(!question.analysis?.txt.isNullOrEmpty())
        rootView.findViewById<TextView>(R.id.analyze_title).setViewVisibleOrGone(!question.analysis?.txt.isNullOrEmpty())


        // The "my answer" block appears only when a submitted photo exists.
        if (question.userAnswer.isNullOrEmpty() || question.userAnswer!!.isEmpty()) {
            rootView.findViewById<ConstraintLayout>(R.id.my_answer).setViewGone()
        } else {
            rootView.findViewById<ConstraintLayout>(R.id.my_answer).setViewVisible()
            if (question.userAnswer!!.contains(",")) {
                val urls = question.userAnswer!!.split(",")
                // Two photos are shown side by side at 92dp each. A single photo gets 188dp,
                // converted to pixels with DensityUtil.
                rootView.findViewById<SimpleDraweeView>(R.id.my_answer_1).layoutParams.height = DensityUtil.dip2px(rootView.context, 92f)
                // Each stored entry is first turned into a loadable URL by OSSUtils.getUrl. The
                // image and its full-screen click are set only when that URL is emitted.
                OSSUtils.INSTANCE.getUrl(urls[0]).subscribe { url ->
                    setSimpleDrawee(url, rootView.findViewById(R.id.my_answer_1))
                    rootView.findViewById<SimpleDraweeView>(R.id.my_answer_1).setOnClickListener {
                        FullImageActivity.launch(rootView.context, arrayListOf(url), 0, false, R.color.black, false)
                    }
                }
                OSSUtils.INSTANCE.getUrl(urls[1]).subscribe { url ->
                    setSimpleDrawee(url, rootView.findViewById(R.id.my_answer_2))
                    rootView.findViewById<SimpleDraweeView>(R.id.my_answer_2).setOnClickListener {
                        FullImageActivity.launch(rootView.context, arrayListOf(url), 0, false, R.color.black, false)
                    }
                }
                rootView.findViewById<SimpleDraweeView>(R.id.my_answer_2).setViewVisible()
                rootView.findViewById<TextView>(R.id.answer_index_1).setViewVisible()
                rootView.findViewById<TextView>(R.id.answer_index_2).setViewVisible()
            } else {
                rootView.findViewById<SimpleDraweeView>(R.id.my_answer_1).layoutParams.height = DensityUtil.dip2px(rootView.context, 188f)
                OSSUtils.INSTANCE.getUrl(question.userAnswer!!).subscribe { url ->
                    setSimpleDrawee(url, rootView.findViewById(R.id.my_answer_1))
                    rootView.findViewById<SimpleDraweeView>(R.id.my_answer_1).setOnClickListener {
                        FullImageActivity.launch(rootView.context, arrayListOf(url), 0, false, R.color.black, false)
                    }
                }

                // Clears and hides the second image and both index labels, so a reused row does
                // not keep a previous two-photo layout.
                rootView.findViewById<SimpleDraweeView>(R.id.my_answer_2).setImageURI("")
                rootView.findViewById<SimpleDraweeView>(R.id.my_answer_2).setViewGone()
                rootView.findViewById<TextView>(R.id.answer_index_2).setViewGone()
                rootView.findViewById<TextView>(R.id.answer_index_1).setViewGone()
            }
        }

    }

    /**
     * Decodes at the view's size only after layout has measured it. Before that, the resize
     * options are null and no downscaling is requested. Passing the old controller lets Fresco
     * reuse it instead of building a fresh one.
     */
    internal fun setSimpleDrawee(url: String, imageView: SimpleDraweeView) {
        ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setResizeOptions(
                if (imageView.width > 0 && imageView.height > 0) ResizeOptions(imageView.width, imageView.height) else null
        ).build().apply {
            val controller =
                    Fresco.newDraweeControllerBuilder().setOldController(imageView.controller).setImageRequest(this).build()
            imageView.controller = controller
        }
    }


    override fun refreshBottomButtonState(data: PracticeQuestion, isAllQuestionAnswered: Boolean) {
        // "Last one" comes from the view model, not from the row's index.
        val isLastOne = (itemView.context as AfterClassPracticeActivity).viewModel.isCurrentQuestionEnd()
        itemView.findViewById<LinearLayout>(R.id.bottom_button_part).setViewVisible()


        if (isLastOne) {
            val nextPractice = (itemView.context as AfterClassPracticeActivity).viewModel
                    .practiceResultRateLiveData.value?.nextPractice
            // On the last question the label depends on whether a next practice exists. Without
            // one it reads "finish training"; with one it reads "go to next practice".
            itemView.findViewById<TextView>(R.id.btn_question_next).text = if (nextPractice == null) {
                "完成训练"
            } else {
                "进入下个练习"
            }
            // The button is hidden only when the question asks to dismiss the finish button and no
            // next practice exists.
            itemView.findViewById<TextView>(R.id.btn_question_next).setViewVisibleOrGone(!data.dismissFinishButton || nextPractice != null)
        } else {
            // Not the last question, so the button always reads "next question" and stays visible.
            itemView.findViewById<TextView>(R.id.btn_question_next).text = "下一题"
            itemView.findViewById<TextView>(R.id.btn_question_next).setViewVisible()
        }


        // The first regular question has no previous button, while additional questions keep it
        // even at index 1. Both branches enable Next unless the answer is null and the analysis is
        // not shown.
        if (data.index == 1 && !data.isAdditional) {
            itemView.findViewById<TextView>(R.id.btn_question_last).setViewGone()
            //如果未提交答案则不可点击下一题
            itemView.findViewById<TextView>(R.id.btn_question_next).isEnabled = !(data.userAnswer == null && !data.isShowAnalysis)
        } else {
            itemView.findViewById<TextView>(R.id.btn_question_last).setViewVisible()
            itemView.findViewById<TextView>(R.id.btn_question_next).isEnabled = !(data.userAnswer == null && !data.isShowAnalysis)
        }
    }
}
