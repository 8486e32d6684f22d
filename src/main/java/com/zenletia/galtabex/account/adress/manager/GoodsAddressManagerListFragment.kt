/*
 * Shows the user's shipping addresses in a list where each row can be edited, deleted or picked as
 * the address to return. The fragment shares a view model with its host activity. delayInit seeds
 * the selected id, attaches the lazily built adapter, subscribes to the list, delete and
 * default-change results, and then requests the list. Picking a row stores it as returnExpress,
 * passes it as JSON to a web page callback when the launching intent names one, and finishes the
 * activity.
 */
package com.zenletia.galtabex.account.adress.manager

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.kc.showSuccess
import com.galtabex.library.base.kc.ui.AbsListFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.zenletia.common.orElse
import com.zenletia.common.toJsonString
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.adress.EditAddressActivity
import com.zenletia.galtabex.account.adress.Express
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.ui.widget.dialog.CommonConfirmTipDialog
import com.zenletia.galtabex.lesson.order.OrderLessonActivity
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.webview.WebViewActivity

class GoodsAddressManagerListFragment : AbsListFragment<GoodsAddressManagerViewModel>() {

    /**
     * Built on first access and then reused by every row. Each delete tap swaps in a new click
     * listener, so confirm always acts on the row tapped last.
     */
    private val deleteAddressDialog: CommonConfirmTipDialog by lazy {
        val dialogBuilder = CommonConfirmTipDialog(activity as Context)
        dialogBuilder.show()
        dialogBuilder.setTitle("确定要删除此地址吗？")
        dialogBuilder.setConfirmTxt(R.color.dialog_cancle_bule, R.string.sure)
        dialogBuilder.setCancleTxt(R.color.dialog_cancle_bule, R.string.cancel)
        return@lazy dialogBuilder
    }

    override fun createViewModel(): GoodsAddressManagerViewModel {
        return createFragmentActivityViewModel(GoodsAddressManagerViewModel::class.java)
    }

    /**
     * Row binding works as follows. view_line shows only on index 0, and the bottom spacer shows
     * only on the last index of the adapter's current data. The checkbox block appears only when
     * the view model holds an intentExpress.
     */
    private val listAdapter by lazy {
        SimpleRecyclerViewAdapter<Express>(getRecyclerView(), R.layout.fragment_goods_address_item_layout,
            bindItemEvent = { _, itemView, option, index ->
                itemView.findViewById<View>(R.id.view_line).setViewVisibleOrGone(index == 0)
                //处理名字长度
                limitNameWidth(itemView, option)

                itemView.findViewById<TextView>(R.id.goodsAddressItemAddressTv).kcText("${option.provinceName} ${option.cityName}  ${option.areaName} ${option.address}", true)

                if (viewModel.intentExpress == null) {
                    itemView.findViewById<LinearLayout>(R.id.goodsAddressItemAddressChangeLl).setViewVisibleOrGone(false)
                } else {
                    itemView.findViewById<LinearLayout>(R.id.goodsAddressItemAddressChangeLl).setViewVisibleOrGone(true)
                    // The box is checked only on the row whose id equals returnExpress.id. For
                    // example, with returnExpress.id "12", only the row with id "12" is checked.
                    itemView.findViewById<CheckBox>(R.id.goodsAddressItemAddressCheckbox).isChecked = viewModel.returnExpress.id == option.id
                }

                initClickEvent(itemView, option)

                itemView.findViewById<View>(R.id.goodsAddressItemBottomView).setViewVisibleOrGone(index == (getRecyclerView().adapter as SimpleRecyclerViewAdapter<*>).rvDatas.size - 1)
            })
    }

    private fun initClickEvent(itemView: View, option: Express) {
        itemView.findViewById<TextView>(R.id.goodsAddressItemAddressEditTv).setFilterClickListener {
            // Uses the request code defined on GoodsAddressManagerActivity, so the edit result
            // comes back to that activity.
            EditAddressActivity.launch(requireActivity(), option, GoodsAddressManagerActivity.EDIT_ADDRESS_ACTIVITY_REQUEST_CODE, source = viewModel.getFromSource())
            tracker(AppEvent.editAddressClick)
        }
        itemView.findViewById<TextView>(R.id.goodsAddressItemAddressDeletedTv).setFilterClickListener {
            // The id is captured here so the listener set below deletes this row, even though the
            // dialog is shared across rows.
            val optionId = option.id
            tracker(AppEvent.deleteAddressClick)
            deleteAddressDialog.setClickListener(object : CommonConfirmTipDialog.OnDialogClickListener {
                override fun confirmClick() {
                    // Shows a loading dialog before the delete request. The list reload then
                    // happens in the deleteAddressResultLiveData observer.
                    requireActivity().showKCLoadingDialog(R.string.view_download_lesson_delete_download)
                    viewModel.deleteAddressById(optionId)
                }

                override fun cancleClick() {
                }

            })
            deleteAddressDialog.show()
        }

        itemView.findViewById<ConstraintLayout>(R.id.goodsAddressItemView).setFilterClickListener {
            // Selection only acts when the parent activity is OrderLessonActivity or the screen
            // was opened with an address to change. Otherwise a row tap does nothing.
            if (!(ActivityStack.getParentActivity() is OrderLessonActivity || viewModel.intentExpress != null)) {
                return@setFilterClickListener
            }
            tracker(AppEvent.addressClick)
            // returnExpress is set before finish() so the choice is already in the shared view
            // model when the activity closes.
            viewModel.returnExpress = option
            updateWebView(option)
            requireActivity().finish()
        }
    }

    fun tracker(appEvent: AppEvent) {
        // Casts the host to GoodsAddressManagerActivity, so this fragment must be hosted there.
        Tracker.tracker((activity as GoodsAddressManagerActivity).pageInfo, appEvent)
    }

    /**
     * 告知webview当前选中的地址
     */
    fun updateWebView(option: Express) {
        // The callback name comes from the intent, and a missing or empty name means no page is
        // waiting. Example: callback "onAddr" with JSON {"n":"it's"} becomes
        // onAddr('{"n":"it\'s"}'). Backslashes are doubled first so the quote escapes added
        // afterwards are not doubled again.
        val callback = requireActivity().intent.getStringExtra("KEY_CALL_BACK")
        if (TextUtils.isEmpty(callback)) {
            return
        }

        // 转义后放入 JS 单引号字符串
        val json = option.toJsonString().replace("\\", "\\\\").replace("'", "\\'")
        (ActivityStack.getActivity("webview.WebViewActivity") as? WebViewActivity<*>)?.callbackToWeb("$callback('$json')")
    }

    /**
     * 处理名字长度
     */
    private fun limitNameWidth(itemView: View, option: Express) {
        // Runs after the phone text is laid out, when real widths exist. It removes itself on the
        // first call, so each listener measures only once.
        itemView.findViewById<TextView>(R.id.goodsAddressItemPhoneTv).addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                v.removeOnLayoutChangeListener(this)
                val phoneNumberTopMarginValue = (v.layoutParams as? ViewGroup.MarginLayoutParams)?.let { it.marginStart + it.marginEnd }.orElse(0) + v.width
                val phoneNumberParentWidth = with(v.parent as View) {
                    width - paddingStart - paddingEnd
                }
                // Space left for the name is the parent's inner width minus the phone width and
                // its side margins. Example: parent 360 with 16+16 padding gives 328, and a phone
                // 120 wide with 8+0 margins takes 128, leaving 200. A name 230 wide with a 10
                // margin is then capped at maxWidth 190.
                val nameValue = phoneNumberParentWidth - phoneNumberTopMarginValue
                val nameTvLayoutParams = itemView.findViewById<TextView>(R.id.goodsAddressItemNameTv).layoutParams as? ViewGroup.MarginLayoutParams
                val nameTvMargin = (nameTvLayoutParams?.let { it.marginStart + it.marginEnd }).orElse(0)
                if (itemView.findViewById<TextView>(R.id.goodsAddressItemNameTv).width + nameTvMargin > nameValue) {
                    itemView.findViewById<TextView>(R.id.goodsAddressItemNameTv).maxWidth = nameValue - nameTvMargin
                }
            }
        })
        itemView.findViewById<TextView>(R.id.goodsAddressItemNameTv).let { textView ->
            option.getName()?.let {
                // Names longer than 8 characters show their first 8 followed by "...". A null name
                // leaves the text view untouched.
                textView.kcText(if (it.length > 8) {
                    "${it.substring(0, 8)}..."
                } else {
                    it
                })
            }
        }
        itemView.findViewById<TextView>(R.id.goodsAddressItemPhoneTv).kcText(option.getPhoneTel())
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // A selectId of -1 means nothing was preselected. Any other value is seeded into
        // returnExpress so the matching row shows as checked.
        viewModel.selectId?.let {
            if (it != -1L) {
                viewModel.returnExpress.id = it.toString()
            }
        }
        getRecyclerView().adapter = listAdapter
        // A null result or list returns early and keeps the rows already shown.
        viewModel.addressListLiveData.observe(this, { it ->
            listAdapter.resetBindingDatas(it?.list?.toMutableList() ?: return@observe)
        })

        viewModel.deleteAddressResultLiveData.observe(this, {
            viewModel.getAddressList()
            // If the deleted id is the address this screen was opened with, the selection resets
            // to an empty Express so the removed address is not returned.
            if (it != null && it == viewModel.intentExpress?.id) {
                viewModel.returnExpress = Express()
            }
            requireActivity().showSuccess("删除成功")
        })
        viewModel.changeDefaultAddressResultLiveData.observe(this, {
            // The loading dialog is dismissed here, and the list is then reloaded so the new
            // default is shown.
            requireActivity().dismissLoadingDialog()
            viewModel.getAddressList()
        })

        viewModel.getAddressList()
    }

    override fun showEmptyView() {
        super.showEmptyView()
        // Replaces the base empty view with a fixed message and image.
        showEmptyPage(arrayListOf("我的地址在哪里"), R.drawable.img_offlinedownload_nocourse)
    }

}
