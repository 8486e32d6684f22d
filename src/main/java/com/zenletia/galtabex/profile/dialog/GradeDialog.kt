/*
 * Shows a bottom wheel picker of grades with the user's current grade preselected, and on confirm
 * sends the chosen grade id to ProfileViewModel. It waits on the returned LiveData before saving
 * the grade locally and passing its id to action. All views are looked up inside show(), after the
 * base dialog has set its content view.
 */
package com.zenletia.galtabex.profile.dialog

import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bigkoo.pickerview.lib.ArrayWheelAdapter
import com.galtabex.library.base.utils.DialogUtils
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.zenletia.common.KcToast
import com.zenletia.common.utils.NetUtils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.UserInfoUtil
import com.zenletia.galtabex.objective.ObjectiveManager
import com.zenletia.galtabex.profile.vm.ProfileViewModel
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent

/**
 * 修改年级
 */
class GradeDialog(val activity: ComponentActivity, val action: ((id: Int) -> Unit)) : ProfileBaseDialog(activity) {

    override val layout = R.layout.profile_grade_select_fragmet

    /**
     * Read once at construction, so the adapter, the preselect search and the confirm lookup all
     * index into this same list and positions stay consistent.
     */
    internal val options = ObjectiveManager.gradeList

    /**
     * Scoped to the activity, so this is the same ProfileViewModel instance that the activity and
     * its other dialogs use.
     */
    val viewModel: ProfileViewModel by lazy {
        return@lazy ViewModelProvider(activity).get(ProfileViewModel::class.java)
    }

    override fun show() {
        // Must run first, because the first show triggers onCreate, which inflates the layout; the
        // views used below do not exist before that.
        super.show()
        findViewById<com.bigkoo.pickerview.lib.WheelView>(R.id.wheelView)
            .adapter = ArrayWheelAdapter(
            options,
            findViewById<com.bigkoo.pickerview.lib.WheelView>(R.id.wheelView)
        )
        val userEntity = viewModel.userEntityLiveData.value
        // stays at options.size when the current grade is not in the list
        var gradeIndex = 0
        // Example: with option ids 7, 8, 9 and gradeId 8, the loop stops at index 1. With no user
        // entity or a null gradeId, the index stays 0.
        userEntity?.gradeId?.toInt()?.let {
            for (item in options) {
                if (item.id == it) {
                    break
                }
                gradeIndex++
            }
        }
        findViewById<com.bigkoo.pickerview.lib.WheelView>(R.id.wheelView).run {
            TEXT_SIZE = activity.resources.getDimensionPixelSize(R.dimen.profile_grade_dialog_text_size)
        }
        if (gradeIndex < options.size) {
            findViewById<com.bigkoo.pickerview.lib.WheelView>(R.id.wheelView).setCurrentItem(gradeIndex, false)
        }
        findViewById<android.widget.Button>(R.id.backButton).setOnClickListener {
            dismiss()
        }
        findViewById<android.widget.Button>(R.id.finishButton).setOnClickListener {
            // The activity must implement PageInfoInterface, or this cast throws when the button
            // is tapped.
            val pageInfoInterface = activity as PageInfoInterface
            activity.showKCLoadingDialog()
            val newGradeName = options[findViewById<com.bigkoo.pickerview.lib.WheelView>(R.id.wheelView).currentItem]
            val map = hashMapOf<String, String>()
            map["content"] = newGradeName.name
            Tracker.tracker(pageInfoInterface.pageInfo(), AppEvent.confirmClick, map)
            val response: LiveData<Boolean> = viewModel.onGradeChange(newGradeName.id)
            val observer = object : Observer<Boolean?> {
                override fun onChanged(value: Boolean?) {
                    // A null value is ignored and leaves the loading dialog showing; only a
                    // non-null result ends the request.
                    if (value != null) {
                        DialogUtils.dismissLoadingDialog()
                        if (value == true) {
                            KcToast.show("设置成功")
                            UserInfoUtil.saveLocalGrade(newGradeName)
                            action(newGradeName.id)
                            dismiss()
                        } else {
                            // When the request fails, the error toast appears only while the
                            // network is available.
                            if (NetUtils.isNetEnable(activity)) {
                                KcToast.show("出错了，请重新设置！")
                            }
                        }
                    }
                }
            }
            response.observe(activity, observer)
        }
    }

}
