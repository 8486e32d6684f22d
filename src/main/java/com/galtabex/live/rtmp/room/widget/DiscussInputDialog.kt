/*
 * Full-width dialog anchored to the bottom of the window for typing and sending one discussion
 * message. onCreate wires up dismissal, caps input at 50 characters with a delayed toast, and
 * enables sending only for non-blank text. The trimmed text goes to sendCallback. Only a true
 * result hides the keyboard, clears the field and closes the dialog, so a false result keeps the
 * text in place. show() relies on viewBinding, which onCreate assigns when the dialog is first
 * shown.
 */
package com.galtabex.live.rtmp.room.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.R
import com.galtabex.classroom.common.DisplayUtil
import com.galtabex.classroom.databinding.LayoutRtmpDiscussInputBinding
import com.galtabex.live.utils.doLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DiscussInputDialog(context: Context,val sendCallback: (text:String) -> Boolean) : Dialog(context, R.style.Classroom_EditText_Dialog) {
    lateinit var viewBinding: LayoutRtmpDiscussInputBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding =
            DataBindingUtil
                .inflate(LayoutInflater.from(context), R.layout.layout_rtmp_discuss_input,null,false)
        setContentView(viewBinding.root)
        viewBinding.editText.setKeyPreImeCallback {
            dismiss()
        }
        window?.apply {
            val p = attributes
            p.width = WindowManager.LayoutParams.MATCH_PARENT
            p.gravity = Gravity.BOTTOM

            attributes = p

        }
        viewBinding.root.setOnClickListener {
            dismiss()
        }
        viewBinding.editText.addTextChangedListener(object : TextWatcher{
            // Kept in the watcher so that each new overflow cancels the toast still waiting to
            // show. Repeated overflows within 200 ms therefore produce one toast.
            var toastJob: Job? = null
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The text is trimmed first, so input made only of spaces keeps send disabled.
                viewBinding.sendDiscuss.isEnabled = viewBinding.editText.text.toString().trim().isNotEmpty()

                doLog("afterTextChanged--:${s?.length}")
                // For example, pasting up to 60 characters cuts the text to its first 50 and moves
                // the cursor to the end. The setText call fires this method again with length 50,
                // which fails the check, so it does not loop.
                if (s?.length ?: 0 > 50){
                    toastJob?.cancel()
                    toastJob = GlobalScope.launch(Dispatchers.Main) {
                        delay(200)
                        ClassroomApi.classroomService.showAppToast("字数超限制啦")
                    }
                    val subSequence = s?.subSequence(0, 50)
                    doLog("subSequence:${subSequence?.length}")
                    viewBinding.editText.setText(subSequence)
                    viewBinding.editText.setSelection(subSequence?.length ?: 0)
                }
            }

        })
        viewBinding.sendDiscuss.setOnClickListener {
            val text = viewBinding.editText.text.toString().trim()
            val success = sendCallback.invoke(text)
            if (success) {
                DisplayUtil.hideSoftKeyboard(viewBinding.editText)
                viewBinding.editText.setText("")
                dismiss()

            }

        }
    }

    override fun show() {
        super.show()
        // Focus is requested after super.show so that the view is attached when it takes focus.
        viewBinding.editText.requestFocus()
    }

    override fun dismiss() {
        super.dismiss()
    }



}
