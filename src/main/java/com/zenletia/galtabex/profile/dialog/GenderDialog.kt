/*
 * Lets the user pick a gender from ObjectiveManager.gender on a wheel and saves it through the
 * activity-scoped ProfileViewModel. Finish maps the wheel's current index to that entry's id and
 * observes the save result. The dialog closes on any emission. A true result passes the id to
 * action, and a false one shows an error only while the network is reachable.
 */
package com.zenletia.galtabex.profile.dialog

import android.widget.Button
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bigkoo.pickerview.lib.ArrayWheelAdapter
import com.galtabex.library.base.utils.DialogUtils
import com.zenletia.common.KcToast
import com.zenletia.common.utils.NetUtils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.objective.ObjectiveManager
import com.zenletia.galtabex.profile.vm.ProfileViewModel
import kotlinx.android.synthetic.main.profile_grade_select_fragmet.*

class GenderDialog(val activity: ComponentActivity,val action:(Int)->Unit):ProfileBaseDialog(activity){

    override val layout: Int = R.layout.profile_grade_select_fragmet

    val viewModel:ProfileViewModel by lazy {
        ViewModelProvider(activity).get(ProfileViewModel::class.java)
    }

    override fun show() {
        super.show()
        // The wheel's entries and their order come straight from ObjectiveManager.gender, so
        // currentItem indexes that same list.
        wheelView.adapter = ArrayWheelAdapter(ObjectiveManager.gender, wheelView)
        // The text size is read from a dimension resource already converted to pixels.
        wheelView.TEXT_SIZE = activity.resources.getDimensionPixelSize(R.dimen.profile_grade_dialog_text_size)
        findViewById<Button>(R.id.backButton).setOnClickListener {
            dismiss()
        }
        findViewById<Button>(R.id.finishButton).setOnClickListener {
            // The id of the selected entry is what gets saved and reported, not the wheel
            // position. Position 1 yields the id of gender[1].
            val gender = ObjectiveManager.gender[wheelView.currentItem].id
            viewModel.onGenderChange(gender).observe(activity, Observer {
                dismiss()
                DialogUtils.dismissLoadingDialog()
                it?.let {
                    if(it){
                        KcToast.show("设置成功")
                        action(gender)
                    }else{
                        if (NetUtils.isNetEnable(activity))
                        KcToast.show("出错了，请重新设置！")
                    }
                }
            })
        }
    }
}
