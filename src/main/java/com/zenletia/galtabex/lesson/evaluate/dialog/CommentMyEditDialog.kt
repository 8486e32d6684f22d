/*
 * Shows a bottom-anchored dialog where the user rates a lesson on a five-step rank bar, optionally
 * writes a comment, and submits both through a repository in the activity's lifecycle scope.
 * onCreate builds the layout, listeners and initial state in sequence. The rank bar and the text
 * field both call resetBtnSubmitState, which enables submit once a rank above zero is picked.
 * Ranks 1 and 2 also need text, which is checked only when submit is tapped. When needExitComment
 * is 1, the dialog cannot be cancelled and shows an exit button, in place of close, that reports
 * completion to the repository before closing.
 */
package com.zenletia.galtabex.lesson.evaluate.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.galtabex.classroom.common.dismissLoadingDialog
import com.galtabex.classroom.common.isNotNullAndNotEmpty
import com.galtabex.classroom.common.showLoadingDialog
import com.galtabex.library.base.kc.ToastUtils
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.addTextChangedListener
import com.zenletia.common.utils.MainHandler
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.ui.RoundImageView
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.lesson.evaluate.CommentMyEditRepository
import kotlinx.coroutines.launch

/**
 * 课程评论对话框
 */
class CommentMyEditDialog(
    private val activity: AppCompatActivity,
    private val lessonId: String,
    private val teacherLogo: String?,
    private val teacherName: String?,
    private val needExitComment: Int?,
    private val isShowTeacherInfo: Boolean,  //是否显示老师相关信息。
    private val onSubmitSuccess: ((String) -> Unit)?,
    private val onExitBtnClicked: (() -> Unit)?
) : Dialog(activity, R.style.match_parent_dialog) {
    /**
     * One repository per dialog instance serves both the submit call and the exit call.
     */
    private val repository = CommentMyEditRepository()


    /**
     * initDialogStyle must run first because it sets the content view, and every later step looks
     * up views in that layout. resetTextCount runs last, so the counter starts at 0/200.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //初始化view
        initDialogStyle()
        //初始化按钮监听
        initBtnListener()
        //初始化输入相关监听
        initObserver()
        //初始化提交按钮状态
        resetBtnSubmitState()
        //加载页面数据
        loadData()
        resetTextCount()
    }

    /**
     * 初始化评论主界面
     */
    private fun initDialogStyle() {
        setContentView(R.layout.dialog_my_edit_layout)
        // Outside touches never dismiss. With needExitComment 1, back presses don't either, and
        // close is hidden in loadData, so only a successful submit or exit closes the dialog.
        setCanceledOnTouchOutside(false)
        if (needExitComment == 1) {
            setCancelable(false)
        }
        window?.let {
            val lp = it.attributes
            // Matches the display width, falling back to 0 when the window manager is null.
            lp.width = activity.windowManager?.defaultDisplay?.width ?: 0
            it.attributes = lp
            it.setGravity(Gravity.BOTTOM)
        }
        changeRankBarStyle()
    }

    private fun initBtnListener() {
        findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.btn_submit).setOnClickListener {
            // The warning is hidden and then shown again 100 ms later, so each rejected tap makes
            // it reappear rather than stay silently visible.
            if (noSupportSubmitComment()) {
                setViewGone(findViewById(R.id.tv_warning))
                MainHandler.postDelayed({
                    setViewVisible(findViewById(R.id.tv_warning))
                }, 100)
                return@setOnClickListener
            }
            // A finishing activity gets no loading dialog and no submit coroutine.
            if (activity.isFinishing) {
                return@setOnClickListener
            }
            showLoadingDialog()
            // 异步提交评论
            activity.lifecycleScope.launch {
                val data = repository.submitComment(lessonId, content, rank)
                // Any non-null, non-empty response counts as success. Because content is trimmed,
                // whitespace-only input reaches the callback as the fixed placeholder text
                // instead.
                if (data.isNotNullAndNotEmpty()) {
                    onSubmitSuccess?.invoke(
                        createCommentBeanString(
                            lessonId,
                            if (content.isEmpty()) "已经完成对老师的评分了哦~" else content,
                            rank
                        )
                    )
                    dismiss()
                    ToastUtils.show(msg = "评价提交成功")
                } else {
                    ToastUtils.show(msg = "提交失败")
                }
                // Runs after either branch, so the loading dialog closes on both success and
                // failure.
                dismissLoadingDialog()
            }
        }
        findViewById<TextView>(R.id.btn_exit).setOnClickListener {
            activity.lifecycleScope.launch {
                // If the repository returns false, the dialog stays open and the exit callback is
                // not invoked.
                if (repository.markExitCommentDone(lessonId)) {
                    dismiss()
                    onExitBtnClicked?.invoke()
                }
            }
        }
    }

    /**
     * 修改评论等级条样式
     */
    private fun changeRankBarStyle() {
        // The bar starts at rank 0 of 5. That initial 0 is what keeps submit disabled until the
        // user taps a rank.
        findViewById<FlexibleRankBar>(R.id.rank).setChangeable(true)
        findViewById<FlexibleRankBar>(R.id.rank).setRankDrawableList(
            R.drawable.ic_comment_rank_0,
            getRankResList()
        )
        findViewById<FlexibleRankBar>(R.id.rank).setRankAndMaxRank(0, 5)
    }


    /**
     * 加载显示数据
     */
    private fun loadData() {
        if (isShowTeacherInfo) {
            findViewById<TextView>(R.id.name).text = teacherName
            findViewById<RoundImageView>(R.id.iv_head).loadImageWebp(
                teacherLogo,
                failResourceId = R.drawable.img_personalcenter_defaultavatar
            )
            findViewById<TextView>(R.id.name).setViewVisibleOrGone(
                !teacherName.isNullOrEmpty()
            )
        } else {
            setViewGone(findViewById<TextView>(R.id.name))
            setViewGone(findViewById<RoundImageView>(R.id.iv_head))
        }
        if (needExitComment == 1) {
            setViewVisible(findViewById(R.id.btn_exit))
            setViewGone(findViewById(R.id.btn_close))
        }
    }

    /**
     * 初始化输入框相应的监听事件
     */
    private fun initObserver() {
        findViewById<FlexibleRankBar>(R.id.rank).setOnRankChangeListener { position ->
            findViewById<TextView>(R.id.rank_text).text = getRankTextByRank(position)
            // Positions 1 and 2 get a hint asking for details, matching the rule that low ranks
            // need written text.
            findViewById<EditText>(R.id.et_my_comment).hint = when (position) {
                1 -> "抱歉让您有了不好的体验，请详细描述您的问题，以帮助我们更好的进步～"
                2 -> "抱歉让您有了不好的体验，请详细描述您的问题，以帮助我们更好的进步～"
                else -> "大胆地向老师表白或打call吧，也可以从课程内容、节奏、氛围、个人收获等方面分享你的听课感受或提出建议哦！"
            }
            resetBtnSubmitState()
        }
        findViewById<EditText>(R.id.et_my_comment).addTextChangedListener { s ->
            resetBtnSubmitState()
            resetTextCount()
            Unit
        }
    }

    private fun resetTextCount() {
        // Counts raw, untrimmed characters. For example, 200 typed characters show 200/200 in red,
        // while 199 stay grey.
        findViewById<EditText>(R.id.et_my_comment).text.toString().length.let {
            findViewById<TextView>(R.id.tv_et_count).text = String.format("%d/%d", it, 200)
            val textColorRes = if (it >= 200) {
                R.color.red_FF4C4C
            } else {
                R.color.light_gray_a8a8a8
            }
            findViewById<TextView>(R.id.tv_et_count).setTextColor(
                getColorCompat(
                    context,
                    textColorRes
                )
            )
        }

    }

    /**
     * 输入的数据
     */
    private val content get() = findViewById<EditText>(R.id.et_my_comment).text.toString().trim()
    /**
     * Read from the bar on every access, so callers always see the current selection.
     */
    private val rank: Int get() = findViewById<FlexibleRankBar>(R.id.rank).getRank()

    private fun resetBtnSubmitState() {
        val rank = rank
        // Rank 0 disables submit. Any rank or text change also clears a warning left from an
        // earlier rejected tap.
        findViewById<TextView>(R.id.btn_submit).isEnabled = rank > 0
        setViewGone(findViewById(R.id.tv_warning))
    }

    /**
     * 是否不支持提交评论, 评级 1-2 但评论内容为空，直接返回
     */
    private fun noSupportSubmitComment(): Boolean {
        val rank = rank
        // Rank 2 with an empty field returns true and blocks submit, while rank 3 with an empty
        // field returns false. The check uses untrimmed text, unlike content.
        return rank in 1..2 && (findViewById<EditText>(R.id.et_my_comment).text.isNullOrEmpty())
    }
}
