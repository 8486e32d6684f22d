/*
 * Shows a date picker anchored to the bottom of the screen and, when a date is picked, sends it to
 * the activity-scoped ProfileViewModel and reacts to the save result it reports back. A true
 * result passes the date to the caller's callback and to the view model's text update. A false
 * result shows an error toast only while the network is reachable. A null result only closes the
 * loading dialog.
 */
package com.zenletia.galtabex.profile.dialog

import android.view.Gravity
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.galtabex.library.base.utils.DialogUtils
import com.zenletia.common.KcToast
import com.zenletia.common.utils.NetUtils
import com.zenletia.galtabex.common.ui.wheel.MDatePickerDialog
import com.zenletia.galtabex.profile.vm.ProfileViewModel

/**
 * 选择日期
 */
class BirthDayDialog(val activity:ComponentActivity){

    /**
     * It comes from the activity's ViewModelProvider, so each dialog built on the same activity
     * gets the same ProfileViewModel instance.
     */
    val viewModel:ProfileViewModel by lazy {
        ViewModelProvider(activity).get(ProfileViewModel::class.java)
    }

    fun show(action:(Long)->Unit){
        val dialog = MDatePickerDialog.Builder(activity)
                .setCanceledTouchOutside(true)
                .setGravity(Gravity.BOTTOM)
                .setCanceledTouchOutside(true)
                .setOnDateResultListener(object :MDatePickerDialog.OnDateResultListener{
                    override fun onDateResult(date: Long) {
                        // Each picked date registers a new observer on the LiveData that
                        // onBirthdayChange returns, and that observer is bound to the activity's
                        // lifecycle.
                        viewModel.onBirthdayChange(date).observe(activity, Observer {
                            DialogUtils.dismissLoadingDialog()
                            it?.let {
                                if(it){
                                    KcToast.show("设置成功！")
                                    action(date)
                                    viewModel.updateTextUI(birthday = date)
                                }else{
                                   if (NetUtils.isNetEnable(activity))
                                       KcToast.show("出错了，请重新设置！")
                                }
                            }
                        })
                    }
                })
                .build()
        dialog.show()
    }
}
