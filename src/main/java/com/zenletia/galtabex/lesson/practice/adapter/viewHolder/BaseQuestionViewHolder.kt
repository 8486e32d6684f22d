/*
 * Provides a base RecyclerView view holder for practice questions that binds a question, wires the
 * previous and next bottom buttons, and sets their labels, visibility and enabled state.
 * bindViewData runs the subclass binding, then the click listeners, then the button state, and may
 * then ask the activity to scroll to the bottom once after a successful commit. Right and wrong
 * sound cues use two lazily created MediaPlayers that are released when the hosting activity is
 * destroyed. Word audio goes through AfterClassPracticePlayerManager, tied to the activity
 * lifecycle. Button state and scrolling cast itemView.context to AfterClassPracticeActivity, so
 * the holder must live inside that activity.
 */
package com.zenletia.galtabex.lesson.practice.adapter.viewHolder

import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.practice.adapter.AfterClassPracticeQuestionAdapter
import com.zenletia.galtabex.lesson.practice.model.PracticeQuestion
import com.zenletia.galtabex.lesson.practice.repository.AfterClassPracticePlayerManager
import com.zenletia.galtabex.lesson.practice.ui.AfterClassPracticeActivity

/**
 * datas is read only by refreshBottomButtonState, where its size decides which question of a
 * type-11 parent shows the bottom bar; clicks are reported through onBottomButtonClicked.
 */
abstract class BaseQuestionViewHolder(
        private val datas : List<PracticeQuestion>,
        itemView:View,
        private val onBottomButtonClicked:(AfterClassPracticeQuestionAdapter.BottomButtonType)-> Unit)
    : RecyclerView.ViewHolder(itemView)
{
    /**
     * Created on the first playJudgeSound call; MediaPlayer.create returns null when it fails, so
     * every use goes through a safe call.
     */
    private val mRightPlayer:MediaPlayer? by lazy {
        releaseOnDestroy(MediaPlayer.create(itemView.context, R.raw.yes))
    }
    private val mWrongPlayer:MediaPlayer? by lazy {
        releaseOnDestroy(MediaPlayer.create(itemView.context, R.raw.no))
    }
    /**
     * When the context is not an AppCompatActivity, the player is returned with no observer and is
     * never released here; a null player passes through unchanged.
     */
    private fun releaseOnDestroy(player: MediaPlayer?): MediaPlayer? {
        val activity = itemView.context as? AppCompatActivity ?: return player
        player ?: return null
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) player.release()
        })
        return player
    }
    protected fun playJudgeSound(right:Boolean){
        if(right) {
            mRightPlayer?.start()
        }else{
            mWrongPlayer?.start()
        }
    }
    /**
     * The context cast throws ClassCastException if the holder is hosted outside an
     * AppCompatActivity.
     */
    protected fun playWordVoice(url:String){
        val lifecycle = (itemView.context as AppCompatActivity).lifecycle
        AfterClassPracticePlayerManager.create(lifecycle, url).play(true)
    }
    /**
     * Same as the one-argument overload, but PlayWordListener animates playerImage while the word
     * plays.
     */
    protected fun playWordVoice(url:String, playerImage:ImageView){
        val lifecycle = (itemView.context as AppCompatActivity).lifecycle
        AfterClassPracticePlayerManager.create(lifecycle, url, PlayWordListener(playerImage)).play(true)
    }
    fun bindViewData(data:PracticeQuestion, isAllQuestionAnswered:Boolean){
        bindOtherViewData(data,isAllQuestionAnswered)
        initListener(data, isAllQuestionAnswered)
        refreshBottomButtonState(data,isAllQuestionAnswered)
        // Scrolls only once per question: the parent must not be type 11, the question must not be
        // type 10001, and the commit must have succeeded; scrollToBottom then sets
        // isScrollToBottom, so later rebinds skip this.
        if(data.father?.questionType!=11
                &&data.questionType != 10001
                && data.isCommitSuccess
                && !data.isScrollToBottom){
            scrollToBottom(data)
        }
    }


    protected abstract fun bindOtherViewData(data:PracticeQuestion,isAllQuestionAnswered: Boolean)

    /**
     * Listeners are set again on every bind, so they capture the current question and
     * isAllQuestionAnswered rather than stale values.
     */
    private fun initListener(question: PracticeQuestion,isAllQuestionAnswered: Boolean){
        itemView.findViewById<TextView>(R.id.btn_question_last).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view:View) {
                        onBottomButtonClicked.invoke(AfterClassPracticeQuestionAdapter.BottomButtonType.LAST)
                    }
                }
        )
        itemView.findViewById<TextView>(R.id.btn_question_next).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view:View) {
                        if(question.father!=null){
                            // num is the 1-based position among the parent's sub-questions; for
                            // example, parent index 5 and question index 7 give num 3. With three
                            // sub-questions, that is the last one, so the click does nothing until
                            // all are answered, then sends NEXT if analysis is shown and COMMIT
                            // otherwise.
                            val num = question.index- (question.father?.index ?: 0) +1
                            if(num == question.father?.subQuestion?.size){
                                if(isAllQuestionAnswered){
                                    if(question.isShowAnalysis || (question.father?.isShowAnalysis == true)){
                                        onBottomButtonClicked.invoke(AfterClassPracticeQuestionAdapter.BottomButtonType.NEXT)
                                    }else{
                                        onBottomButtonClicked.invoke(AfterClassPracticeQuestionAdapter.BottomButtonType.COMMIT)
                                    }
                                }
                            }else{
                                onBottomButtonClicked.invoke(AfterClassPracticeQuestionAdapter.BottomButtonType.NEXT)
                            }
                        }else{
                            onBottomButtonClicked.invoke(AfterClassPracticeQuestionAdapter.BottomButtonType.NEXT)
                        }
                    }
                }
        )
    }
    open fun refreshBottomButtonState(data:PracticeQuestion,isAllQuestionAnswered:Boolean) {
        // Whether this is the final question comes from the activity's viewModel, not from datas.
        val isLastQuestion:Boolean= (itemView.context as AfterClassPracticeActivity).viewModel.isCurrentQuestionEnd()
        //修改bottom布局
        if(data.father?.questionType==11){
            itemView.findViewById<LinearLayout>(R.id.bottom_button_part).apply {
                // Only one question of a type-11 group shows the bar; for example, parent index 4
                // and datas size 3 match question index 6. The previous button is hidden when the
                // parent's index is 1.
                if(data.index == datas.size + (data.father?.index?:0) - 1){
                    setViewVisibleOrGone(itemView.findViewById<TextView>(R.id.btn_question_last),
                            !((data.father?.index ?: 0) == 1))
                    setViewVisible(this)
                }else{
                    setViewGone(this)
                }
            }
            //刷新按钮
            val father = data.father
            itemView.findViewById<TextView>(R.id.btn_question_next).run{
                // If this is the final question and analysis is shown, the label becomes the
                // finish text, hidden when dismissFinishButton is set. Otherwise, the label is the
                // next text if analysis is shown, or the submit text if not.
                if(isLastQuestion&&father!=null&& father.isShowAnalysis){
                    text = "完成训练"
                    setViewVisibleOrGone(this,!data.dismissFinishButton)
                }else{
                    if(father?.isShowAnalysis == true){
                        setViewVisible(this)
                        text = "下一题"
                    }else{
                        text = "提交答案"
                        setViewVisible(this)
                    }
                }
                isEnabled = isAllQuestionAnswered
            }
        }else{
            setViewVisible(itemView.findViewById<LinearLayout>(R.id.bottom_button_part))
            itemView.findViewById<TextView>(R.id.btn_question_next).apply {
                if(isLastQuestion){
                    text = "完成训练"
                    setViewVisibleOrGone(this,!data.dismissFinishButton)
                }else{
                    text = "下一题"
                    setViewVisible(this)
                }
            }
            // 第一题隐藏上一题按钮，其他题目显示
            itemView.findViewById<TextView>(R.id.btn_question_last).apply {
                // The previous button is hidden only on question 1, and only when that question is
                // not additional.
                if(data.index == 1 && !data.isAdditional) {
                    setViewGone(this)
                }else{
                    setViewVisible(this)
                }
            }
            //下一题按钮是否可点击
            itemView.findViewById<TextView>(R.id.btn_question_next).isEnabled =
                    (data.userAnswer!=null&&!data.isCommitting)||data.isShowAnalysis
        }
    }

    /**
     * 提交完答案后滑动到底部
     */
    protected fun scrollToBottom(data: PracticeQuestion) {
        // The flag is set before scrolling so that the check in bindViewData blocks repeat
        // scrolls.
        data.isScrollToBottom = true
        (itemView.context as AfterClassPracticeActivity).run {
            scrollToBottom()
        }
    }

    /**
     * Swaps the speaker icon between an animation drawable and a static one; the safe casts make
     * start and stop no-ops when the drawable is not an AnimationDrawable.
     */
    private class PlayWordListener(private val playerImage:ImageView): AfterClassPracticePlayerManager.PlayerListener{
        override fun onStart() {
            playerImage.setImageResource(R.drawable.after_class_sound_play_animation)
            (playerImage.drawable as? AnimationDrawable)?.start()
        }

        override fun onPause() {

        }

        override fun onComplete() {
            (playerImage.drawable as? AnimationDrawable)?.stop()
            // The static icon is restored on both completion and error, so a failed play does not
            // leave the animation running.
            playerImage.setImageResource(R.drawable.ic_after_class_sound_2)
        }

        override fun onError() {
            (playerImage.drawable as? AnimationDrawable)?.stop()
            playerImage.setImageResource(R.drawable.ic_after_class_sound_2)
        }
        //以下不需要处理
        override fun onProgress(timeRemain: String) {
        }
        override fun beforePrepare() {
        }
        override fun onPrepared(time: String) {
        }
    }
}
