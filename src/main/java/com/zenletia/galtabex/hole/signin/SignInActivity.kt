/*
 * Runs a screen where the user writes a sign-in entry of up to 300 characters and may pick one tag
 * from a label list, which is shown as a bold prefix inside the editor. delayInit wires the
 * editor's text watcher, the label list observer and the label selection listener so that the
 * editor text, the view model's currentTag and the label selection stay in step. The title bar's
 * right button sends the text, minus the tag marker, through viewModel.postSignIn.
 * postSignInLiveData then either shows an error toast or closes the screen with a result intent
 * carrying the callback. Each tracker event carries the activity id.
 */
package com.zenletia.galtabex.hole.signin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.zenletia.common.addTextChangedListener
import com.zenletia.common.toast
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.LabelsView
import com.zenletia.galtabex.common.text.deleteBoldText
import com.zenletia.galtabex.common.text.getIconIndex
import com.zenletia.galtabex.common.text.hasTag
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.text.setBoldText
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.utils.KeyBoardUtils
import com.zenletia.galtabex.webview.KcWebChromeClient
import kotlinx.android.synthetic.main.acty_sign_in_layout.*
import java.util.HashMap

/**
 * Hosts a SignInViewModel and exposes pageInfo so that Tracker can name this page.
 */
class SignInActivity : AbsGaltaBexActivity<SignInViewModel>(), PageInfoInterface {
    /**
     * Both views are assigned only in initBarView, so the text watcher and the title assignment in
     * delayInit rely on the title bar being built first.
     */
    lateinit var tvRight: TextView
    lateinit var tvTitle: TextView
    /**
     * Built once from this class and shared by pageInfo() and tracker().
     */
    private val pageInfo by lazy {
        PageInfo().apply {
            pageName = PageNameConfig.get(this@SignInActivity::class.java)
        }
    }
    override fun pageInfo(): PageInfo = pageInfo

    override fun getContentId(): Int = R.layout.acty_sign_in_layout


    /**
     * The bar title is left empty here and is set later in delayInit from activityBody.title.
     */
    override fun getTitleStr(): String = ""

    /**
     * The back button finishes with no result. The right button starts grey and is enabled only by
     * the text watcher.
     */
    override fun createTitleBarWrapper(): BarViewInterface {
        return object : BarViewInterface {
            override fun getBarLayoutId(): Int = R.layout.bar_template_layout

            override fun initBarView(view: View) {
                view.findViewById<ImageView>(R.id.bar_back_btn).setFilterClickListener {
                    finish()
                }
                view.findViewById<TextView>(R.id.tv_right).kcText("提交", true)
                tvRight = view.findViewById<TextView>(R.id.tv_right)
                tvTitle = view.findViewById<TextView>(R.id.bar_text)
                tvRight.setTextColor(getColorCompat(R.color.gray_cc))
                view.findViewById<TextView>(R.id.tv_right).setOnClickListener {
                    // Sends the text with the tag marker removed. The outcome arrives on
                    // postSignInLiveData.
                    viewModel.postSignIn(content)
                }
            }
        }
    }

    override fun getViewModelClazz(): Class<SignInViewModel> = SignInViewModel::class.java
    /**
     * Refilled on every tab list emission, so the labels view always shows the latest list.
     */
    private val tagList = ArrayList<SignInTagEntity>()
    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        (rootViewGroup.findViewById<View>(R.id.title_bar_shadow_view)).setViewGone()
        showContentPage()
        et_signIn.addTextChangedListener {
            (et_signIn.text.toString()).apply {
                // Text typed before the tag icon is dropped and the current tag is put back in front
                if (getIconIndex(this) > 0) {
                    // For example, with the icon at index 3 the text keeps only what follows index
                    // 3, and addTag then puts the bold tag back in front. setText fires this
                    // watcher again with the rebuilt text.
                    et_signIn.setText(this.substring(getIconIndex(this) + 1))
                    addTag()
                } else {
                    // Submit is enabled only for non-empty text, and the button colour follows its
                    // state.
                    tvRight.isEnabled = it.isNotEmpty()
                    tvRight.setTextColor(if (tvRight.isEnabled) getColorCompat(R.color.black_323232) else getColorCompat(R.color.gray_cc))
                    // Once the tag prefix has been deleted from the text, the view model tag and
                    // the label selection are both cleared to match.
                    if (!hasTag(this)) {
                        viewModel.updateTag()
                        labels.clearAllSelect()
                    }
                    // Counts the whole text, tag prefix included. Twelve characters show as
                    // 12/300.
                    tv_contentCount.kcText("${it.length}/300")

                }
            }
        }
        viewModel.tabsMutableLiveData.observe(this, Observer {
            // This is read before the labels are replaced. If a tag was current and the new list
            // is not empty, the first label is selected, not the one matching the earlier tag.
            val hasSelect = viewModel.currentTag != null
            tagList.clear()
            tagList.addAll(it)
            labels.setLabels(tagList, LabelsView.LabelTextProvider<SignInTagEntity> { _, _, data -> data?.name ?: "" })
            if (hasSelect && labels.labels.size > 0) {
                labels.setSelects(0)
            }
        })
        tv_tab.kcText("添加标签", true)
        tv_refresh.kcText("刷新", true)
        // Loads the tags on first display. The refresh button below repeats this and sends a
        // tracker event.
        viewModel.reFreshTabs()
        tv_refresh.setOnClickListener {
            viewModel.reFreshTabs()
            tracker(AppEvent.refreshBtnClick)
        }
        labels.setOnLabelSelectChangeListener { _, data, isSelect, _ ->
            viewModel.updateTag(data as SignInTagEntity)
            val trackerState: String
            if (isSelect) {
                // Inserts the tag as bold text sized to the editor width. Deselecting removes it.
                et_signIn.setBoldText(data.name, et_signIn.width)
                trackerState = SignInActivity.SELECT
            } else {
                et_signIn.deleteBoldText()
                trackerState = SignInActivity.UNSELECT
            }
            // Moves the caret to the end of the text, or to 0 when the text is null.
            et_signIn.setSelection(et_signIn.text?.length ?: 0)
            tracker(AppEvent.challengeDiaryLabelClick, createTrackerHashMap(tabName = data.name, btnStatus = trackerState))
        }
        viewModel.postSignInLiveData.observe(this, Observer {
            // A non-empty message means failure: it is shown and the screen stays open. An empty
            // or null message closes the screen.
            if (!TextUtils.isEmpty(it)) toast(it!!) else close()
        })
        viewModel.signInDays.observe(this, Observer {
            // Reports the submit event with the emitted days and whether a tag was used.
            tracker(AppEvent.submitBtnClick, createTrackerHashMap(momentStream = it, btnStatus = viewModel.isUseSignInTag))
        })
        tvTitle.text = viewModel.activityBody?.title
    }

    /**
     * Does nothing when no tag is current.
     */
    fun addTag() {
        viewModel.currentTag?.apply {
            et_signIn.setBoldText(name, et_signIn.width)
            et_signIn.setSelection(et_signIn.text?.length ?: 0)
        }
    }

    /**
     * Writes activityId under "content" into the given map, changing the caller's map, before
     * sending the event.
     */
    fun tracker(event: AppEvent, map: HashMap<String, String> = createTrackerHashMap()) {
        map["content"] = viewModel.activityId
        Tracker.tracker(pageInfo, event, map)
    }

    override fun onPause() {
        super.onPause()
        KeyBoardUtils.closeKeybord(et_signIn)
    }

    override fun onStart() {
        super.onStart()
        // Paired with Tracker.onStop below to bracket the page view.
        Tracker.onStart(this, AppEvent.challengeCheckDiaryPageView)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.challengeCheckDiaryPageView)
    }

    fun close() {
        Intent().apply {
            // Returns RESULT_OK with the callback name followed by "()" so that the launching side
            // can read it under KEY_SIGNIN_CALL_BACK.
            putExtra(KcWebChromeClient.KEY_SIGNIN_CALL_BACK, viewModel.activityBody?.callback + "()")
            setResult(RESULT_OK, this)
        }
        finish()
    }

    // Entered text without the leading tag marker
    val content: String
        get() {
            return et_signIn.text.toString().run {
                // Strips exactly the marker literal's length, and only when hasTag reports a
                // prefix.
                if (hasTag(this)) substring("\u4d38".length) else this
            }
        }

    override fun showSelfDialog() {
        showKCLoadingDialog(R.string.dialog_loading_message)
    }

    override fun closeSelfDialog() {
        dismissLoadingDialog()
    }

    companion object {
        /**
         * These are the btnStatus values sent with label click events.
         */
        private const val SELECT = "0"
        private const val UNSELECT = "1"
        const val KEY_SIGNIN_PUSH_BODY = "KEY_SIGNIN_PUSH_BODY"
        fun launch(context: Activity, signInPushBody: SignInPushBody) {
            Intent(context, SignInActivity::class.java).apply {
                putExtra(KEY_SIGNIN_PUSH_BODY, signInPushBody)
                // Started for a result with SIGNIN_REQUEST so that the caller receives the intent
                // built in close().
                context.startActivityForResult(this, KcWebChromeClient.SIGNIN_REQUEST)
            }
        }
    }
}
