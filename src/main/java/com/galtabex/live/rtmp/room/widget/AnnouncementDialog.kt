/*
 * Shows a full-width, bottom-anchored dialog that lists announcements through a data-binding
 * RecyclerView adapter. The adapter is built at construction, but the layout is inflated and
 * attached only in onCreate. So setDatas must run after the dialog has been shown, or the lateinit
 * binding throws. Each row binds its item to the layout and adds the creation time. When the item
 * carries a protocol, tapping the detail control logs a tracker event and passes the protocol's
 * app object, serialized to JSON, to openPushCallback.
 */
package com.galtabex.live.rtmp.room.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaldavio.superadapter.base.DataRecyclerAdapter
import com.jaldavio.superadapter.base.IViewHolder
import com.jaldavio.superadapter.base.SuperAdapterFactory
import com.google.gson.GsonBuilder
import com.galtabex.classroom.R
import com.galtabex.classroom.databinding.ClassroomLayoutRtmpAnnouncementItemBinding
import com.galtabex.classroom.databinding.ClassroomRtmpAnnouncementListBinding
import com.galtabex.classroom.tracker.ClassroomTracker
import com.galtabex.classroom.tracker.TrackerEvent
import com.galtabex.live.rtmp.room.bean.AnnouncementData
import com.galtabex.live.rtmp.room.bean.AnnouncementList
import java.text.SimpleDateFormat

class AnnouncementDialog(context: Context, val openPushCallback: (String) -> Unit) : Dialog(context, R.style.ClassroomDialog) {

    private lateinit var viewBinding: ClassroomRtmpAnnouncementListBinding

    private val announcementAdapter: DataRecyclerAdapter<AnnouncementData> =
        SuperAdapterFactory.createDatabindingRecyclerAdapter(
            context, object : IViewHolder<AnnouncementData, ViewDataBinding> {

                // Minute precision, no seconds; one formatter is shared by every row this holder
                // binds.
                val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")

                override fun onSetView(item: AnnouncementData, dis: ViewDataBinding, position: Int) {
                    (dis as ClassroomLayoutRtmpAnnouncementItemBinding).let {
                        it.data = item
                        it.timeView.text = timeFormat.format(item.createTime)
                        // Rows whose item has no protocol get no click listener here.
                        item.protocol?.let { p ->
                            it.openDetail.setOnClickListener {
                                // Logs the tap with the announcement id, turned into a string,
                                // under the key annoucementID.
                                ClassroomTracker.rtmpTracker(TrackerEvent.annoucementClick,
                                    mutableMapOf<String, String>().apply {
                                        put("annoucementID", item.id.toString())
                                    })
                                // The callback receives the JSON of p.app, not the whole protocol;
                                // a new Gson is built on each tap.
                                val pojo: String = GsonBuilder().create().toJson(p.app)
                                openPushCallback(pojo)
                            }
                        }
                    }
                }

                override fun getItemLayout(): Int {
                    return R.layout.classroom_layout_rtmp_announcement_item
                }

                override fun reset(dis: ViewDataBinding) {

                }

            }
        )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ClassroomRtmpAnnouncementListBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.announcementRecyclerView.layoutManager = LinearLayoutManager(context)
        viewBinding.announcementRecyclerView.adapter = announcementAdapter
        viewBinding.close.setOnClickListener {
            dismiss()
        }
        // Stretches the window to full width and pins it to the bottom edge; this is skipped if
        // the dialog has no window.
        val win = window
        if (win != null) {
            val params = win.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.BOTTOM
            win.attributes = params
        }
    }

    fun setDatas(announcementList: AnnouncementList?) {
        // A null list shows the empty view and hides the list. A non-null list is shown even when
        // its data is empty. Null leaves the adapter's previous rows in place.
        viewBinding.announcementRecyclerView.visibility = if (announcementList != null) View.VISIBLE else View.GONE
        viewBinding.noContent.visibility = if (announcementList != null) View.GONE else View.VISIBLE
        announcementList?.let {
            announcementAdapter.setDatas(it.data)
        }
    }


}
