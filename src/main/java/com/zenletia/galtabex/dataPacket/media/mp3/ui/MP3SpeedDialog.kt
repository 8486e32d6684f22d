/*
 * Bottom dialog offering five playback speeds. Tapping a row stores it in speed, passes it to the
 * callback and closes the dialog, while the cancel button only closes it. The list view and its
 * adapter are built lazily from one inflated layout, wired up in onCreate and refreshed on each
 * show. Setting speed before show decides which row is drawn in orange. Nothing is persisted here;
 * the caller keeps the chosen value between dialogs.
 */
package com.zenletia.galtabex.dataPacket.media.mp3.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText
import kotlinx.android.synthetic.main.dialog_mp3_speed_item.view.diver
import kotlinx.android.synthetic.main.dialog_mp3_speed_item.view.text
import kotlinx.android.synthetic.main.dialog_mp3_speed_selecter.view.btn_cancel
import kotlinx.android.synthetic.main.dialog_mp3_speed_selecter.view.speed_list

class MP3SpeedDialog(
    context: Context,
    private val mOnItemClickListener: (Speed) -> Unit
) :
    Dialog(context, R.style.common_dialog_display_style) {

    /**
     * The order here is the display order, and the last index decides which row hides its divider.
     */
    private val mSpeedList = arrayListOf(
        Speed.LEVEL_0,
        Speed.LEVEL_1,
        Speed.LEVEL_2,
        Speed.LEVEL_3,
        Speed.LEVEL_4
    )
    private val mDialogView: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.dialog_mp3_speed_selecter, null)
    }
    /**
     * The current choice, which defaults to LEVEL_1 (1.0x), is drawn in orange and updated when a
     * row is tapped.
     */
    var speed = Speed.LEVEL_1

    private val mSpeedAdapter : SimpleRecyclerViewAdapter<Speed> by lazy {
        mDialogView.speed_list.let {
            SimpleRecyclerViewAdapter<Speed>(it, R.layout.dialog_mp3_speed_item) { holder, itemView, item, position ->
                itemView.text.kcText(item.value.toString() + "X")
                if (speed == item) {
                    itemView.text.setTextColor(context.getColorCompat(R.color.orange1))
                } else {
                    itemView.text.setTextColor(context.getColorCompat(R.color.black_323232))
                }
                // With five speeds only position 4 hides its divider, so no line sits under the
                // last row.
                itemView.diver.setViewVisibleOrGone(position != mSpeedList.size - 1)
                itemView.text.setOnClickListener {
                    // The callback fires only for a valid position, but the dialog is dismissed
                    // either way.
                    if (position < mSpeedList.size && position >= 0) {
                        speed = item
                        mOnItemClickListener.invoke(item)
                    }
                    this@MP3SpeedDialog.dismiss()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDialogView.speed_list.layoutManager = LinearLayoutManager(context,
            LinearLayoutManager.VERTICAL,
            false)
        mDialogView.speed_list.adapter = mSpeedAdapter
        mDialogView.btn_cancel.setFilterClickListener { dismiss() }
        mSpeedAdapter.setBindingDatas(mSpeedList)
        setContentView(mDialogView)
    }

    override fun show() {
        super.show()
        // Rebinds the rows so the highlight follows any change to speed made since the dialog was
        // last shown.
        mSpeedAdapter.notifyDataSetChanged()
        setCanceledOnTouchOutside(true)
        // The window is configured after super.show(), where it is expected to exist, and is
        // anchored to the bottom and stretched to full width.
        window!!.setGravity(Gravity.BOTTOM)
        val wmlp = window!!.attributes
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.attributes = wmlp
    }

    /**
     * value is the playback rate multiplier passed on through the callback, from 0.8x up to 2x.
     */
    enum class Speed(val value: Float) {
        LEVEL_0(0.8f), LEVEL_1(1.0f), LEVEL_2(1.2f), LEVEL_3(1.5f), LEVEL_4(2f)
    }
}
