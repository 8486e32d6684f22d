/*
 * Edits a delivery address. The name, phone and detail fields are filled from the view model's
 * express record, and each edit is pushed back to the view model. When a field loses focus, it
 * shows the warning text the view model holds for that field. The area row opens a region picker,
 * but only when the shared address-data upgrade in AddressUpgradeModel is not running. A listener
 * registered in onViewCreated and removed in onDestroyView reacts to that upgrade's states. If the
 * user tapped the area during the upgrade, areaClicked keeps that request so the picker opens once
 * the upgrade finishes, or a failure dialog offers a version check instead.
 */
package com.zenletia.galtabex.account.adress

import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.ToastUtils
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.zenletia.common.addTextChangedListener
import com.zenletia.common.visibleElseGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.adress.dialog.ChooseAddressDialogFragment
import com.zenletia.galtabex.account.model.bean.Upgrade
import com.zenletia.galtabex.common.model.AddressUpgradeModel
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.upgrade.VersionUpgrade
import com.zenletia.galtabex.lesson.address.ui.AddressUpgradeFailedDialog
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.utils.KeyBoardUtils
import kotlinx.android.synthetic.main.frag_edit_address.*

class EditAddressFragment : AbsFragment<EditAddressViewModel>() {

    // Warning texts for form validation; the companion also holds the click-tracking helper shared
    // with other classes.
    companion object {

        const val WARN_NAME_IS_NULL = "大侠请留名啦"
        const val WARN_PHONE_IS_NULL = "大侠请留下联系暗语吧"
        const val WARN_ADDRESS_EMOJI = "地址不能有emoji表情哦～"
        const val WARN_NAME_EMOJI = "昵称只能包括汉字、英文字母和数字"

        const val WARN_ADDRESS_IS_NULL = "地址不能为空哦"
        const val WARN_ADDRESS_MAX_TEXT = "详细地址限50个字符哦"
        const val WARN_NAME_MAX_TEXT = "最长18个字符哦"
        const val WARN_PHONE_FORMAT = "请输入正确的手机格式"

        /**
         * 选择地址打点事件
         */
        fun trackerDeliveryClick(activity: Activity, event: AppEvent, viewModel: EditAddressViewModel) {
            (activity as? EditAddressActivity)?.pageInfo()?.let { pageInfo ->
                if (!viewModel.mCourseId.isNullOrEmpty() && !viewModel.mOrderId.isNullOrEmpty()) {
                    // The event is sent only when the host is an EditAddressActivity that returns
                    // page info and both mCourseId and mOrderId are non-empty; an mOrderId of ""
                    // skips tracking.
                    Tracker.tracker(pageInfo, event)
                }
            }
        }
    }

    // Set on area touch-up so that upgrade state 2 can open the picker the user already asked for;
    // only the failure state resets it.
    private var areaClicked = false

    override fun createViewModel(): EditAddressViewModel {
        return createFragmentActivityViewModel(EditAddressViewModel::class.java)
    }

    override fun getContentId() = R.layout.frag_edit_address

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AddressUpgradeModel.register(listener)
        // The check starts only on first creation and only when no check is already running, so
        // recreation does not launch a duplicate. The listener is registered first so it receives
        // the states of this check.
        if (savedInstanceState == null && AddressUpgradeModel.isRunning().not()) {
            AddressUpgradeModel.checkAddressUpgradeAsync(view.context, true, false)
        }
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)

        showContentPage()
        initView()
    }

    override fun onPause() {
        super.onPause()
        KeyBoardUtils.closeKeybord(et_name)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated; without it the listener could call
        // requireActivity after the view is gone.
        AddressUpgradeModel.unregister(listener)
    }

    private fun initView() {
        val express = viewModel.mExpress

        et_name.setText(express.getName())
        et_phone.setText(express.getPhoneTel())
        et_address.setText(express.address)

        // initAddressCode supplies the first area label, and later selections arrive through
        // areaIndexLiveData.
        viewModel.initAddressCode().observe(this, Observer { addressStr ->
            tv_area.kcText(addressStr)
        })

        viewModel.areaIndexLiveData.observe(this, Observer {
            // An empty index list is ignored so the label set by initAddressCode is not
            // overwritten.
            if (it.isEmpty()) {
                return@Observer
            }
            tv_area.kcText(viewModel.getAddressStr())
        })
        rl_area.setOnClickListener { it }
        // The touch handler returns false so the touch is not consumed, and it acts only on
        // ACTION_UP. It hides the soft keyboard before any dialog appears.
        rl_area.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val window = requireActivity().window
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                areaClicked = true
                if (AddressUpgradeModel.isRunning()) {
                    // While the upgrade runs, only a loading dialog is shown; the listener
                    // dismisses it and opens the picker on state 2.
                    requireActivity().showKCLoadingDialog(R.string.dialog_update_in_progress)
                } else {
                    showAddressPop()
                }
            }
            false
        }
        iv_name_clear.setOnClickListener { et_name.setText(null) }
        iv_phone_clear.setOnClickListener { et_phone.setText(null) }
        iv_address_clear.setOnClickListener { et_address.setText(null) }

        et_name.addTextChangedListener {
            // The clear icon is visible only while the field has both text and focus; the phone
            // and address fields follow the same rule.
            iv_name_clear.visibleElseGone(it.isNotEmpty() && et_name.hasFocus())
            viewModel.updateName(it)
        }

        et_phone.addTextChangedListener {
            iv_phone_clear.visibleElseGone(it.isNotEmpty() && et_phone.hasFocus())
            viewModel.updatePhone(it)
        }
        // Only the detail address field gets SpaceFilter.
        et_address.filters = arrayOf(SpaceFilter())
        et_address.addTextChangedListener {
            iv_address_clear.visibleElseGone(it.isNotEmpty() && et_address.hasFocus())
            viewModel.updateAddressDetail(it)
        }

        et_name.setOnFocusChangeListener { _, hasFocus ->
            iv_name_clear.visibleElseGone(hasFocus && et_name.text.isNotEmpty())

            // The warning appears only after the field loses focus with a non-empty nameWarn;
            // focusing the field again hides it.
            if (!hasFocus && !viewModel.nameWarn.isNullOrEmpty()) {
                tv_name_warn.text = viewModel.nameWarn
                tv_name_warn.visibleElseGone(true)
            } else {
                tv_name_warn.visibleElseGone(false)
            }
        }
        et_phone.setOnFocusChangeListener { _, hasFocus ->
            iv_phone_clear.visibleElseGone(hasFocus && et_phone.text.isNotEmpty())
            if (!hasFocus && !viewModel.phoneWarn.isNullOrEmpty()) {
                tv_phone_warn.visibleElseGone(true)
                tv_phone_warn.text = viewModel.phoneWarn
            } else {
                tv_phone_warn.visibleElseGone(false)
            }
        }
        et_address.setOnFocusChangeListener { _, hasFocus ->
            iv_address_clear.visibleElseGone(hasFocus && et_address.text.isNotEmpty())
            if (!hasFocus && !viewModel.addressDetailWarn.isNullOrEmpty()) {
                tv_address_warn.visibleElseGone(true)
                tv_address_warn.text = viewModel.addressDetailWarn
            } else {
                tv_address_warn.visibleElseGone(false)
            }
        }
    }

    private val listener = object : AddressUpgradeModel.UpgradeListener {
        override fun onState(state: Int) {
            when (state) {
                // upgrade finished
                2 -> {
                    requireActivity().dismissLoadingDialog()
                    if (areaClicked) {
                        showAddressPop()
                    }
                }
                // upgrade failed
                3 -> {
                    // Cleared so that a later successful upgrade does not open the picker
                    // unprompted.
                    areaClicked = false

                    requireActivity().dismissLoadingDialog()
                    // The dialog's button starts an app version check through onUpgrade.
                    val dialog = AddressUpgradeFailedDialog(activity, View.OnClickListener {
                        onUpgrade()
                    })
                    dialog.show()
                }
            }
        }
    }

    private fun showAddressPop() {
        val fm = childFragmentManager
        // Showing a dialog fragment after the state is saved throws IllegalStateException, so the
        // picker is skipped in that case and when the activity is destroyed.
        if (fm.isStateSaved.not() && (activity?.isDestroyed != true)) {
            ChooseAddressDialogFragment(viewModel).show(fm, "EditAddressFragment")
        }
    }

    private fun onUpgrade() {
        ToastUtils.show(msg = "请稍后，正在检测版本")
        VersionUpgrade.checkVersion(object : VersionUpgrade.UpgradeListener {
            override fun hasUpgrade(upgrade: Upgrade) {
            }

            override fun hasNoUpgrade() {
                // The callback can arrive after the fragment is detached, so the toast is shown
                // only while the fragment is added.
                if (isAdded) {
                    ToastUtils.show(msg = "已经是最新版本，无需升级")
                }
            }
        })
    }

    // Base-class hooks that put the loading dialog on the host activity, the same dialog the
    // upgrade listener dismisses.
    override fun showSelfDialog() {
        requireActivity().showKCLoadingDialog(R.string.dialog_loading_message)
    }

    override fun closeSelfDialog() {
        requireActivity().dismissLoadingDialog()
    }
}
