/*
 * Binds one multiple-choice practice question: the option list, the stem image and text, the stem
 * audio player, and either the commit button or the analysis section. bindOtherViewData drives
 * each bind. It fills the options and title, decides whether analysis is shown, and sends commit
 * taps to onBottomButtonClicked. Audio players come from createPlayerManager, whose listener swaps
 * the play button icon, spins it while preparing and starts or stops the Fresco progress
 * animation. Tags on itemView and on each player view hold the last bound image and audio URL, so
 * rebinding the same content skips reloading it.
 */
package com.zenletia.galtabex.lesson.practice.adapter.viewHolder

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.net.Uri
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.getDrawableCompat
import com.galtabex.library.base.utils.htmlStr
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.utils.MainHandler
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.lesson.practice.adapter.AfterClassPracticeOptionAdapter
import com.zenletia.galtabex.lesson.practice.adapter.AfterClassPracticeQuestionAdapter
import com.zenletia.galtabex.lesson.practice.model.PracticeQuestion
import com.zenletia.galtabex.lesson.practice.repository.AfterClassPracticePlayerManager
import kotlinx.android.synthetic.main.after_class_practice_question_multi_selection_item.view.*

class QuestionMultiSelectionViewHolder(
    private val adapter: SimpleRecyclerViewAdapter<PracticeQuestion>,
    itemView: View,
    private val onBottomButtonClicked: (buttonType: AfterClassPracticeQuestionAdapter.BottomButtonType) -> Unit
) : BaseQuestionViewHolder(adapter.rvDatas, itemView, onBottomButtonClicked) {

    override fun bindOtherViewData(data: PracticeQuestion, isAllQuestionAnswered: Boolean) {
        bindOptionAdapter(itemView, data)
        // Posting moves the stem player setup to a later main-thread message instead of running it
        // inside this bind.
        MainHandler.post {
            setPlayerView(data.title.audio, itemView.player)
        }
        //题干图片
        if (!data.title.img.isNullOrEmpty() && itemView.tag != data.title.img) {
            itemView.tag = data.title.img
            itemView.exam_template_question_iv.loadImageWebp(data.title.img, isFailCallback = true)
        }
        itemView.exam_template_question_iv.setViewVisibleOrGone(!data.title.img.isNullOrEmpty())

        //题干类型
        modifyQuestionTitle(
            data, itemView.question_type, itemView.exam_template_content_tv
        )
        // Analysis shows when this question's own flag is set, or when its father is type 11 with
        // analysis shown; otherwise the analysis area and bottom buttons are hidden and the commit
        // button appears.
        if (!data.isShowAnalysis) {
            //父题(题型11)已显示解析时，子题也显示解析
            val showForLastQuestion =
                data.father?.questionType == 11 && data.father?.isShowAnalysis == true
            if (showForLastQuestion) {
                showAnalysis(data, itemView)
            } else {
                itemView.analyze_part.setViewGone()
                itemView.bottom_button_part.setViewGone()
                itemView.btn_question_commit.setViewVisible()
            }
        } else {
            showAnalysis(data, itemView)
        }
        //父题为题型11时，除最后一小题外都显示分隔线，其他情况不显示
        if (data.father != null && data.father!!.questionType == 11) {
            // The last sub-question is the one whose index equals the list size, so with 4 items
            // the question with index 4 gets no divider.
            if (data.index == adapter.rvDatas.size) {
                itemView.question_diver.setViewGone()
            } else {
                itemView.question_diver.setViewVisible()
            }
        } else {
            itemView.question_diver.setViewGone()
        }
        // Same rule as the option adapter callback: more than one character in userAnswer is
        // needed, and null counts as 0, so an unanswered question starts disabled.
        itemView.btn_question_commit.isEnabled = (data.userAnswer?.length ?: 0) > 1
        //提交答案
        itemView.btn_question_commit.setFilterClickListener {
            // Taps while a commit is already in progress are dropped.
            if (data.isCommitting) return@setFilterClickListener
            onBottomButtonClicked(AfterClassPracticeQuestionAdapter.BottomButtonType.COMMIT)
        }
    }

    // Uses exact string equality, so with answer "AB" a userAnswer of "BA" is colored as wrong.
    private fun showAnalysisResultTitle(question: PracticeQuestion, rootView: View) {
        rootView.tv_my_answer.text = "我的选择：${question.userAnswer}"
        if (question.answer != question.userAnswer) {
            rootView.tv_my_answer.setTextColor(rootView.context.getColorCompat(R.color.practice_wrong))
        } else {
            rootView.tv_my_answer.setTextColor(rootView.context.getColorCompat(R.color.practice_right))
        }
        rootView.tv_right_answer.text = "正确答案：${question.answer}"
    }

    // Fills and shows the analysis area, then swaps the commit button for the bottom button row.
    private fun showAnalysis(question: PracticeQuestion, rootView: View) {
        showAnalysisResultTitle(question, rootView)
        //解析文字
        rootView.analyze_answer_analysis_tv.text = question.analysis?.txt?.htmlStr()
        rootView.analyze_answer_analysis_tv.setViewVisibleOrGone(!question.analysis?.txt.isNullOrEmpty())
        //解析图片
        if (question.analysis?.img.isNullOrEmpty()) {
            rootView.analyze_answer_analysis_iv.setViewGone()
            // Clearing the listener stops a recycled view from keeping the previous question's
            // handler when this question has no analysis image.
            rootView.analyze_answer_analysis_iv.setOnClickListener(null)
        } else {
            rootView.analyze_answer_analysis_iv.setViewVisibleOrGone()
            rootView.analyze_answer_analysis_iv.loadImageWebp(
                question.analysis?.img
            )
            rootView.analyze_answer_analysis_iv.setOnClickListener {
            }
        }
        // The analysis audio has its own player view inside analyze_part and is set up directly,
        // not posted.
        setPlayerView(question.analysis?.audio, rootView.analyze_part.player)
        rootView.analyze_part.setViewVisible()
        rootView.btn_question_commit.setViewGone()
        rootView.bottom_button_part.setViewVisible()
    }

    // The option adapter and divider are created once per view; later binds on a recycled view
    // only call refreshOptionChoice, so decorations do not stack up. The callback re-checks the
    // commit button from the question it receives.
    private fun bindOptionAdapter(view: View, data: PracticeQuestion) {
        if (view.rv_options.adapter == null) {
            val optionAdapter = AfterClassPracticeOptionAdapter(view.rv_options, true, {
                //至少选择两个选项才能提交
                view.btn_question_commit.isEnabled = (it.userAnswer?.length ?: 0) > 1
            })
            view.rv_options.adapter = optionAdapter
            val mDividerItemDecoration = DividerItemDecoration(view.context, DividerItemDecoration.VERTICAL)
            mDividerItemDecoration.setDrawable(view.context.getDrawableCompat(R.drawable.after_class_practice_option_item_diver))
            view.rv_options.addItemDecoration(mDividerItemDecoration)
            optionAdapter.refreshOptionChoice(data)
        } else {
            (view.rv_options.adapter as? AfterClassPracticeOptionAdapter)?.refreshOptionChoice(data)
        }
    }

    private fun modifyQuestionTitle(
        question: PracticeQuestion,
        questionType: TextView,
        questionTitle: TextView
    ) {
        // The type label is fixed to the multi-select text on an orange background, whatever the
        // question's data says.
        questionType.text = "多选题"
        questionType.background = itemView.resources.getDrawable(R.drawable.after_class_practice_question_type_bg_orange)
        questionType.setTextColor(questionType.context.getColorCompat(R.color.black_323232))
        questionTitle.text = question.title.txt?.htmlStr()
        questionTitle.setViewVisibleOrGone(!question.title.txt.isNullOrEmpty())
    }

    private fun setPlayerView(url: String?, playerView: View) {
        // Visibility is set before the early returns, so an empty URL still hides the player.
        playerView.player.setViewVisibleOrGone(!url.isNullOrEmpty())
        if (url.isNullOrEmpty()) return
        // A matching tag means this view is already wired to the URL, so the existing player and
        // click listener are kept.
        if (url == playerView.tag) return
        val uri = Uri.parse("res://com.zenletia.galtabex/" + R.drawable.fresco_loading)
        val controller = Fresco.newDraweeControllerBuilder()
            .setUri(uri)
            .setAutoPlayAnimations(false)//设置不会自动播放动画
            .setOldController(playerView.player_progress.controller)
            .build()
        playerView.player_progress.controller = controller
        val player = createPlayerManager(url, playerView)
        // If the manager is already playing, the progress animation starts after 300 ms;
        // animatable is null-checked, so nothing starts if it is not available by then.
        if (player.isPlaying()) {
            playerView.postDelayed({
                playerView.player_progress.controller?.animatable?.start()
            }, 300)
        }
        // The tag is set only after the player is created, which arms the early return on the next
        // bind.
        playerView.tag = url
        playerView.btn_play.setOnClickListener {
            if (player.isPlaying()) {
                player.pause()
            } else {
                player.play()
            }
        }
    }

    // The view's context must be an AppCompatActivity, because its lifecycle is passed to the
    // manager along with the URL.
    private fun createPlayerManager(
        url: String?, playerView: View
    ) = AfterClassPracticePlayerManager.create(
        (playerView.context as AppCompatActivity).lifecycle, url, object :
            AfterClassPracticePlayerManager.PlayerListener {

            // One rotation animator per listener turns the play button from 0 to 360 degrees.
            val animator = ObjectAnimator.ofFloat(
                playerView.btn_play, "rotation", 0f, 360f
            )

            // Resets the time, shows the loading icon and spins it without end at one linear turn
            // per second until prepare, pause or error stops it.
            override fun beforePrepare() {
                playerView.tv_time.text = "00:00"
                playerView.btn_play.setImageResource(R.drawable.ic_after_class_player_loading)
                animator.duration = 1000
                animator.repeatMode = ValueAnimator.RESTART
                animator.repeatCount = ValueAnimator.INFINITE
                animator.interpolator = LinearInterpolator()
                animator.start()
            }

            override fun onError() {
                // end() jumps to the final angle, 360, which looks the same as the start, before
                // cancel(), so the icon is left upright.
                if (animator.isStarted) {
                    animator.end()
                    animator.cancel()
                }
                playerView.btn_play.setImageResource(R.drawable.ic_after_class_player_play)
            }

            // After the time text changes, every row is rebound; setPlayerView's tag check returns
            // early for the same URL, so these rebinds do not create new players.
            override fun onProgress(timeRemain: String) {
                playerView.tv_time.text = timeRemain
                adapter.notifyDataSetChanged()
            }

            override fun onPrepared(time: String) {
                if (animator.isStarted) {
                    animator.end()
                    animator.cancel()
                }
                playerView.tv_time.text = time
                playerView.btn_play.setImageResource(R.drawable.ic_after_class_player_play)
            }

            override fun onPause() {
                if (animator.isStarted) {
                    animator.end()
                    animator.cancel()
                }
                playAnimate(playerView.player_progress, false)
                playerView.btn_play.setImageResource(R.drawable.ic_after_class_player_play)
            }

            override fun onStart() {
                playAnimate(playerView.player_progress, true)
                playerView.btn_play.setImageResource(R.drawable.ic_after_class_player_pause)
            }

            override fun onComplete() {
                playAnimate(playerView.player_progress, false)
                playerView.btn_play.setImageResource(R.drawable.ic_after_class_player_play)
            }
        })

    // If there is no controller or no loaded animatable yet, the call does nothing.
    private fun playAnimate(view: SimpleDraweeView, play: Boolean) {
        val animator = view.controller?.animatable
        if (play) {
            animator?.start()
        } else {
            animator?.stop()
        }
    }

    override fun refreshBottomButtonState(data: PracticeQuestion, isAllQuestionAnswered: Boolean) {
        //如果多选题未显示解析，不进行按钮状态刷新
        if (data.isShowAnalysis) {
            super.refreshBottomButtonState(data, isAllQuestionAnswered)
        }
    }

}
