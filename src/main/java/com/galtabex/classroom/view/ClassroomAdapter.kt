/*
 * Shows a classroom feed that mixes recommended courses, one announcement and filter bar, and
 * discussion messages, choosing a view type from each item's runtime class. A new dataList is
 * diffed against the old one and the changes are dispatched to the RecyclerView. Rows are then
 * bound either in full or, when a Bundle payload is present, only for the keys it carries.
 * Rich-text messages are drawn in WebViews that are built on demand and kept one per holder. Every
 * such WebView is collected so that release() can tear them all down once the adapter is no longer
 * used.
 */
package com.galtabex.classroom.view

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.ClassroomJavaScriptInterface
import com.galtabex.classroom.R
import com.galtabex.classroom.common.gone
import com.galtabex.classroom.common.isNotNullAndNotEmpty
import com.galtabex.classroom.common.removeScript
import com.galtabex.classroom.common.visible
import com.galtabex.classroom.databinding.ClassroomAnnouncementFilterItemBinding
import com.galtabex.classroom.databinding.ClassroomCourseRecommendItemBinding
import com.galtabex.classroom.databinding.ClassroomCourseRecommendTeacherItemBinding
import com.galtabex.classroom.databinding.ClassroomDiscussItemBinding
import com.galtabex.classroom.model.bean.AnnouncementFilterBean
import com.galtabex.classroom.model.bean.Recommend
import com.galtabex.classroom.modules.discuss.DisplayMessage
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.live.utils.doLog
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Click handling is passed out through these callbacks. onCommentClickListener receives a lambda
 * that restyles the comment button as already commented, so the receiver decides whether and when
 * to call it.
 */
internal class ClassroomAdapter(
        private val onBuyViewClick: (recommend: Recommend) -> Unit,
        private val onPutQuestionClick: () -> Unit,
        private val onOpenAnnouncementClick: () -> Unit,
        private val onJustShowTeacherClick: () -> Unit,
        private val onPictureClick: (url: String) -> Unit,
        val onWebViewLoadFinish: () -> Unit,
        val onCommentClickListener: ((() -> Unit) -> Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One lazily created interface object is shared by every rich-text WebView, and it forwards
     * picture clicks to onPictureClick.
     */
    private val classroomJavaScriptInterface: ClassroomJavaScriptInterface by lazy { ClassroomJavaScriptInterface(onPictureClick) }
    /**
     * Holds every WebView created by resetMessage, across all holders, so that release() can reach
     * and destroy each of them.
     */
    private val webViewList: MutableList<WebView> by lazy { ArrayList<WebView>() }

    var dataList: List<Any> = listOf()
        set(value) {
            // The diff compares the old field with the new list before the field is replaced.
            // detectMoves is false, so a reordered item shows up as a removal plus an insertion.
            DiffUtil.calculateDiff(ClassroomDiffCallback(field, value), false)
                    .dispatchUpdatesTo(this)
            field = value
            doLog(javaClass.name, "adapter data first:${field.firstOrNull()}")
        }
    /**
     * Becomes the announcement button's text only during a full bind of the filter row. Assigning
     * it does not refresh a row that is already bound.
     */
    var announcementCountStr = "公告"

    private fun getItem(position: Int) = dataList[position]

    /**
     * A DisplayMessage whose richText is non-empty gets VIEW_TYPE_DISCUSS_RICHTEXT (3); one with
     * null or empty richText gets VIEW_TYPE_DISCUSS (2). Any class not listed here gets -1.
     */
    override fun getItemViewType(position: Int) = getItem(position).run {
        return@run when {
            this is DisplayMessage -> if (this.message.richText.isNotNullAndNotEmpty()) VIEW_TYPE_DISCUSS_RICHTEXT
            else VIEW_TYPE_DISCUSS

            this is AnnouncementFilterBean -> VIEW_TYPE_ANNOUNCEMENT_FILTER

            this is Recommend -> VIEW_TYPE_RECOMMEND_COURSE

            else -> VIEW_TYPE_UN_KNOW
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only types 0 and 1 get their own layouts. Types 2, 3 and -1 all fall through to the
        // discuss layout, and the rich or plain display is chosen later in resetMessage.
        return when (viewType) {
            VIEW_TYPE_RECOMMEND_COURSE -> {
                CourseRecommendViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.classroom_course_recommend_item, parent, false)).also { holder ->
                    holder.binding.root.setOnClickListener {
                        // adapterPosition can be -1 (no position) while the layout is changing, so
                        // the click is only forwarded for an index inside the current list.
                        if (holder.adapterPosition in 0..(dataList.size - 1))
                            onBuyViewClick.invoke(getItem(holder.adapterPosition) as Recommend)
                    }
                }
            }

            VIEW_TYPE_ANNOUNCEMENT_FILTER -> {
                AnnouncementFilterViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.classroom_announcement_filter_item, parent, false)).also { holder ->
                    holder.binding.apply {
                        buttonShowAnnouncement.setOnClickListener {
                            onOpenAnnouncementClick()
                        }
                        checkboxJustShowTeacher.setOnClickListener {
                            onJustShowTeacherClick()
                        }
                        buttonPutQuestion.setOnClickListener {
                            onPutQuestionClick()
                        }
                        // These checks run once, when the holder is created, not on each bind. A
                        // null showExit hides the comment button. Otherwise, a non-empty comment
                        // marks the button as done up front.
                        if (ClassroomApi.classroomBean.showExit == null) {
                            buttonComment.setViewGone()
                        } else {
                            if (ClassroomApi.classroomBean.comment.isNotNullAndNotEmpty()) {
                                buttonComment.setCommentDone()
                            }
                            buttonComment.setOnClickListener {
                                // The lambda handed over applies the same done styling as
                                // setCommentDone, but immediately rather than posted.
                                onCommentClickListener.invoke {
                                    buttonComment.text = "已评价"
                                    buttonComment.setTextColor(buttonComment.context.getColorCompat(R.color.light_gray_cc))
                                    buttonComment.setBackgroundResource(R.drawable.classroom_bg_cccccc_radius_18)
                                }
                            }
                        }
                    }
                }
            }

            else -> DataBindingUtil.inflate<ClassroomDiscussItemBinding>(LayoutInflater.from(parent.context), R.layout.classroom_discuss_item, parent, false).let { binding -> DiscussViewHolder(binding) }
        }
    }

    /**
     * The styling is posted to the button's message queue, so it is applied after the current pass
     * through the queue instead of right away.
     */
    private fun Button.setCommentDone() {
        post {
            text = "已评价"
            setTextColor(context.getColorCompat(R.color.light_gray_cc))
            setBackgroundResource(R.drawable.classroom_bg_cccccc_radius_18)
        }
    }

    override fun getItemCount() = dataList.size


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payload the call falls back to the full bind below. Only payloads[0] is read,
        // and it must be a Bundle; any later payloads are ignored.
        if (payloads.isEmpty())
            super.onBindViewHolder(holder, position, payloads)
        else
            (payloads[0] as Bundle).also { p ->
                if (holder is AnnouncementFilterViewHolder) {
                    p.apply {
                        // Each key present in the Bundle updates just its own binding field, and
                        // unknown keys are skipped.
                        keySet().forEach { str ->
                            when (str) {
                                "KEY_IS_JUST_SHOW_TEACHER" -> holder.binding.isJustShowTeacher = p.getBoolean(str)
                                "KEY_IS_SHOW_QUESTION" -> holder.binding.showQuestion = p.getBoolean(str)
                            }
                        }
                    }
                } else if (holder is DiscussViewHolder) {
                    p.apply {
                        keySet().forEach { str ->
                            when (str) {
                                "KEY_TEXT", "KEY_RICH_TEXT" -> {
                                    holder.resetMessage(p.getString("KEY_TEXT"), p.getString("KEY_RICH_TEXT"))
                                }
                                "KEY_ROLE" -> {
                                    holder.binding.role = p.getInt(str)
                                }
                                "KEY_USER_NAME" -> {
                                    holder.binding.userName = p.getString(str)
                                }
                                "KEY_SHOW_TIME" -> {
                                    holder.binding.showTime = p.getBoolean(str)
                                }
                                "KEY_TIME" -> {
                                    // The value is taken as epoch milliseconds and formatted as
                                    // 24-hour HH:mm, for example 14:05.
                                    holder.binding.ctime = p.getLong(str).toFormatTime()
                                }
                            }
                        }
                    }
                }
            }
    }


    /**
     * A full bind casts the item to the type its holder was created for.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CourseRecommendViewHolder -> {
                holder.bindTo(getItem(position) as Recommend)
            }
            is AnnouncementFilterViewHolder -> {
                holder.bindTo(getItem(position) as AnnouncementFilterBean)
            }
            is DiscussViewHolder -> {
                holder.bindTo(getItem(position) as DisplayMessage)
            }
        }
    }

    inner class CourseRecommendViewHolder(val binding: ClassroomCourseRecommendItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindTo(recommend: Recommend) {
            binding.recommend = recommend
            // A fresh TeacherAdapter is built on every bind, so the avatar row always reflects the
            // current recommend.
            binding.recyclerViewTeacher.adapter = TeacherAdapter(recommend.getTeacherList())
        }
    }

    inner class AnnouncementFilterViewHolder(val binding: ClassroomAnnouncementFilterItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindTo(announcementFilterBean: AnnouncementFilterBean) {
            binding.isJustShowTeacher = announcementFilterBean.isJustShowTeacher
            binding.showQuestion = announcementFilterBean.showQuestion
            binding.buttonShowAnnouncement.text = announcementCountStr
        }

    }

    internal inner class DiscussViewHolder(val binding: ClassroomDiscussItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindTo(message: DisplayMessage) {
            with(message) {
                binding.role = this.message.role
                binding.userName = this.message.userName

                binding.ctime = this.message.ctime.toFormatTime()
                binding.showTime = message.showTime

                resetMessage(this.message.text, this.message.richText)
            }
        }

        /**
         * @param richText 为空才显示脱普通文本
         */
        fun resetMessage(text: String?, richText: String?) {
            // A null richText becomes empty and takes the plain-text branch, where the text may
            // itself be null.
            val rt = richText ?: ""
            if (rt.isNotNullAndNotEmpty()) {
                binding.messageTextView.gone()
                // The holder's WebView is stored in the text view's tag, so each holder creates at
                // most one WebView and reuses it on later rebinds.
                var webView = binding.messageTextView.tag as? WebView
                // Script in the message is dropped; a picture's click calls the "classroom" interface
                val url = rt.removeScript().replace("onclick=\"pictureClick", "onclick=\"classroom.showFullImage")
                if (webView == null) {
                    // The WebView is built on the application context rather than on the parent's
                    // context.
                    webView = WebView(ClassroomApi.application.applicationContext).also {
                        it.addJavascriptInterface(classroomJavaScriptInterface, "classroom")
                        it.settings.javaScriptEnabled = true
                        it.webViewClient = object : WebViewClient() {
                            override fun onPageFinished(view: WebView?, url: String?) {
                                super.onPageFinished(view, url)
                                // After every page load the body background is set to #F8F8F8,
                                // using evaluateJavascript on API 19 and above and a javascript:
                                // URL on older versions. Only after that is onWebViewLoadFinish
                                // called.
                                val script = "document.getElementsByTagName('body')[0].style.background='#F8F8F8'"
                                if (Build.VERSION.SDK_INT >= 19) {
                                    it.evaluateJavascript(script) {
                                    }
                                } else {
                                    it.loadUrl("javascript:void($script)")
                                }
                                this@ClassroomAdapter.onWebViewLoadFinish.invoke()
                            }
                        }
                    }
                    // The new view is attached inside messageItem and registered in webViewList,
                    // which release() relies on.
                    binding.messageItem.addView(webView)
                    webViewList.add(webView)
                }

                // The cleaned HTML is loaded with a null base URL, so relative links inside it
                // have no base to resolve against.
                webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null)
                binding.messageTextView.tag = webView
            } else {
                // This branch shows the text view again and binds the plain text.
                binding.messageTextView.visible()
                binding.text = text
            }
        }

    }


    /**
     * Shows the avatars of a recommended course's teachers.
     */
    inner class TeacherAdapter(private val teacherList: List<Recommend.Teacher> = listOf()) : RecyclerView.Adapter<TeacherAdapter.TeacherViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TeacherViewHolder(DataBindingUtil.inflate<ClassroomCourseRecommendTeacherItemBinding>(LayoutInflater.from(parent.context), R.layout.classroom_course_recommend_teacher_item, parent, false))

        private fun getItem(position: Int) = teacherList[position]

        /**
         * The count is capped at MAX_AVATAR_COUNT: 5 teachers give 3 items, while 2 teachers give
         * 2.
         */
        override fun getItemCount() = if (teacherList.size <= MAX_AVATAR_COUNT) teacherList.size else MAX_AVATAR_COUNT

        override fun onBindViewHolder(holder: TeacherViewHolder, position: Int) {
            with(getItem(position)) {
                holder.binding.data = this
                // Glide loads each avatar with a circle crop into the row's image view.
                Glide.with(holder.binding.imageViewAvatar.context).load(avatarUrl).transform(CircleCrop()).into(holder.binding.imageViewAvatar)
            }
        }


        inner class TeacherViewHolder(val binding: ClassroomCourseRecommendTeacherItemBinding) : RecyclerView.ViewHolder(binding.root)
    }


    companion object {
        private const val VIEW_TYPE_UN_KNOW = -1
        private const val VIEW_TYPE_RECOMMEND_COURSE = 0
        private const val VIEW_TYPE_ANNOUNCEMENT_FILTER = 1
        private const val VIEW_TYPE_DISCUSS = 2
        private const val VIEW_TYPE_DISCUSS_RICHTEXT = 3

        private const val MAX_AVATAR_COUNT = 3

        /**
         * A single formatter is shared by all rows and formats times as 24-hour hours and minutes.
         */
        private val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.CHINA)
        fun Long.toFormatTime() = simpleDateFormat.format(this)!!
    }

    /**
     * Tears down every WebView in order: it blanks the page, removes the classroom interface,
     * detaches the view from its parent, destroys it, and then empties the list.
     */
    fun release() {
        webViewList.forEach {
            it.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            it.removeJavascriptInterface("classroom")
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        webViewList.clear()
    }
}
