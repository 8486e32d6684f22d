/*
 * Binds feed-post data onto item views and provides the dialogs, toasts and one-time guides used
 * around them. initItem fills a post body and picks one of five card styles by the post's type,
 * while initUserInfo fills the author header; both send taps to caller callbacks and to detail,
 * group or user screens. The updateSubscribe overloads all draw follow text and color through the
 * plain updateSubscribe(type, textView) first, then add their own backgrounds and drawables, and
 * every unfollow tap goes through getDialog's confirm dialog before the callback runs. updateLike
 * redraws like state and can be called again after a toggle; showFloatButton opens the posting
 * menu, and loadGuide shows a guide overlay once per stored key.
 */
package com.zenletia.galtabex.dynamic

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.Group
import com.galtabex.classroom.common.isNotNullAndNotEmpty
import com.galtabex.library.base.kc.PermissionDelegate
import com.galtabex.library.base.kc.PermissionRequestInterface
import com.galtabex.library.base.kc.showSuccess
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.getDrawableCompat
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewInVisible
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.zenletia.common.KcToast
import com.zenletia.common.toast
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.isBold
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.text.setSpannableText
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.dynamic.detail.DynamicActivity
import com.zenletia.galtabex.dynamic.send.SendDynamicActivity
import com.zenletia.galtabex.dynamic.send.SendDynamicEntity
import com.zenletia.galtabex.dynamic.user.DynamicUserActivity
import com.zenletia.galtabex.lesson.purchased.ui.viewpager2.PurchasedLessonViewPager2Activity
import com.zenletia.galtabex.lesson.startGroup.ui.GroupDetailActivity
import com.zenletia.galtabex.lesson.startGroup.ui.StartGroupActivity
import com.zenletia.galtabex.profile.dialog.ProfileBaseDialog
import com.zenletia.galtabex.utils.SpUtils

/**
 * Fills the shared post fields, then branches on type: 1 is a text/image post with detail
 * navigation, more-menu and like state, while 2 to 5 are card styles that show dynamic_card_msg on
 * a type-specific background drawable. The comment count, the more button and updateLike are only
 * set up for type 1, so the other types leave those views as the layout or an earlier bind left
 * them. Any type outside 1..5 sets only the shared fields.
 */
fun DynamicEntity.initItem(activity: Activity,
                           view: View,
                           praiseAction: (() -> Unit)? = null,
                           onClickAction: (() -> Unit)? = null,
                           onDialogAction: ((dynamicEntity: DynamicEntity) -> Unit)? = null // 拉起弹窗
) {
    view.findViewById<TextView>(R.id.tv_dynamicContent).text = getContentStr()
    // The content view is made visible on every bind because type 5 hides it, so a view bound as
    // type 5 and then bound again as another type shows its content again.
    view.findViewById<TextView>(R.id.tv_dynamicContent).setViewVisible()
    view.findViewById<TextView>(R.id.dynamic_card_msg).setViewVisible()
    // Tapping the count and tapping the icon both run the same praise callback, and only when the
    // post has an id; with a null id the tap does nothing.
    view.findViewById<TextView>(R.id.tv_praiseCount).setOnClickListener(object : View.OnClickListener { // 点赞
        override fun onClick(v: View?) {
            id?.apply {
                praiseAction?.invoke()
            }
        }
    })

    view.findViewById<ImageView>(R.id.iv_leftImg).setOnClickListener(object : View.OnClickListener { // 点赞
        override fun onClick(v: View?) {
            id?.apply {
                praiseAction?.invoke()
            }
        }
    })
    // The image grid shows only for type 1 posts with a non-empty image list, e.g. type 1 with no
    // images, or type 3 with images, both hide it; setImages still runs in every case.
    view.findViewById<DynamicImageCardView>(R.id.rv_dynamicImages)
            .setViewVisibleOrGone(type == 1 && !imgs.isNullOrEmpty())
    view.findViewById<DynamicImageCardView>(R.id.rv_dynamicImages).setImages(imgs as List<String>?)

    when (type) {
        1 -> { //文本, 图片
            // The wall group is shown only when this item sits inside
            // PurchasedLessonViewPager2Activity.
            view.findViewById<Group>(R.id.dynamic_iv_wall_group)
                    .setViewVisibleOrGone(activity is PurchasedLessonViewPager2Activity)
            view.findViewById<Group>(R.id.dynamicType3CardIgnoreGroup).setViewGone()
            view.findViewById<TextView>(R.id.dynamic_card_msg).setViewGone()
            view.findViewById<QMUIRadiusImageView>(R.id.dynamic_card_bg).setViewGone()
            // Clears the card background that types 2 to 5 set, so a type 1 bind leaves no card
            // drawable behind.
            view.findViewById<QMUIRadiusImageView>(R.id.dynamic_card_bg).background = null
            // The caller's callback runs first, then the detail screen opens with the id as a
            // string; if id is null only the callback runs.
            view.setOnClickListener(object : View.OnClickListener { // 点击条目(除了点击点赞)
                override fun onClick(v: View?) {
                    onClickAction?.invoke()
                    id?.apply { DynamicActivity.launch(activity, id.toString()) }
                }
            })
            view.findViewById<ImageView>(R.id.iv_dynamicMore).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onDialogAction?.invoke(this@initItem)
                }
            })
            view.findViewById<TextView>(R.id.tv_dynamicCommentCount).kcText(getCommentStr())
            updateLike(view)
        }
        2 -> {
            view.findViewById<Group>(R.id.dynamic_iv_wall_group).setViewGone()
            view.findViewById<Group>(R.id.dynamicType3CardIgnoreGroup).setViewGone()
            view.findViewById<QMUIRadiusImageView>(R.id.dynamic_card_bg).setViewVisible()
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onClickAction?.invoke()
                    // The elvis return leaves onClick when there is no groupId, so the callback
                    // has already run but no group screen opens.
                    GroupDetailActivity.launch(activity, expandInfo?.groupId ?: return)
                }
            })
            view.findViewById<QMUIRadiusImageView>(R.id.dynamic_card_bg)
                    .background = view.context.getDrawableCompat(R.drawable.bg_dynamic_type2)
            view.findViewById<TextView>(R.id.dynamic_card_msg).kcText(expandInfo?.desc, isFakeBoldText = true)
        }
        3 -> {
            view.findViewById<Group>(R.id.dynamic_iv_wall_group).setViewGone()
            view.findViewById<Group>(R.id.dynamicType3CardIgnoreGroup).setViewVisible()
            view.findViewById<QMUIRadiusImageView>(R.id.dynamic_card_bg).setViewVisible()
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onClickAction?.invoke()
                    // Same outcome as type 2, reached through apply: without a groupId only the
                    // callback runs.
                    expandInfo?.groupId?.apply { GroupDetailActivity.launch(activity, this) }
                }
            })
            view.findViewById<QMUIRadiusImageView>(R.id.dynamic_card_bg)
                    .background = view.context.getDrawableCompat(R.drawable.bg_dynamic_type3)
            view.findViewById<TextView>(R.id.dynamic_card_msg).kcText(expandInfo?.lessonTitle, isFakeBoldText = true)
            view.findViewById<TextView>(R.id.dynamicType3Tag).kcText(expandInfo?.tag)
            view.findViewById<TextView>(R.id.tv_dynamicType3Time).kcText(expandInfo?.remind)
        }
        4 -> {
            view.findViewById<Group>(R.id.dynamic_iv_wall_group).setViewGone()
            view.findViewById<Group>(R.id.dynamicType3CardIgnoreGroup).setViewGone()
            view.findViewById<QMUIRadiusImageView>(R.id.dynamic_card_bg).setViewVisible()
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onClickAction?.invoke()
                }
            })
            // The message becomes a two-size span: the vitality value, prefixed with a plus, at
            // 30dip bold, then the label at 14dip, e.g. vitality 5 gives +5 above the label text.
            view.findViewById<TextView>(R.id.dynamic_card_msg).apply {
                setViewVisibleOrGone()
                view.findViewById<QMUIRadiusImageView>(R.id.dynamic_card_bg)
                        .background = view.context.getDrawableCompat(R.drawable.bg_dynamic_type4)
                setSpannableText {
                    addSizedInDipWithBold(sizeInDip = 30, text = "+${expandInfo?.vitality}")
                    addSizedInDip(14, "活力值")
                }
            }
        }
        5 -> {
            view.findViewById<Group>(R.id.dynamic_iv_wall_group).setViewGone()
            view.findViewById<Group>(R.id.dynamicType3CardIgnoreGroup).setViewGone()
            view.findViewById<QMUIRadiusImageView>(R.id.dynamic_card_bg).setViewVisible()
            view.findViewById<TextView>(R.id.dynamic_card_msg).apply {
                // Type 5 tints the message text and hides the body content, so only the card
                // message and its background show.
                setTextColor(context.getColorCompat(R.color.color_00597A))
                view.findViewById<TextView>(R.id.tv_dynamicContent).setViewVisibleOrGone(false)
                view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        onClickAction?.invoke()
                    }
                })
                kcText(expandInfo?.desc, isFakeBoldText = true)

                view.findViewById<QMUIRadiusImageView>(R.id.dynamic_card_bg)
                        .background = context.getDrawableCompat(R.drawable.bg_dynamic_type5)
            }

        }
    }
}

/**
 * Fills the author header: avatar with a portrait fallback, nickname, optional clan and seat
 * badges, time and school, plus the follow button and a tap to the user page.
 */
fun DynamicEntity.initUserInfo(activity: Activity,
                               view: View,
                               subscribeAction: ((PostAttentionEntity) -> Unit)? = null,
                               onClickAction: (() -> Unit)? = null) {
    view.findViewById<QMUIRadiusImageView>(R.id.riv_dynamicActor)
            .loadImageWebp(url = avatar, failResourceId = R.drawable.ic_personalcenter_portrait)
    view.findViewById<TextView>(R.id.tv_dynamicName).kcText(nickname, true)
    // Each badge is shown only when its icon URL is non-null and non-empty, and it is loaded only
    // in that case, so an empty URL never reaches the image loader.
    view.findViewById<ImageView>(R.id.iv_dynamicClan).setViewVisibleOrGone(clanIcon.isNotNullAndNotEmpty())
    if (clanIcon.isNotNullAndNotEmpty()) {
        view.findViewById<ImageView>(R.id.iv_dynamicClan).loadImageWebp(clanIcon)
    }
    view.findViewById<ImageView>(R.id.iv_dynamicSeat).setViewVisibleOrGone(seatIcon.isNotNullAndNotEmpty())
    if (seatIcon.isNotNullAndNotEmpty()) {
        view.findViewById<ImageView>(R.id.iv_dynamicSeat).loadImageWebp(seatIcon)
    }
    view.findViewById<TextView>(R.id.tv_dynamicTime).kcText(remind)
    view.findViewById<TextView>(R.id.tv_dynamicSchool).kcText(school)
    view.findViewById<TextView>(R.id.tv_dynamicSubscribe).setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            // The new status is 1 only when attention is exactly 0; attention 1 or null both give
            // 0. Status 0 asks for confirmation and sends the request only if the user confirms,
            // while status 1 shows a success toast and sends the request at once.
            val status = if (attention != null && attention == 0) 1 else 0
            if (status == 0) {
                getDialog(activity, 2, "确定不再关注？") {
                    if (it) {
                        subscribeAction?.invoke(PostAttentionEntity(courseId.toString(), type = status, uid = uid))
                    }
                }
            } else {
                showSuccess(activity, "关注成功")
                subscribeAction?.invoke(PostAttentionEntity(courseId.toString(), type = status, uid = uid))
            }
        }
    })
    // The button's look is refreshed only when a subscribe callback is given; without one, text,
    // color and visibility stay as the layout or an earlier bind set them.
    if (subscribeAction != null)
        updateSubscribe(view.findViewById<TextView>(R.id.tv_dynamicSubscribe))

    // Opens the author's page with uid and courseId as a string before running the caller's
    // callback.
    view.setOnClickListener(object : View.OnClickListener { // 点击条目(除了点击点赞)
        override fun onClick(v: View?) {
            DynamicUserActivity.launch(view.context, uid, courseId.toString())
            onClickAction?.invoke()
        }
    })
}


/**
 * Text and color come from the shared updateSubscribe; the background is the grey stroke only when
 * attention is exactly 1, and the orange stroke otherwise, including for null.
 */
fun DynamicEntity.updateSubscribe(textView: TextView) {
    updateSubscribe(attention, textView)
    if (attention == null || attention != 1) {
        textView.background = textView.context.getDrawableCompat(R.drawable.bg_ff8800_stroke_r14dp)
    } else {
        textView.background = textView.context.getDrawableCompat(R.drawable.bg_cccccc_stroke_r14dp)
    }
}

/**
 * Attention 0 shows the follow label in orange, 1 shows the followed label in grey, and any other
 * value, null included, hides the button.
 */
fun updateSubscribe(type: Int?, textView: TextView) {
    when (type) {
        0 -> {
            textView.setViewVisibleOrGone()
            textView.kcText("关注", isFakeBoldText = true)
            textView.setTextColor(textView.context.getColorCompat(R.color.color_FF8800))
        }
        1 -> {
            textView.setViewVisibleOrGone()
            textView.kcText("已关注", isFakeBoldText = true)
            textView.setTextColor(textView.context.getColorCompat(R.color.gray_99))
        }
        else -> {
            textView.setViewVisibleOrGone(false)
        }
    }
}

/**
 * Draws the follow state on the text view itself, replacing the colors, left drawable and
 * background that the shared helper leaves, then installs the tap handler. Attention values other
 * than 0 and 1 only get the shared helper's hidden state.
 */
fun DynamicUserInfoEntity.updateSubscribe(activity: Activity,
                                          textView: TextView,
                                          hasDrawable: Boolean = true,
                                          action: ((status: Int) -> Unit)? = null) {
    updateSubscribe(attention, textView)
    when (attention) {
        1 -> {
            if (hasDrawable) {
                // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                // minimum size first; without bounds the icon would have no size to draw at.
                textView.setCompoundDrawables(
                        textView.context.getDrawableCompat(R.drawable.icon_dynamic_subscribe_add2).apply {
                            setBounds(0, 0, minimumWidth, minimumHeight)
                        },
                        null, null, null)
            }
            textView.background = textView.context.getDrawableCompat(R.drawable.bg_cccccc_r18dp)
        }
        0 -> {
            // Overrides the orange color the shared helper just set for attention 0, so the dark
            // text sits on the yellow background.
            textView.setTextColor(textView.context.getColorCompat(R.color.black_323232))
            if (hasDrawable) {
                textView.setCompoundDrawables(
                        textView.context.getDrawableCompat(R.drawable.icon_dynamic_subscribe_add).apply {
                            setBounds(0, 0, minimumWidth, minimumHeight)
                        },
                        null, null, null)
            }
            textView.background = textView.context.getDrawableCompat(R.drawable.bg_ffdd00_r18dp)
        }
    }
    textView.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            attention?.apply {
                // Toggles between 0 and 1: followed (1) gives 0, which needs the confirm dialog,
                // and not followed (0) gives 1, which calls the action directly. With null
                // attention the tap does nothing.
                val status = 1 - this
                if (status == 0) {
                    getDialog(activity, 2, "确定不再关注？") {
                        if (it) {
                            action?.invoke(status)
                        }
                    }
                } else {
                    action?.invoke(status)
                }
            }
        }
    })
}


/**
 * Same as the overload above, except that visibility and background go on the container cl instead
 * of the text view; the text view still gets its text, color and left drawable.
 */
fun DynamicUserInfoEntity.updateSubscribe(activity: Activity,
                                          textView: TextView,
                                          cl: View,
                                          hasDrawable: Boolean = true,
                                          action: ((status: Int) -> Unit)? = null) {
    updateSubscribe(attention, textView)
    when (attention) {
        1 -> {
            // The container is only made visible here; the shared helper hides the text view but
            // not cl for other attention values.
            cl.setViewVisibleOrGone()
            if (hasDrawable) {
                textView.setCompoundDrawables(
                        textView.context.getDrawableCompat(R.drawable.icon_dynamic_subscribe_add2).apply {
                            setBounds(0, 0, minimumWidth, minimumHeight)
                        },
                        null, null, null)
            }
            cl.background = textView.context.getDrawableCompat(R.drawable.bg_cccccc_r18dp)
        }
        0 -> {
            cl.setViewVisibleOrGone()
            textView.setTextColor(textView.context.getColorCompat(R.color.black_323232))
            if (hasDrawable) {
                textView.setCompoundDrawables(
                        textView.context.getDrawableCompat(R.drawable.icon_dynamic_subscribe_add).apply {
                            setBounds(0, 0, minimumWidth, minimumHeight)
                        },
                        null, null, null)
            }
            cl.background = textView.context.getDrawableCompat(R.drawable.bg_ffdd00_r18dp)
        }
    }
    textView.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            attention?.apply {
                val status = 1 - this
                if (status == 0) {
                    getDialog(activity, 2, "确定不再关注？") {
                        if (it) {
                            action?.invoke(status)
                        }
                    }
                } else {
                    action?.invoke(status)
                }
            }
        }
    })
}


/**
 * Works on a parent view that contains both the count text and the like icon; like exactly 1 shows
 * the active icon in orange, and any other value, null included, shows the grey default.
 */
fun DynamicEntity.updateLike(praiseView: View, isSwitch: Boolean = false) {
    val textView = praiseView.findViewById<TextView>(R.id.tv_praiseCount)
    textView.kcText(getLikeStr(isSwitch))
    if (like == null || like != 1) {
        praiseView.findViewById<ImageView>(R.id.iv_leftImg).setImageResource(R.drawable.icon_dynamic_praise)
        textView.setTextColor(praiseView.context.getColorCompat(R.color.gray_6d))
    } else {
        praiseView.findViewById<ImageView>(R.id.iv_leftImg).setImageResource(R.drawable.icon_dynamic_praise2)
        textView.setTextColor(praiseView.context.getColorCompat(R.color.color_FF8800))
    }
}

/**
 * Variant for a single TextView whose left compound drawable serves as the like icon, with the
 * same rule: like exactly 1 is active, anything else is grey.
 */
fun DynamicEntity.updateLike(textView: TextView, isSwitch: Boolean = false) {
    textView.kcText(getLikeStr(isSwitch))
    if (like == null || like != 1) {
        textView.setCompoundDrawables(
                textView.context.getDrawableCompat(R.drawable.icon_dynamic_praise).apply {
                    setBounds(0, 0, minimumWidth, minimumHeight)
                },
                null, null, null)
        textView.setTextColor(textView.context.getColorCompat(R.color.gray_6d))
    } else {
        textView.setCompoundDrawables(
                textView.context.getDrawableCompat(R.drawable.icon_dynamic_praise2).apply {
                    setBounds(0, 0, minimumWidth, minimumHeight)
                },
                null, null, null)
        textView.setTextColor(textView.context.getColorCompat(R.color.color_FF8800))
    }
}

/**
 * @param type 1 删除， 2 二次确认， 3 保存草稿
 */
fun getDialog(context: Context, type: Int, title: String, action: (success: Boolean) -> Unit): AlertDialog {
    // show() runs before the lookups because an AlertDialog only creates its content view when
    // shown, so the non-null assertions below depend on this order.
    val dialog = AlertDialog.Builder(context, R.style.KCTheme_Dialog).setView(R.layout.dialog_dynamic).show()
    // The type sets the button texts and the right button's style; an unlisted type keeps whatever
    // the dialog layout defines for the buttons.
    when (type) {
        1 -> {
            dialog.findViewById<TextView>(R.id.tv_dynamicRight)!!.setBackgroundResource(R.drawable.bg_ff4c4c_r23dp)
            dialog.findViewById<TextView>(R.id.tv_dynamicRight)!!.kcText("删除")
            dialog.findViewById<TextView>(R.id.tv_dynamicLeft)!!.kcText("取消")
            dialog.findViewById<TextView>(R.id.tv_dynamicRight)!!.setTextColor(context.getColorCompat(R.color.white))
        }
        2 -> {
            dialog.findViewById<TextView>(R.id.tv_dynamicLeft)!!.kcText("取消")
            dialog.findViewById<TextView>(R.id.tv_dynamicRight)!!.kcText("确定")
            dialog.findViewById<TextView>(R.id.tv_dynamicRight)!!.setBackgroundResource(R.drawable.bg_ffdd00_r23dp)
            dialog.findViewById<TextView>(R.id.tv_dynamicRight)!!.setTextColor(context.getColorCompat(R.color.black_323232))
        }
        3 -> {
            dialog.findViewById<TextView>(R.id.tv_dynamicLeft)!!.kcText("不保存")
            dialog.findViewById<TextView>(R.id.tv_dynamicRight)!!.kcText("保存草稿")
            dialog.findViewById<TextView>(R.id.tv_dynamicRight)!!.setBackgroundResource(R.drawable.bg_ffdd00_r23dp)
            dialog.findViewById<TextView>(R.id.tv_dynamicRight)!!.setTextColor(context.getColorCompat(R.color.black_323232))
        }
    }
    dialog.findViewById<TextView>(R.id.tv_dynamicTitle)!!.kcText(title, true)
    dialog.findViewById<TextView>(R.id.tv_dynamicRight)!!.isBold()
    dialog.findViewById<TextView>(R.id.tv_dynamicLeft)!!.isBold()
    // Left reports false and right reports true, each followed by dismiss; closing the dialog any
    // other way invokes the action with neither value.
    dialog.findViewById<TextView>(R.id.tv_dynamicLeft)!!.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            action.invoke(false)
            dialog.dismiss()
        }
    })
    dialog.findViewById<TextView>(R.id.tv_dynamicRight)!!.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            action.invoke(true)
            dialog.dismiss()
        }
    })
    return dialog

}

/**
 * 弹出发动态小飞机

 * @param paramType 1 只可以发动态， 2 只可以发团组, 3 都可以
 */
fun showFloatButton(view: View, activity: Activity, paramType: Int? = 3, courseId: String, onClickAction: ((type: String) -> Unit)? = null) {
    // Missing or non-positive input falls back to 3, e.g. null or 0 give 3, while 2 stays 2;
    // values above 3 pass through unchanged.
    val type = if (paramType == null || paramType <= 0) 3 else paramType // 异常数据一概为3
    if (type > 0) {
        view.setViewVisibleOrGone()
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The button is hidden while the menu is open, and the dismiss listener below
                // makes it visible again however the dialog closes.
                view.setViewInVisible()
                val dialog = object : ProfileBaseDialog(activity) {
                    override val layout: Int get() {
                        return R.layout.dialog_send_dynamic
                    }
                }
                dialog.show()
                dialog.findViewById<ImageView>(R.id.iv_dialogTeam).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        onClickAction?.invoke("发布组队")
                        // courseId must be a decimal integer string here, since toInt() is applied
                        // to it before the group screen opens.
                        StartGroupActivity.launch(activity, courseId.toInt())
                        dialog.dismiss()
                    }
                })
                dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                    override fun onDismiss(d: DialogInterface?) {
                        view.setViewVisible()
                    }
                })
                // The menu is dismissed before the permission check, and the send screen opens
                // only from the onGranted callback. The delegate comes from the activity when it
                // implements PermissionRequestInterface, and is a new PermissionDelegate
                // otherwise.
                dialog.findViewById<ImageView>(R.id.iv_dialogSend).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        onClickAction?.invoke("发布动态")
                        dialog.dismiss()
                        ((activity as? PermissionRequestInterface)?.createPermissionDelegate() ?: PermissionDelegate()).checkNecessaryPermission(activity, onGranted = {
                            SendDynamicActivity.launch(activity, courseId)
                        })
                    }
                })
                dialog.findViewById<ImageView>(R.id.iv_dialogClose).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                    }
                })
                // Only the entries allowed by type get the visibility call; a type above 3 matches
                // no branch and leaves both entries as the layout defines them.
                when (type) {
                    1 -> { // 只可以发动态
                        dialog.findViewById<ImageView>(R.id.iv_dialogSend).setViewVisibleOrGone()
                        dialog.findViewById<TextView>(R.id.tv_dialogSend).setViewVisibleOrGone()
                    }
                    2 -> { // 只可以发团组
                        dialog.findViewById<ImageView>(R.id.iv_dialogTeam).setViewVisibleOrGone()
                        dialog.findViewById<TextView>(R.id.tv_dialogTeam).setViewVisibleOrGone()
                    }
                    3 -> { // 都可以
                        dialog.findViewById<ImageView>(R.id.iv_dialogSend).setViewVisibleOrGone()
                        dialog.findViewById<TextView>(R.id.tv_dialogSend).setViewVisibleOrGone()
                        dialog.findViewById<ImageView>(R.id.iv_dialogTeam).setViewVisibleOrGone()
                        dialog.findViewById<TextView>(R.id.tv_dialogTeam).setViewVisibleOrGone()
                    }
                }

            }
        })

    }

}

/**
 * Type 0 shows the success toast with the title; any other type shows the energy toast with the
 * vitality prefixed by a plus, or an empty string when vitality is null or empty.
 */
fun SendDynamicEntity.toast() {
    if (type == 0) {
        toast(R.drawable.ic_kc_toast_success, title)
    } else {
        KcToast.show(R.drawable.icon_dynamic_energy, title, if (vitality.isNullOrEmpty()) "" else "+" + vitality)
    }
}

/**
 * imgResId is used as a layout resource, inflated against this group, and its tv_empty text is set
 * to the message.
 */
fun ViewGroup.createEmptyView(emptyMsgs: String, imgResId: Int = R.layout.view_empty_card_bottom): View {
    val view = context.getViewByResourceId(imgResId, this)
    view.findViewById<TextView>(R.id.tv_empty).kcText(emptyMsgs)
    return view
}

/**
 * Shows the single-view guide at most once per key. The flag is saved right away, before the
 * posted block runs, so if the window has no decor view the guide is skipped and is never offered
 * again.
 */
fun Activity.loadGuide(view: View, key: String) {
    if (!SpUtils.readBoolean(key)) {
        // Posting to the view defers building the guide until after the view's pending layout
        // pass, so the view has its size and position.
        view.post {
            (window?.decorView as? ViewGroup)?.also {
                DynamicGuideView(this).addStyle0Guide(view).show(it)
            }
        }
        SpUtils.save(key, true)
    }
}

/**
 * Two-view variant with the same once-per-key rule, using the second guide style anchored on both
 * views.
 */
fun Activity.loadGuide(view1: View, view2: View, key: String) {
    if (!SpUtils.readBoolean(key)) {
        view1.post {
            (window?.decorView as? ViewGroup)?.also {
                DynamicGuideView(this).addStyle1Guide(view1, view2).show(it)
            }
        }
        SpUtils.save(key, true)
    }
}
