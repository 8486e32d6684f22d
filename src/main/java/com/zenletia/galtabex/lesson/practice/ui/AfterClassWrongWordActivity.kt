/*
 * Shows one word at a time from a list of wrong words, with its phonetic symbol, a speaker that
 * plays its audio, and an HTML analysis. `launch` puts the page, course id and word list into the
 * shared `WrongWordsCacheManager`, and passes only the start index and course id in the intent.
 * `delayInit` observes the view model's `currentWord` and requests the word at that index. Each
 * word that arrives redraws the content and recomputes which navigation buttons show. `onDestroy`
 * releases the player and clears the cache, so the cached list lasts only as long as this screen.
 */
package com.zenletia.galtabex.lesson.practice.ui

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.galtabex.library.base.kc.loadmore.entity.Page
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.htmlStr
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.practice.model.WordInfo
import com.zenletia.galtabex.lesson.practice.model.WrongWordItem
import com.zenletia.galtabex.lesson.practice.repository.AfterClassPracticePlayerManager
import com.zenletia.galtabex.lesson.practice.repository.WrongWordsCacheManager
import com.zenletia.galtabex.lesson.practice.vm.AfterClassWrongWordsViewModel
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo

import kotlinx.android.synthetic.main.after_class_practice_wrong_word_layout.*

class AfterClassWrongWordActivity : AbsGaltaBexActivity<AfterClassWrongWordsViewModel>(), PageInfoInterface {

    companion object {
        fun launch(
            context: Activity, courseId: String, index: Int, words: List<WrongWordItem>?,
            page: Page? = null
        ) {
            val intent = Intent(context, AfterClassWrongWordActivity::class.java)
            // The list and paging state go into the shared cache, not the intent. They are set
            // before `startActivity` so they are in place when the new screen reads them.
            WrongWordsCacheManager.setPage(page)
            WrongWordsCacheManager.setCourseId(courseId)
            WrongWordsCacheManager.setWrongWordsList(words)
            intent.putExtra("index", index)
            intent.putExtra("course_id", courseId)
            context.startActivity(intent)
        }
    }

    override fun getTitleStr(): String? = null

    override fun getContentId() = R.layout.after_class_practice_wrong_word_layout

    override fun getViewModelClazz() = AfterClassWrongWordsViewModel::class.java

    private val pageInfo by lazy {
        PageInfo().also { it.pageName = PageNameConfig.get(javaClass) }
    }

    override fun pageInfo() = pageInfo

    private val courseId by lazy {
        intent.getStringExtra("course_id")
    }

    override fun createBackListener(): View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            onBackPressed()
        }
    }

    // Called for every word the view model publishes; a null word leaves the screen unchanged
    // apart from dismissing the loading dialog.
    private fun resetCurrentWordInfo(it: WordInfo?) {
        dismissLoadingDialog()
        if (it != null) {
            val current = viewModel.currentWordIndex
            val total = WrongWordsCacheManager.getWrongWords().size
            // Next stays visible unless this is the last cached word and no further page exists.
            // For example, with current=4 and total=5 it hides only when `hasNextPage()` is false;
            // with current=2 and total=5 it always shows.
            val next = if (current >= total - 1 && !WrongWordsCacheManager.hasNextPage()) false else true
            btn_question_next.setViewVisibleOrGone(next)
            btn_question_last.setViewVisibleOrGone(current > 0)
            // The previous button uses a different background when it is on the last cached word
            // than on any other index.
            if (current == total - 1) {
                btn_question_last.setBackgroundResource(R.drawable.after_class_practice_bottom_btn_bg)
            } else {
                btn_question_last.setBackgroundResource(R.drawable.after_class_practice_bottom_btn_last_bg)
            }
            exam_template_content_tv.text = it.word
            val soundLayout = sound_play
            soundLayout.findViewById<TextView>(R.id.tv_phonetic).text = it.phoneticSymbol
            // The listener is replaced on every word and captures the current `WordInfo`, so a tap
            // plays the voice of the word shown now.
            sound_play.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val voice = it.voice
                    playWordVoice(voice, sound_play.findViewById(R.id.iv_player))
                }
            })
            // 显示单词解析
            showWordAnalysis(it)
        }
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        rootViewGroup.findViewById<View>(R.id.title_bar_shadow_view).setViewGone()
        // This observer drives every content update; navigation and retries only ask the view
        // model, and the result comes back here.
        viewModel.currentWord.observe(this, Observer {
            resetCurrentWordInfo(it)
        })
        viewModel.wordGetLiveData.observe(this, Observer {
        })
        // If the intent has no index, loading starts from the first word.
        viewModel.requestWord(this, intent.getIntExtra("index", 0))
        // When the cache's words-list LiveData emits true, the screen advances one question; false
        // emissions are ignored.
        WrongWordsCacheManager.getWordsList().observe(this, Observer {
            if (it) {
                viewModel.nextQuestion(this)
            }
        })
        initListener()
    }

    // Builds the analysis in a fixed order: parts of speech, example, collocation, mnemonic. Each
    // section has a bold heading and blank-line spacing, and empty sections are skipped.
    private fun showWordAnalysis(it: WordInfo) {
        word_chinese.text = it.chineseExplanation

        val analysisStr = StringBuilder()
        if (it.wordPosClass.isNotEmpty()) {
            analysisStr.append("<b>全部词性：</b><br/>" + it.wordPosClass + "<br/><br/>")
        }
        // The example section appears only when both the English and the Chinese sentence are
        // non-empty.
        if (it.englishExample.isNotEmpty() && it.chineseExample.isNotEmpty()) {
            analysisStr.append("<b>例句：</b><br/>" + it.englishExample + "<br/>" + it.chineseExample + "<br/><br/>")
        }
        if (it.collocation?.isNotEmpty() == true) {
            // A break is added only when the text does not already end with one. Either way, "a"
            // or "a<br/>" becomes "a<br/>" and then gets the separator, giving the same spacing as
            // the other sections.
            val collocation = if (it.collocation?.endsWith("<br/>") == true) {
                it.collocation
            } else {
                it.collocation + "<br/>"
            }
            analysisStr.append("<b>常用搭配：</b><br/>" + collocation + "<br/>")
        }
        if (it.mnemonic?.isNotEmpty() == true) {
            val mnemonic = if (it.mnemonic?.endsWith("<br/>") == true) {
                it.mnemonic
            } else {
                it.mnemonic + "<br/>"
            }
            analysisStr.append("<b>助记：</b><br/>" + mnemonic + "<br/>")
        }
        analyze_answer_analysis_text.text = analysisStr.toString().htmlStr()
    }

    // The caller's listener is ignored. Retry shows the loading page and re-requests the word at
    // the view model's current index, so the user stays on the word that failed.
    override fun showErrorPage(
        listener: View.OnClickListener?,
        errorMsgs: ArrayList<String>,
        errorImgRes: Int
    ) {
        super.showErrorPage(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showLoadingPage()
                viewModel.requestWord(
                    this@AfterClassWrongWordActivity,
                    viewModel.currentWordIndex
                )
            }
        }, errorMsgs, errorImgRes)
        dismissLoadingDialog()
    }

    override fun showContentPage() {
        super.showContentPage()
        dismissLoadingDialog()
    }

    override fun onDestroy() {
        AfterClassPracticePlayerManager.release()
        WrongWordsCacheManager.clear()
        super.onDestroy()
    }

    // Each tap creates a player tied to this activity's lifecycle, with a listener that animates
    // the tapped speaker icon.
    private fun playWordVoice(voice: String, playerImage: ImageView) {
        AfterClassPracticePlayerManager.create(
            lifecycle,
            voice,
            PlayWordListener(playerImage)
        ).play(true)
    }

    private fun initListener() {
        btn_question_last.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Tracker.tracker(pageInfo, AppEvent.lastWordClick, createTrackerHashMap(courseId))
                viewModel.lastQuestion(this@AfterClassWrongWordActivity)
            }
        })
        btn_question_next.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Tracker.tracker(pageInfo, AppEvent.nextWordClick, createTrackerHashMap(courseId))
                viewModel.nextQuestion(this@AfterClassWrongWordActivity)
            }
        })
    }

    // Switches the speaker icon between the playing animation and the static icon as playback
    // starts, completes or fails.
    private class PlayWordListener(private val playerImage: ImageView) :
        AfterClassPracticePlayerManager.PlayerListener {

        override fun beforePrepare() {
        }

        override fun onPrepared(time: String) {
        }

        override fun onPause() {
        }

        /**
         * The animation resource is set first, and then the drawable is started only if it really
         * is an `AnimationDrawable`.
         */
        override fun onStart() {
            playerImage.setImageResource(R.drawable.after_class_sound_play_animation)
            val animationDrawable = playerImage.drawable
            if (animationDrawable is AnimationDrawable) {
                animationDrawable.start()
            }
        }

        override fun onComplete() {
            val animationDrawable = playerImage.drawable
            if (animationDrawable is AnimationDrawable) {
                animationDrawable.stop()
            }
            playerImage.setImageResource(R.drawable.ic_after_class_sound_2)
        }

        override fun onProgress(timeRemain: String) {
        }

        /**
         * Error handling matches completion: stop any running animation, then restore the static
         * icon so it does not keep animating.
         */
        override fun onError() {
            val animationDrawable = playerImage.drawable
            if (animationDrawable is AnimationDrawable) {
                animationDrawable.stop()
            }
            playerImage.setImageResource(R.drawable.ic_after_class_sound_2)
        }
    }
}
