/*
 * Binds each TyingItem to one row of a RecyclerView list: a title, a status label, a tying price,
 * a struck-through original price and a selection checkbox. All binding happens in the lambda
 * passed to SimpleRecyclerViewAdapter. Each item's selected flag holds the checkbox state, so the
 * row shows it again when it is bound again. Taps on the title and checkbox changes send tracker
 * events. The course ids and sku id in those events come from the hosting OrderLessonActivity's
 * viewModel, read through the two private helpers at the end.
 */
package com.zenletia.galtabex.course.ui

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.ActivityStack
import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setImageRes
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.getParentContext
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.setSpannableText
import com.zenletia.galtabex.lesson.lessondetail.model.bean.TyingItem
import com.zenletia.galtabex.lesson.order.OrderLessonActivity
import com.zenletia.galtabex.push.launchers.LinkPushLauncher
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.utils.KCPriceUtils

/**
 * checkedChangeListener is optional and is called after data.selected has been updated, so callers
 * see the new state.
 */
class DaShouRvAdapter(
    private val rv: RecyclerView,
    private val pageInfo: PageInfo?,
    private val checkedChangeListener: ((isChecked: Boolean, item: TyingItem) -> Unit)? = null
) :
    SimpleRecyclerViewAdapter<TyingItem>(
        rv,
        R.layout.course_sale_dashou_dialog_item,
        { holder: CacheViewHolder, view: View, data: TyingItem, _: Int ->
            // 点击标题跳转商品详情
            val tvTitle = view.findViewById<TextView>(R.id.dashou_dialog_item_title_tv)
            tvTitle.text = data.goodsName
            tvTitle.setFilterClickListener {
                // If there is no top activity, navigation is skipped, but the tracker event below
                // is still sent.
                ActivityStack.topActivity?.let { act ->
                    LinkPushLauncher.launchGoodsDetail(act, data.goodsId.toString())
                }

                Tracker.tracker(
                    pageInfo,
                    AppEvent.tyingProductDetailClick,
                    createTrackerHashMap(
                        courseIds = getCourseIds(rv.getParentContext()),
                        productId = data.goodsId.toString(),
                        skuId = getSkuId(rv.getParentContext())
                    )
                )
            }
            val enable = data.statusStr == null // null 表示可选
            /**
             * The status text is shown only for rows that cannot be selected, and it holds the
             * reason text from statusStr.
             */
            view.findViewById<TextView>((R.id.dashou_dialog_item_status_tv)).run {
                setViewVisibleOrGone(!enable)
                text = data.statusStr
            }
            view.findViewById<TextView>(R.id.dashou_dialog_item_price_tv).paint.isFakeBoldText = true
            /**
             * tyingPrice is passed through formatCent2Yuan, and a 12dip currency prefix is put
             * before it.
             */
            view.findViewById<TextView>(R.id.dashou_dialog_item_price_tv).setSpannableText {
                addSizedInDip(12, " ¥ ")
                add(KCPriceUtils.formatCent2Yuan(data.tyingPrice))
            }
            view.findViewById<TextView>(R.id.dashou_dialog_item_origin_price_tv).setSpannableText {
                addStrike(" ¥${KCPriceUtils.formatCent2Yuan(data.originPrice)}")
            }
            view.findViewById<CheckBox>(R.id.dashou_dialog_item_select_cb).run {
                isEnabled = enable
                if (enable) {
                    setImageRes("",
                        R.drawable.bg_dashou_item_checkbox_style)
                    // A recycled view still has the listener from its previous item. Clearing it
                    // first stops setting isChecked from changing that old item's selected flag
                    // and sending a false tracker event.
                    setOnCheckedChangeListener(null)
                    isChecked = data.selected
                    setOnCheckedChangeListener { _, isChecked ->
                        data.selected = isChecked
                        checkedChangeListener?.invoke(isChecked, data)

                        // selectModel is "1" when the item is checked and "2" when it is
                        // unchecked.
                        Tracker.tracker(
                            pageInfo,
                            AppEvent.tyingProductClick,
                            createTrackerHashMap(
                                courseIds = getCourseIds(rv.getParentContext()),
                                selectModel = if (isChecked) "1" else "2",
                                productId = data.goodsId.toString(),
                                skuId = getSkuId(rv.getParentContext())
                            )
                        )
                    }
                } else {
                    // Rows that cannot be selected get the unable drawable. They also lose any
                    // listener left over from an earlier binding, so they cannot report changes.
                    setImageRes("",
                        R.drawable.ic_challengedata_unable)
                    setOnCheckedChangeListener(null)
                }
            }

        })

/**
 * Returns viewModel.courseIds only when the list's parent context is an OrderLessonActivity; in
 * any other host it returns an empty string.
 */
private fun getCourseIds(context: Context): String {
    return if (context is OrderLessonActivity) {
        context.viewModel.courseIds
    } else ""
}

/**
 * Like getCourseIds, but it sends viewModel.goodsId as the sku id. It returns an empty string
 * outside OrderLessonActivity.
 */
private fun getSkuId(context: Context): String {
    return if (context is OrderLessonActivity) {
        context.viewModel.goodsId
    } else ""
}
