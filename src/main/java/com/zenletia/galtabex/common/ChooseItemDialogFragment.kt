/*
 * Shows a single-choice wheel picker anchored to the bottom of the screen and publishes the chosen
 * string through liveData. The option list and the preselected value come from the arguments under
 * "options" and "currentOption" and are read when the dialog is built. They are bound to the
 * WheelView in onStart, once the dialog's views exist. The finish button posts the selection and
 * closes the dialog.
 */
package com.zenletia.galtabex.common

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import com.bigkoo.pickerview.lib.ArrayWheelAdapter
import com.bigkoo.pickerview.lib.WheelView
import com.zenletia.galtabex.R

class ChooseItemDialogFragment : DialogFragment() {
  val liveData = MutableLiveData<String>()
  /**
   * Returns the same object as liveData under a second name, so observers of either one get the
   * same values.
   */
  val dialogLiveData: MutableLiveData<String>
    get() = liveData
  private var options: ArrayList<String> = arrayListOf()
  private var currentOption: String? = null

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = AlertDialog.Builder(requireActivity(), R.style.BottomDialog)
      .setView(R.layout.choose_item_dialog_fragmet)
      .create()
    dialog.window?.apply {
      setGravity(Gravity.BOTTOM)
      decorView.setPadding(0, 0, 0, 0)
    }
    arguments?.let{
      // A missing list becomes empty rather than null.
      options = it.getStringArrayList("options") ?: arrayListOf()
      currentOption = it.getString("currentOption")
    }
    
    return dialog
  }
  
  override fun onStart() {
    super.onStart()
    dialog?.let { dialogObj ->
      dialogObj.findViewById<WheelView>(R.id.wheelView).apply {
        adapter = ArrayWheelAdapter(options, this)
        TEXT_SIZE =  resources.getDimensionPixelSize(R.dimen.profile_grade_dialog_text_size).toFloat()
        // Preselects the index of currentOption when it is in the list; an absent value makes
        // indexOf return -1, so the wheel starts at index 0.
        setCurrentItem(
          if ((options.indexOf(currentOption) ?: -1) in options.indices)
              options.indexOf(currentOption)
          else
            0
          , false)
      }
      
      dialogObj.findViewById<Button>(R.id.backButton).setOnClickListener { dismiss() }
      
      dialogObj.findViewById<Button>(R.id.finishButton).setOnClickListener {
        // Reads the wheel position at the moment of the tap, so the posted value is the one the
        // user sees.
        val content = options[dialogObj.findViewById<WheelView>(R.id.wheelView).currentItem]
        HashMap<String, String>().put("content", content)
        liveData.value = content
        dismiss()
      }
      
    }
  }
}
