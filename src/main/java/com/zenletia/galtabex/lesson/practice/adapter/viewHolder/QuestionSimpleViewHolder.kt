/*
 * Binds one practice question row in a RecyclerView: its options list, title audio player, title
 * image, type badge, title text, answer analysis and divider. The holder gets its data from
 * bindOtherViewData, which calls the private helpers in turn. Both the title player and the
 * analysis player go through setPlayerView and createPlayerManager. Each player's listener drives
 * the play button icon, a spinning loading animation and a Fresco progress animation. The image
 * view and each player view keep their current URL in their tag, so rebinding with the same URL
 * neither reloads the image nor creates a new player. Option picks and player progress both call
 * notifyDataSetChanged on the outer adapter, and those rebinds rely on the tag checks.
 */
package com.zenletia.galtabex.lesson.practice.adapter.viewHolder

import android.animation.ObjectAnimator
import android.net.Uri
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.getDrawableCompat
import com.galtabex.library.base.utils.htmlStr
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

/**
 * Holds the outer adapter so it can rebind every row and read the size of its rvDatas list.
 * onBottomButtonClicked is also passed to the base holder and receives COMMIT when an option is
 * picked on a question whose type is not 11.
 */
class QuestionSimpleViewHolder(
    private val adapter: SimpleRecyclerViewAdapter<PracticeQuestion>,
    itemView: View,
    private val onBottomButtonClicked: (AfterClassPracticeQuestionAdapter.BottomButtonType) -> Unit
) : BaseQuestionViewHolder(adapter.rvDatas, itemView, onBottomButtonClicked) {


    /**
     * Called for each bind. The title player is set up in a message posted to MainHandler, so it
     * runs after this method returns.
     */
    override fun bindOtherViewData(data: PracticeQuestion, isAllQuestionAnswered: Boolean) {
        // 绑定选项
        bindOptionAdapter(itemView, data)
        // 绑定音频
        MainHandler.post {
            setPlayerView(data.title.audio, itemView.findViewById<ConstraintLayout>(R.id.player))
        }
        if (!data.title.img.isNullOrEmpty()) {
            // The tag holds the last image URL loaded into this row, so a rebind with the same
            // question skips the reload.
            if (itemView.tag != data.title.img) {
                itemView.tag = data.title.img
                itemView.findViewById<ImageView>(R.id.exam_template_question_iv).loadImageWebp(data.title.img, false, true)
            }
        }
        itemView.findViewById<ImageView>(R.id.exam_template_question_iv).setViewVisibleOrGone(!data.title.img.isNullOrEmpty())

        // 修改题干
        modifyQuestionTitle(
            data,
            itemView.findViewById(R.id.question_type),
            itemView.findViewById(R.id.exam_template_content_tv)
        )

        // Analysis shows if the question's own flag is set, or if its father is type 11 and the
        // father's flag is set. In every other case it is hidden.
        if (!data.isShowAnalysis) {
            if (data.father?.questionType == 11) {
                val father = data.father
                if (father?.isShowAnalysis == true) {
                    showAnalysis(data, itemView)
                } else {
                    itemView.findViewById<ConstraintLayout>(R.id.analyze_part).setViewGone()
                }
            } else {
                itemView.findViewById<ConstraintLayout>(R.id.analyze_part).setViewGone()
            }
        } else {
            showAnalysis(data, itemView)
        }
        // The divider shows only under type 11 children, except the last one. For example, with
        // father index 3, child index 5 and a list of 3 items, 5 - 3 = 2 = 3 - 1, so the divider
        // is hidden.
        if (data.father?.questionType == 11) {
            if (data.index - (data.father?.index ?: 0) == adapter.rvDatas.size - 1) {
                itemView.findViewById<View>(R.id.question_diver).setViewGone()
            } else {
                itemView.findViewById<View>(R.id.question_diver).setViewVisible()
            }
        } else {
            itemView.findViewById<View>(R.id.question_diver).setViewGone()
        }
    }

    /**
     * 解析的答案显示
     */
    private fun showAnalysisResultTitle(question: PracticeQuestion, rootView: View) {
        (rootView.findViewById<TextView>(R.id.tv_my_answer)).text = "我的选择：" + question.userAnswer
        // The color depends on a plain string comparison, so a null user answer is marked wrong
        // whenever the answer is not null.
        if (question.answer != question.userAnswer) {
            (rootView.findViewById<TextView>(R.id.tv_my_answer)).setTextColor(
                rootView.context.getColorCompat(
                    R.color.practice_wrong
                )
            )
        } else {
            (rootView.findViewById<TextView>(R.id.tv_my_answer)).setTextColor(
                rootView.context.getColorCompat(
                    R.color.practice_right
                )
            )
        }
        (rootView.findViewById<TextView>(R.id.tv_right_answer)).text = "正确答案：" + question.answer


    }

    /**
     * 显示解析
     */
    private fun showAnalysis(question: PracticeQuestion, rootView: View) {
        showAnalysisResultTitle(question, rootView)
        // htmlStr renders the analysis text as HTML. The view is hidden when the text is null or
        // empty.
        rootView.findViewById<TextView>(R.id.analyze_answer_analysis_tv).text =
            question.analysis?.txt?.htmlStr()
        rootView.findViewById<TextView>(R.id.analyze_answer_analysis_tv).setViewVisibleOrGone(
            !question.analysis?.txt.isNullOrEmpty()
        )
        val imgUrl = question.analysis?.img
        if (!imgUrl.isNullOrEmpty()) {
            rootView.findViewById<ImageView>(R.id.analyze_answer_analysis_iv).setViewVisibleOrGone()
            rootView.findViewById<ImageView>(R.id.analyze_answer_analysis_iv).loadImageWebp(imgUrl)
            rootView.findViewById<ImageView>(R.id.analyze_answer_analysis_iv).setOnClickListener {
            }
        } else {
            // Clears the listener so a recycled row does not keep a handler from an earlier
            // question that had an analysis image.
            rootView.findViewById<ImageView>(R.id.analyze_answer_analysis_iv).setViewGone()
            rootView.findViewById<ImageView>(R.id.analyze_answer_analysis_iv).setOnClickListener(null)
        }

        val audio = question.analysis?.audio
        // The analysis audio uses the player nested in analyze_part. That player has its own tag,
        // separate from the title player's.
        setPlayerView(audio, rootView.findViewById<ConstraintLayout>(R.id.analyze_part).findViewById(R.id.player))

        rootView.findViewById<ConstraintLayout>(R.id.analyze_part).setViewVisible()

    }


    private fun bindOptionAdapter(view: View, data: PracticeQuestion) {
        // The option adapter and divider are created only on the first bind of this RecyclerView.
        // Later binds of a recycled holder only refresh the choice, so dividers do not pile up.
        if (view.findViewById<RecyclerView>(R.id.rv_options).adapter == null) {
            val optionAdapter =
                AfterClassPracticeOptionAdapter(view.findViewById<RecyclerView>(R.id.rv_options)) {
                    // Posting moves the judge and commit step past the current click dispatch.
                    // notifyDataSetChanged then rebinds every row so the options show the new
                    // state.
                    view.post {
                        // 类型11以外的题目，选择后立即判题并提交
                        if (it.questionType != 11) {
                            // Plays the judge sound with whether the picked answer equals the
                            // correct one.
                            playJudgeSound(it.answer == it.userAnswer)
                            onBottomButtonClicked.invoke(AfterClassPracticeQuestionAdapter.BottomButtonType.COMMIT)
                        }
                        adapter.notifyDataSetChanged()
                    }
                }
            view.findViewById<RecyclerView>(R.id.rv_options).adapter = optionAdapter
            val divider = DividerItemDecoration(view.context, RecyclerView.VERTICAL)
            divider.setDrawable(view.context.getDrawableCompat(R.drawable.after_class_practice_option_item_diver))
            view.findViewById<RecyclerView>(R.id.rv_options).addItemDecoration(divider)
            optionAdapter.refreshOptionChoice(data)
        } else {
            (view.findViewById<RecyclerView>(R.id.rv_options).adapter as? AfterClassPracticeOptionAdapter)
                ?.refreshOptionChoice(
                    data
                )
        }
    }

    /**
     * 修改题目头部
     */
    private fun modifyQuestionTitle(
        question: PracticeQuestion,
        questionType: TextView,
        questionTitle: TextView
    ) {
        // Type 11 shows its index on a gray badge. Other types get a yellow badge, with "附加题" when
        // the father is type 13 and "单选题" otherwise.
        if (question.questionType == 11) {
            questionType.text = question.index.toString()
            questionType.setTextColor(questionType.context.getColorCompat(R.color.white))
            questionType.background =
                itemView.resources.getDrawable(R.drawable.after_class_practice_question_type_bg_gray)
        } else {
            // The two checks cover both cases, so exactly one badge text is set.
            if (question.father?.questionType != 13) {
                questionType.text = "单选题"
            }
            if (question.father?.questionType == 13) {
                questionType.text = "附加题"
            }
            questionType.background =
                itemView.resources.getDrawable(R.drawable.after_class_practice_question_type_bg_yellow)
            questionType.setTextColor(questionType.context.getColorCompat(R.color.black_323232))
        }
        // The title is rendered as HTML and hidden when its text is null or empty.
        questionTitle.text = question.title.txt?.htmlStr()
        questionTitle.setViewVisibleOrGone(!question.title.txt.isNullOrEmpty())
    }

    /**
     * 播放器控件
     */
    private fun setPlayerView(url: String?, playerView: View) {
        // findViewById finds the view itself when its id matches, so this toggles the passed
        // player view. It is hidden when there is no URL.
        playerView.findViewById<ConstraintLayout>(R.id.player).setViewVisibleOrGone(!url.isNullOrEmpty())
        if (url.isNullOrEmpty()) return
        // A player is already set up for this URL on this view, so rebinding keeps it and its
        // state.
        if (url == playerView.tag) return
        // The loading drawable is loaded by its resource URI with autoplay off, so its animation
        // runs only when playAnimate or the delayed start below calls start. The old controller is
        // passed in so Fresco can reuse it.
        val controller = Fresco.newDraweeControllerBuilder()
            .setUri(Uri.parse("res://com.zenletia.galtabex/" + R.drawable.fresco_loading))
            .setAutoPlayAnimations(false)
            .setOldController(playerView.findViewById<SimpleDraweeView>(R.id.player_progress).controller)
            .build()
        playerView.findViewById<SimpleDraweeView>(R.id.player_progress).controller = controller
        val player = createPlayerManager(url, playerView)
        // If the returned player is already playing, the progress animation is started 300 ms
        // later on the new controller.
        if (player.isPlaying()) {
            playerView.postDelayed({
                val drawee = playerView.findViewById<SimpleDraweeView>(R.id.player_progress)
                val animatable =
                    drawee.controller?.animatable
                animatable?.start()
            }, 300)
        }
        // The tag is stored only after the player is created, and the early return above reads it.
        playerView.tag = url

        // One button toggles pause and play, based on the player's current state.
        playerView.findViewById<ImageView>(R.id.btn_play).setOnClickListener {
            if (player.isPlaying()) {
                player.pause()
            } else player.play()
        }
    }

    /**
     * The view's context must be an AppCompatActivity, or the cast throws. Its lifecycle is passed
     * to the player manager.
     */
    private fun createPlayerManager(url: String?, playerView: View): AfterClassPracticePlayerManager.Player {
        return AfterClassPracticePlayerManager.create(
            (playerView.context as AppCompatActivity).lifecycle,
            url,
            object : AfterClassPracticePlayerManager.PlayerListener {

                // Each listener owns its own animator, which spins the play button while audio is
                // loading.
                val animator = ObjectAnimator
                    .ofFloat(playerView.findViewById<ImageView>(R.id.btn_play), "rotation", 0f, 360f)

                override fun beforePrepare() {
                    playerView.findViewById<TextView>(R.id.tv_time).text = "00:00"
                    playerView.findViewById<ImageView>(R.id.btn_play).setImageResource(R.drawable.ic_after_class_player_loading)
                    // The animator makes one turn per 1000 ms with a linear interpolator and a
                    // repeat count of -1, which means it repeats without end. It spins until
                    // onPrepared, onError or onPause stops it.
                    animator.duration = 1000
                    animator.repeatMode = ObjectAnimator.RESTART
                    animator.repeatCount = -1
                    animator.interpolator = LinearInterpolator()
                    animator.start()
                }

                override fun onProgress(timeRemain: String) {
                    playerView.findViewById<TextView>(R.id.tv_time).text = timeRemain
                    // This rebinds every row on each progress tick. The tag checks in
                    // setPlayerView and the image code keep those rebinds from recreating players
                    // or reloading images.
                    adapter.notifyDataSetChanged()
                }

                override fun onPrepared(time: String) {
                    if (animator.isStarted) {
                        // end moves the rotation to its end value and cancel then stops it, so the
                        // button is left upright before its icon changes.
                        animator.end()
                        animator.cancel()
                    }
                    playerView.findViewById<TextView>(R.id.tv_time).text = time
                    playerView.findViewById<ImageView>(R.id.btn_play).setImageResource(R.drawable.ic_after_class_player_play)
                }

                override fun onError() {
                    if (animator.isStarted) {
                        animator.end()
                        animator.cancel()
                    }
                    playerView.findViewById<ImageView>(R.id.btn_play).setImageResource(R.drawable.ic_after_class_player_play)
                }

                override fun onStart() {
                    // Starts the Fresco progress animation and shows the pause icon while audio
                    // plays.
                    playAnimate(playerView.findViewById<SimpleDraweeView>(R.id.player_progress), true)
                    playerView.findViewById<ImageView>(R.id.btn_play).setImageResource(R.drawable.ic_after_class_player_pause)
                }

                override fun onPause() {
                    if (animator.isStarted) {
                        animator.end()
                        animator.cancel()
                    }
                    playAnimate(playerView.findViewById<SimpleDraweeView>(R.id.player_progress), false)
                    playerView.findViewById<ImageView>(R.id.btn_play).setImageResource(R.drawable.ic_after_class_player_play)
                }

                override fun onComplete() {
                    playAnimate(playerView.findViewById<SimpleDraweeView>(R.id.player_progress), false)
                    playerView.findViewById<ImageView>(R.id.btn_play).setImageResource(R.drawable.ic_after_class_player_play)
                }
            })
    }

    /**
     * The controller or its animatable can be null, and then this call does nothing.
     */
    private fun playAnimate(view: SimpleDraweeView, play: Boolean) {
        val animatable = view.controller?.animatable
        if (play) animatable?.start() else animatable?.stop()
    }
}
