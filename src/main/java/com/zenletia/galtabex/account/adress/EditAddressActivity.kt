/*
 * Hosts the address editing screen: it creates its view model, attaches an EditAddressFragment
 * into the tab content container and turns the title bar's text view into a save action. Saving
 * first asks the view model for a validation message. It then either uploads directly or shows a
 * confirmation dialog whose buttons pass true or false to uploadExpressAddress, depending on
 * getFromSource. Two LiveData streams drive the rest: a successful upload hands the view model's
 * mExpress back to the caller and finishes, and saveButtonStatus enables and recolors the save
 * text. Page-view tracking runs only when both course and order ids are present.
 */
package com.zenletia.galtabex.account.adress

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import com.galtabex.library.base.kc.ToastUtils
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.getColorCompat
import com.zenletia.common.visible
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.adress.manager.GoodsAddressManagerActivity
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo

class EditAddressActivity : AbsGaltaBexActivity<EditAddressViewModel>(), PageInfoInterface {
    override fun pageInfo(): PageInfo {
        return getPageInfo()
    }

    companion object {

        const val ORDER_ADDRESS = "order_address"

        /**
         * Starts the screen for a result with requestCode, putting express as a serializable extra
         * under ORDER_ADDRESS and source under KEY_SOURCE, default -1. The order id is attached
         * only when a course id is given, so passing orderId alone drops it.
         */
        fun launch(activity: Activity, express: Express? = null, requestCode: Int, courseId: String? = null, orderId: String? = null, source: Int = -1) {
            val intent = Intent(activity, EditAddressActivity::class.java)
            intent.putExtra("KEY_SOURCE", source)
            intent.putExtra(ORDER_ADDRESS, express)
            courseId?.let {
                intent.putExtra(KEY_COURSE_ID, it)
                intent.putExtra(KEY_ORDER_ID, orderId)
            }
            activity.startActivityForResult(intent, requestCode)
        }

        const val KEY_COURSE_ID = "KEY_COURSE_ID"
        const val KEY_ORDER_ID = "KEY_ORDER_ID"
    }

    override fun getContentId(): Int {
        return com.zenletia.galtabex.R.layout.acty_fragment_layout
    }

    override fun getTitleStr(): String {
        return resources.getString(com.zenletia.galtabex.R.string.acty_edit_address_title)
    }

    override fun getViewModelClazz(): Class<EditAddressViewModel> {
        return EditAddressViewModel::class.java
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        viewModel.initAddress()
        showContentPage()
        // After a restore the fragment manager re-adds the fragment itself, so adding it again
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(com.zenletia.galtabex.R.id.tab_fragment_content,
                    EditAddressFragment(), EditAddressFragment::class.java.name).commit()
        }
        initBar()
    }

    private fun initBar() {
        rootViewGroup.findViewById<TextView>(com.kc.base.R.id.bar_text)?.let {
            it.visible()
            it.text = "保存"
            it.setOnClickListener {
                EditAddressFragment.trackerDeliveryClick(this, AppEvent.saveDeliveryClick, viewModel)

                // An empty or null message means the address passed validation; any other text is
                // shown as a toast and nothing is uploaded.
                val errorMsg = viewModel.checkAddressStatus()
                if (TextUtils.isEmpty(errorMsg)) {
                    // Sources 1 and 2 show the confirm dialog with different prompts; any other
                    // value uploads straight away with false.
                    when (viewModel.getFromSource()) {
                        1 -> showConfirmDialog("将当前地址设置为收货地址吗？")
                        2 -> showConfirmDialog("将当前地址设置为新的收货地址吗？")
                        else -> viewModel.uploadExpressAddress(false)
                    }
                } else {
                    ToastUtils.show(msg = errorMsg)
                }
            }
        }
        // Only a true value ends the screen; null or false leaves it open.
        viewModel.uploadExpressAddressLiveData.observe(this, Observer {
            if (it != null && it) {
                val intent = Intent()
                val bundle = Bundle()
                bundle.putSerializable(ORDER_ADDRESS, viewModel.mExpress)
                intent.putExtras(bundle)
                // The result code depends on isCloseLastActivity, but both branches return the
                // same intent carrying mExpress under ORDER_ADDRESS.
                if (viewModel.isCloseLastActivity) {
                    setResult(GoodsAddressManagerActivity.RESULT_CLOSE, intent)
                } else {
                    setResult(Activity.RESULT_OK, intent)
                }
                finish()
            }
        })

        // A null status is ignored; true gives black text and false gray, alongside the enabled
        // flag.
        viewModel.saveButtonStatus.observe(this, Observer {
            it?.let { enabled ->
                rootViewGroup.findViewById<TextView>(com.kc.base.R.id.bar_text)?.let {
                    it.isEnabled = enabled
                    it.setTextColor(it.context.getColorCompat(if (enabled) R.color.black else R.color.gray))
                }
                return@Observer
            }
        })
    }

    private fun showConfirmDialog(message: String) {
        // Back presses cannot dismiss the dialog, so one of its three views must be used, and each
        // lookup below assumes dialog_address_confirm contains that view.
        val dialog = AlertDialog.Builder(this, R.style.KCTheme_Dialog).setView(R.layout.dialog_address_confirm).setCancelable(false).show()
        dialog.findViewById<TextView>(R.id.tv_my_comment_content)!!.text = message
        dialog.findViewById<Button>(R.id.bt_cancel)!!.setOnClickListener {
            viewModel.uploadExpressAddress(false)
            dialog.dismiss()
        }
        dialog.findViewById<Button>(R.id.bt_confirm)!!.setOnClickListener {
            viewModel.uploadExpressAddress(true)
            dialog.dismiss()
        }
        // The close icon only dismisses, so no upload happens and the user stays on the edit
        // screen.
        dialog.findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
            dialog.dismiss()
        }
    }

    override fun showSelfDialog() {

    }

    override fun closeSelfDialog() {

    }

    override fun onStart() {
        super.onStart()
        // Start and stop share the same condition so that each tracked onStart has a matching
        // onStop.
        if (viewModel.mCourseId.isNullOrEmpty().not() && viewModel.mOrderId.isNullOrEmpty().not()) {
            Tracker.onStart(this, AppEvent.editDeliveryPageView)
        }
    }

    override fun onStop() {
        super.onStop()
        if (viewModel.mCourseId.isNullOrEmpty().not() && viewModel.mOrderId.isNullOrEmpty().not()) {
            Tracker.onStop(this, AppEvent.editDeliveryPageView)
        }
    }

    /**
     * Built once on first access, so pageInfo returns the same object each time.
     */
    private val pageInfoDelegate: PageInfo by lazy {
        PageInfo().apply {
            pageName = PageNameConfig.get(this@EditAddressActivity::class.java)
        }
    }

    private fun getPageInfo(): PageInfo {
        return pageInfoDelegate
    }
}
