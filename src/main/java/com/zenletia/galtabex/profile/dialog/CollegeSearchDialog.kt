/*
 * Shows a full-screen search over colleges or majors, chosen by isCollege. Each text change asks
 * the shared ProfileViewModel to search, and the matching LiveData pushes lists into the adapter.
 * Tapping a row either uploads the choice through the view model and waits for its Boolean result,
 * or, when needUpload is false, treats it as an immediate success. In both cases updateResult
 * closes the dialog and hands the name to action.
 */
package com.zenletia.galtabex.profile.dialog

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.galtabex.library.base.utils.DialogUtils
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.KcToast
import com.zenletia.common.addTextChangedListener
import com.zenletia.common.isNullOrEmpty
import com.zenletia.common.utils.NetUtils
import com.zenletia.common.visibleElseInvisible
import com.zenletia.galtabex.R
import com.zenletia.galtabex.profile.adapter.CollegeAndMajorAdapter
import com.zenletia.galtabex.profile.model.IdNameHolder
import com.zenletia.galtabex.profile.vm.ProfileViewModel
import kotlinx.android.synthetic.main.profile_search_fragment.*

class CollegeSearchDialog(val activity: ComponentActivity, private val isCollege:Boolean, private val needUpload:Boolean = true, val action:(String)->Unit ):ProfileBaseDialog(activity){

    override val layout: Int = R.layout.profile_search_fragment

    val viewModel:ProfileViewModel by lazy {
        ViewModelProvider(activity).get(ProfileViewModel::class.java)
    }

    // The adapter reports the tapped row's name and code. With upload, the college or major
    // setter's LiveData result is routed to updateResult. Without upload, the name is passed on at
    // once with a forced true.
    val adapter = CollegeAndMajorAdapter(activity){
        name, code ->
        if(needUpload){
            if(isCollege){
                viewModel.onSelectCollege(name,code).observe(activity, Observer {
                    updateResult(name, it)
                })
            }else{
                viewModel.onSelectMajor(name,code).observe(activity, Observer {
                    updateResult(name, it)
                })
            }
        } else {
            updateResult(name, true)
        }
    }

    // The dialog is dismissed before the result is checked, so it closes even when it is null.
    // Null skips the toasts and the callback. The failure toast appears only while the network is
    // enabled, so offline failures stay silent.
    private fun updateResult(name: String, it: Boolean?) {
        if(isShowing) dismiss()
        it?.let {
            DialogUtils.dismissLoadingDialog()
            if(needUpload) {
                if (it) {
                    KcToast.show("设置成功")
                    action(name)
                } else if (NetUtils.isNetEnable(activity)) {
                    KcToast.show("出错了，请重新设置！")
                }
            }else{
                action(name)
            }
        }
    }

    // Results arriving after the dialog has closed are ignored. An empty list shows the "not
    // found" message and its divider, and any other list hides them. The adapter is always
    // refreshed, so an empty list also clears old rows.
    private  fun updateData(data:List<IdNameHolder>) {
        if (isShowing) {
            if (data.isNullOrEmpty()) {
                findViewById<TextView>(R.id.emptyResultTextView).text = resultStr(searchEditText.text.toString())
                findViewById<TextView>(R.id.emptyResultTextView).setViewVisibleOrGone()
                findViewById<View>(R.id.view_line).setViewVisibleOrGone()
            } else {
                findViewById<TextView>(R.id.emptyResultTextView).setViewVisibleOrGone(false)
                findViewById<View>(R.id.view_line).setViewVisibleOrGone(false)
            }
            adapter.updateData(data)
        }
    }

    // Builds the "not found" message and colours two ranges black: the typed query and the final
    // quoted option.
    private fun resultStr(text: String): SpannableStringBuilder {
        val s = "未找到“$text”请尝试输入其他关键词或选择“其他”"

        val result = SpannableStringBuilder(s)
        // For the query "abc", the message starts with four characters before the query, so
        // indexOf gives 4 and the span covers 4 to 7.
        val startInd = result.indexOf(text)
        result.setSpan(ForegroundColorSpan(Color.BLACK), startInd, startInd + text.length , SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)

        // lastIndexOf is used because the same two characters also appear earlier in the sentence,
        // and only the trailing quoted option should be coloured.
        val startOther = result.lastIndexOf("其他")
        result.setSpan(ForegroundColorSpan(Color.BLACK), startOther, startOther + "其他".length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)

        return result
    }

    // Observers are attached to the college or major LiveData on every show, and updateData then
    // ignores any emission made while hidden.
    override fun show() {
        super.show()
        if(isCollege){
            viewModel.collegesLiveData.observe(activity, Observer {data->
                updateData(data)
            })
        }else{
            viewModel.majorLiveData.observe(activity, Observer {data->
                updateData(data)
            })
        }
        list_view.layoutManager = LinearLayoutManager(context)
        list_view.adapter = adapter
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { dismiss() }
        clearTextButton.setOnClickListener {
            searchEditText.setText(null)
        }
        // Each edit updates the clear button, which stays invisible while the field is empty. It
        // then starts a search with every single and double quote removed, so typing a'b searches
        // for ab.
        searchEditText.addTextChangedListener {
            findViewById<ImageView>(R.id.clearTextButton)?.visibleElseInvisible(it.isNotEmpty())
            // 去除引号后再搜索
            if(isCollege){
                viewModel.searchCollege(it.replace("'","").replace("\"",""))
            }else{
                viewModel.searchMajor(it.replace("'","").replace("\"",""))
            }
        }
    }

}
