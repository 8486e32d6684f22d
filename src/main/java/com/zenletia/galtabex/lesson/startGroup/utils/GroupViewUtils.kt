/*
 * Helpers that build and restyle the views of the group screens. They cover a title bar that fades
 * in as the page scrolls, avatar rows, tag chips, bottom button bars, and the full binding of one
 * list item from a GroupMainEntity. adapterItemBuild is the main path: it sets margins, the lesson
 * block, the click tracking, the countdown or status tag, the avatars (through addAvaStar and
 * getAvaStarImage) and the start button (through managerStartButton). The companion keeps no
 * state, so every call restyles the views it is given from the passed data alone. Both the join
 * action and the countdown end cast the fragment to AbsPullLoadMoreFragment to request a refresh,
 * so callers must pass that kind of fragment.
 */
package com.zenletia.galtabex.lesson.startGroup.utils

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import cn.iwgang.countdownview.CountdownView

import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.ToastUtils
import com.galtabex.library.base.kc.loadmore.ui.AbsPullLoadMoreFragment
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.live.utils.Utils
import com.zenletia.common.launchUriAction
import com.zenletia.galtabex.R
import com.zenletia.galtabex.ServerTime
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.lesson.startGroup.bean.GroupMainEntity
import com.zenletia.galtabex.lesson.startGroup.request.GroupRepository
import com.zenletia.galtabex.lesson.startGroup.ui.GroupDetailActivity
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.webview.WebViewActivity

import de.hdodenhof.circleimageview.CircleImageView

import kotlin.math.abs

class GroupViewUtils {
    companion object {

        /**
         * 透明度转换加上回调
         */
        fun offsetYChangeAlpha(offset: Int, barView: View, titleView: TextView, buttonView: TextView, maxReferenceOffsetY: Int, callback: ((Boolean) -> Unit)? = null) {
            // Only the magnitude counts, so a negative offset fades the bar the same way as the
            // equal positive one.
            val offset = abs(offset)
            when {
                // At rest the bar and title are fully transparent, the button uses its white
                // drawable, and the callback gets false.
                offset <= 0 -> {
                    barView.setBackgroundColor(Color.argb(0, 255, 255, 255))
                    titleView.setTextColor(Color.argb(0, 34, 33, 17))
                    buttonView.setBackgroundResource(R.drawable.group_title_button_bg_white)
                    callback?.invoke(false)
                }
                // This band runs from 1 up to maxReferenceOffsetY, not including it, so the
                // division below never has a zero or negative divisor.
                1 <= offset && maxReferenceOffsetY > offset -> {
                    buttonView.setBackgroundResource(R.drawable.group_title_button_bg)
                    // Worked case: offset 50 with max 200 gives scale 0.25, and alpha 63.75
                    // becomes 63 after toInt.
                    val scale = offset.toFloat() / (maxReferenceOffsetY)
                    val alpha: Float = (255 * scale)
                    // The title turns fully opaque as soon as the page moves by one pixel, while
                    // the bar background is still fading in.
                    titleView.setTextColor(Color.argb(255, 34, 33, 17))
                    barView.setBackgroundColor(Color.argb(alpha.toInt(), 255, 255, 255))
                    callback?.invoke(false)
                }
                else -> {
                    // Reached once the offset is at or past maxReferenceOffsetY; this is the only
                    // branch that reports true to the callback.
                    barView.setBackgroundColor(Color.argb(255, 255, 255, 255))
                    titleView.setTextColor(Color.argb(255, 34, 33, 17))
                    buttonView.setBackgroundResource(R.drawable.group_title_button_bg)
                    callback?.invoke(true)
                }
            }
        }

        /**
         * 返回头像视图，isGold 为 true 时使用金色边框，否则使用灰色边框
         */
        fun getAvaStarImage(context: Context, isGold: Boolean = false): View {
            // Inflated with a null root, so the layout's own root parameters only take effect once
            // the caller adds the view to a parent.
            val imageView_layout = View.inflate(context, R.layout.group_avatar, null)
            // Only the ring behind the avatar changes colour; the avatar image itself is left for
            // the caller to fill.
            if (isGold) {
                imageView_layout.findViewById<ImageView>(R.id.item_avatar_image_bg).setBackgroundResource(R.drawable.circle_gold_flag)
            } else {
                imageView_layout.findViewById<ImageView>(R.id.item_avatar_image_bg).setBackgroundResource(R.drawable.circle_gray_flag)
            }
            return imageView_layout
        }


        /**
         * Rebuilds the avatar row: the first URL gets a gold ring and the rest gray rings, then
         * gray un_join placeholders fill the unfilled seats. Example: teamPersonNumber 4 with 2
         * URLs gives 2 loaded avatars and 2 placeholders. With 5 URLs it shows all 5 and no
         * placeholders.
         */
        fun addAvaStar(context: Context, leftBottomLv: LinearLayout, avatars: List<String>, teamPersonNumber: Int) {
            // The row lives in a recycled item view, so it is cleared first; otherwise each
            // rebinding would append another set of avatars.
            leftBottomLv.removeAllViews()
            var index = 0
            avatars.forEach { url ->
                val imageView = getAvaStarImage(context, index == 0)
                if (url == null) {
                    imageView.findViewById<CircleImageView>(R.id.item_avatar_image).setBackgroundResource(R.drawable.ic_personalcenter_portrait)
                } else {
                    imageView.findViewById<CircleImageView>(R.id.item_avatar_image).loadImageWebp(url)
                }
                leftBottomLv.addView(imageView)
                index++
            }
            // The placeholder count is teamPersonNumber minus the number of URLs, added only when
            // that difference is positive.
            if (teamPersonNumber > avatars.size) {
                for (i in 0 until (teamPersonNumber - avatars.size)) {
                    val imageView = getAvaStarImage(context, false)
                    imageView.findViewById<CircleImageView>(R.id.item_avatar_image).setImageResource(R.drawable.un_join)
                    leftBottomLv.addView(imageView)
                }
            }
        }

        /**
         * Maps myStatus 1, 2 and 3 to three fixed labels; any other value gives an empty string.
         */
        fun getStatusText(myStatus: Int): String {
            return when (myStatus) {
                1 -> "停止加入"
                2 -> "满员"
                3 -> "失效"
                else -> ""
            }
        }

        fun openWebView(context: Context, url: String?) {
            // A null or empty url returns without starting anything; otherwise the url travels to
            // WebViewActivity under the "url" extra key.
            if (url.isNullOrEmpty()) return
            val intent = Intent(context, WebViewActivity::class.java)
            val bundle = Bundle()
            bundle.putString("url", url)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }


        fun managerStartButton(fragment: Fragment, data: GroupMainEntity, startBtn: TextView) {
            val repository = GroupRepository()
            // Checked first: an open team the user has not joined shows the join button.
            if (data.teamStatus == 0 && data.myStatus == 0) {
                startBtn.setViewVisible()
                startBtn.kcText("立即加入", true)
                startBtn.setBackgroundResource(R.drawable.bg_f5d220_gray_cc_r50dp)
                // On click, the join request is observed with the fragment as lifecycle owner. On
                // ERROR, the wrapped data string is shown as the toast text. A refresh follows on
                // every emitted state, not only on success.
                startBtn.setFilterClickListener {
                    repository.submitJoin(data.courseId, data.groupId).observe(fragment, Observer<DataWrap<String>> {
                        if (it.state == PageLiveData.ERROR) {
                            ToastUtils.show(R.drawable.ic_kc_toast_warn, it.data)
                        }
                        (fragment as AbsPullLoadMoreFragment<*, *, *, *>).pullRefreshCallBack()
                    })
                }
            } else if (data.teamStatus != 3 && data.myStatus == 1) {
                startBtn.setViewVisible()
                startBtn.kcText("开始任务", true)
                startBtn.setBackgroundResource(R.drawable.after_class_practice_bottom_btn_last_bg)
                startBtn.setFilterClickListener {
                    // requireActivity throws if the fragment is detached when the button is
                    // tapped.
                    data.toFinishAction.launchUriAction(fragment.requireActivity())
                }
            } else {
                // Every other pairing hides the button, for example myStatus 2, or teamStatus 3
                // with myStatus 1.
                startBtn.setViewGone()
            }
        }


        /**
         * Highlights the child whose view tag equals currentTag and resets the others. Each child
         * must hold a TextView with id text_view. The comparison is boxed equality, so a tag
         * stored as the String "1" never matches currentTag 1.
         */
        fun switchButtonStatus(tags_lv: ViewGroup, currentTag: Int, context: Context) {
            for (i in 0 until tags_lv.childCount) {
                val temp_value = (tags_lv.getChildAt(i).tag == currentTag)
                setHightColor(temp_value, tags_lv.getChildAt(i).findViewById<TextView>(R.id.text_view), context)
            }
        }

        fun setHightColor(ishight: Boolean, view: View, context: Context) {
            // Swaps the whole background drawable between the highlighted and unchecked styles.
            if (ishight) {
                view.background = context.resources.getDrawable(R.drawable.rectangle_group_ffe5e6_stroke_ff9c00)
            } else {
                view.background = context.resources.getDrawable(R.drawable.rectangle_group_uncheck)
            }
        }

        fun getTagView(context: Context, s: String, isGray: Boolean = false): View {
            val inflate = View.inflate(context, R.layout.item_group_tag, null) as LinearLayout

            // Labels longer than one character get 15dp side padding; a single character keeps the
            // layout's padding.
            if (s.length > 1) {
                inflate.findViewById<TextView>(R.id.text_view).setPadding(Utils.dp2px(context, 15f), 0, Utils.dp2px(context, 15f), 0)
            }

            // Gray chips also get the unchecked background. Dark chips keep whatever background
            // the layout defines.
            if (isGray){
                inflate.findViewById<TextView>(R.id.text_view).setTextColor(Color.parseColor("#A8A8A8"))
                setHightColor(false, inflate.findViewById<TextView>(R.id.text_view), context)
            }else{
                inflate.findViewById<TextView>(R.id.text_view).setTextColor(Color.parseColor("#323232"))
            }
            inflate.findViewById<TextView>(R.id.text_view).text = s
            return inflate
        }

        /**
         * Sets both the label and its colour for member status 0, 1 or 2. Any other status clears
         * the text but leaves the previous colour in place.
         */
        fun getMemberTypeString(textView: TextView, status: Int) {
            if (status == 0) {
                textView.text = "待加入"
                textView.setTextColor(Color.parseColor("#A8A8A8"))
            } else if (status == 1) {
                textView.text = "待完成"
                textView.setTextColor(Color.parseColor("#323232"))

            } else if (status == 2) {
                textView.setTextColor(Color.parseColor("#11DD5D"))
                textView.text = "已完成"
            } else {
                textView.text = ""
            }
        }

        fun getBottomView1(context: Context,left:String): View {
            val inflate = View.inflate(context, R.layout.bottom_layout1, null)
            inflate.findViewById<TextView>(R.id.share_text).text = left
            return inflate
        }

        /**
         * Each side is hidden when its text is null or empty. leftHighColor only changes the left
         * button's background and text colour.
         */
        fun getBottomView2(context: Context, left: String?, right: String?, leftHighColor: Boolean): View {
            val inflate = View.inflate(context, R.layout.bottom_layout2, null)
            inflate.findViewById<TextView>(R.id.left_text).text = left
            inflate.findViewById<TextView>(R.id.right_text).kcText(right,true)
            inflate.findViewById<TextView>(R.id.left_text).setViewVisibleOrGone(!left.isNullOrEmpty())
            inflate.findViewById<TextView>(R.id.right_text).setViewVisibleOrGone(!right.isNullOrEmpty())
            if (leftHighColor) {
                inflate.findViewById<TextView>(R.id.left_text).setBackgroundResource(R.drawable.after_class_practice_bottom_btn_last_bg)
                inflate.findViewById<TextView>(R.id.left_text).setTextColor(Color.parseColor("#323232"))
            } else {
                inflate.findViewById<TextView>(R.id.left_text).setBackgroundResource(R.drawable.bg_eeeeee)
                inflate.findViewById<TextView>(R.id.left_text).setTextColor(Color.parseColor("#CCCCCC"))
            }
            return inflate
        }

        fun adapterItemBuild(fragment: Fragment, cacheViewHolder: CacheViewHolder, data: GroupMainEntity, position: Int, isTopMargin:Boolean = false) {
            val itemView = cacheViewHolder.itemView
            // Only the first item, and only when isTopMargin is set, gets the 134dp offset and the
            // background image. Every other item resets both, because recycled holders carry the
            // last item's state.
            if (position == 0 && isTopMargin) {
                // The margin is changed on the existing parameters object, which requires
                // rv_header_lv to sit directly in a ConstraintLayout.
                val layoutParams = itemView.findViewById<LinearLayout>(R.id.rv_header_lv).layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = Utils.dp2px(itemView.context, 134f)
                itemView.findViewById<ImageView>(R.id.back_ground).setViewVisible()
            } else {
                val layoutParams = itemView.findViewById<LinearLayout>(R.id.rv_header_lv).layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = Utils.dp2px(itemView.context, 20f)
                itemView.findViewById<ImageView>(R.id.back_ground).setViewGone()

            }
            // Type 1 is a live lesson and requires data.lesson to be non-null; any other type
            // reads data.word null-safely.
            if (data.type == 1) {
                itemView.findViewById<RelativeLayout>(R.id.zhibo_layout).setViewVisible()
                itemView.findViewById<RelativeLayout>(R.id.word_layout).setViewGone()
                itemView.findViewById<TextView>(R.id.left_top_text).text = "听直播课"
                itemView.findViewById<TextView>(R.id.lesson_name).text = data.lesson!!.lessonTitle
                itemView.findViewById<TextView>(R.id.lesson_teacher_name).text = data.lesson!!.remind
                itemView.findViewById<TextView>(R.id.lesson_item_label).text = data.lesson!!.tag
            } else {
                itemView.findViewById<RelativeLayout>(R.id.word_layout).setViewVisible()
                itemView.findViewById<RelativeLayout>(R.id.zhibo_layout).setViewGone()
                itemView.findViewById<TextView>(R.id.left_top_text).kcText("词汇训练",true)
                itemView.findViewById<TextView>(R.id.text_remind).kcText(data.word?.remind,true)
            }
            itemView.findViewById<ConstraintLayout>(R.id.item_content).setFilterClickListener {
                // Does nothing if the fragment has no activity. Page info is null when the
                // activity does not implement PageInfoInterface; tracking still happens before the
                // detail screen opens.
                fragment.activity?.let { activity ->
                    Tracker.tracker(
                            (activity as? PageInfoInterface)?.pageInfo(),
                            AppEvent.groupclick,
                            mapOf(
                                    "teamid" to data.groupId.toString(),
                                    "courseid" to data.courseId.toString()
                            )
                    )
                    GroupDetailActivity.launch(activity, data.groupId)
                }
            }

            // Same condition as the join button in managerStartButton, so the countdown shows
            // exactly when joining is offered.
            if (data.teamStatus == 0 && data.myStatus == 0) {
                itemView.findViewById<TextView>(R.id.right_top_text).setViewGone()
                // The remaining time is endTime minus the current server time, so both values must
                // use the same time unit.
                itemView.findViewById<CountdownView>(R.id.right_top_text_countdown).start(data.endTime - ServerTime.get())
                itemView.findViewById<CountdownView>(R.id.right_top_text_countdown).setOnCountdownEndListener {
                    // The listener removes itself before refreshing, so it fires once per start;
                    // the refresh rebinds the item and installs a fresh listener.
                    itemView.findViewById<CountdownView>(R.id.right_top_text_countdown).setOnCountdownEndListener(null)
                    (fragment as AbsPullLoadMoreFragment<*, *, *, *>).pullRefreshCallBack()
                }
                itemView.findViewById<LinearLayout>(R.id.count_down_lv).setViewVisible()
            } else {
                itemView.findViewById<TextView>(R.id.right_top_text).setViewVisible()
                // Stopping the timer keeps a recycled holder's old countdown from firing a refresh
                // for an item that no longer shows it.
                itemView.findViewById<CountdownView>(R.id.right_top_text_countdown).stop()
                itemView.findViewById<LinearLayout>(R.id.count_down_lv).setViewGone()
                itemView.findViewById<TextView>(R.id.right_top_text).text = data.tag.text
                // data.tag.ftc must be a colour string that Color.parseColor accepts, otherwise
                // the bind throws.
                itemView.findViewById<TextView>(R.id.right_top_text).setTextColor(Color.parseColor(data.tag.ftc))
            }
            val context = itemView.context
            // The avatar row is rebuilt from scratch on every bind.
            addAvaStar(context, itemView.findViewById<LinearLayout>(R.id.left_bottom_lv), data.avatars, data.teamPersonNumber)
            val start_btn = itemView.findViewById<TextView>(R.id.start_btn)
            managerStartButton(fragment, data, start_btn)
        }
    }
}
