/*
 * Shows a 300dp-wide dialog fragment with an entrance text and an open button, and reports each
 * user action as a tracker event. Its values reach it only through newInstance. The open button
 * calls back with STATUS_AGREE and opens url as a web view page. The exit button dismisses and
 * calls back with STATUS_REJECT, while the close icon or a cancel only dismisses. Each event
 * carries the course and lesson ids plus index, openValue, entranceValue and a first-show flag,
 * all built by addNpsParams.
 */
package com.galtabex.classroom.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.PageName
import com.galtabex.classroom.R
import com.galtabex.classroom.common.dp2Pixels
import com.galtabex.classroom.common.log
import com.galtabex.classroom.model.bean.STATUS_AGREE
import com.galtabex.classroom.model.bean.STATUS_REJECT
import com.galtabex.classroom.tracker.TrackerEvent

class NPSDialog : DialogFragment() {

    private var entranceValue: String? = ""

    private var openValue: String? = ""

    private var url = ""

    private var index: String? = ""

    private var isFirstTimeShow = true

    /**
     * Set only in newInstance, so an instance built any other way throws when a button invokes it.
     */
    private lateinit var callback: (type: Int) -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.ClassroomDialog)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Width is applied here because both the dialog and its window exist by this point.
        dialog?.also {
            it.window?.attributes = it.window?.attributes?.apply {
                width = 300.dp2Pixels().toInt()
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // 点返回相当于关闭
        tracker(TrackerEvent.closeNpsWindowClick)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.classroom_nps_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.textViewEntrance).text = entranceValue
        view.findViewById<TextView>(R.id.buttonOpen).text = openValue
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            tracker(TrackerEvent.closeNpsWindowClick)
            dismiss()
        }
        view.findViewById<TextView>(R.id.buttonExit).setOnClickListener {
            tracker(TrackerEvent.classExitClick)
            dismiss()
            callback(STATUS_REJECT)
        }
        view.findViewById<TextView>(R.id.buttonOpen).setOnClickListener {
            // This button does not dismiss the dialog itself; onPause does that once the fragment
            // is paused.
            callback(STATUS_AGREE)
            ClassroomApi.classroomService.openOtherPage(Bundle().apply {
                putString("url", url)
            }, PageName.WEB_VIEW)
            tracker(TrackerEvent.writeNpsClick)
        }
        // Logged each time the view is created, so a recreated view reports another show.
        tracker(TrackerEvent.npsWindowShow)
    }

    override fun onPause() {
        super.onPause()
        // Any pause closes the dialog, so it is already gone when the host comes back to the
        // foreground.
        dismiss()
    }

    private fun tracker(trackerEvent: TrackerEvent) {
        val params = addNpsParams(index, openValue, entranceValue, isFirstTimeShow)
        log(TAG, "event: $trackerEvent, extras: $params")
        ClassroomApi.classroomService.tracker(trackerEvent.name, trackerEvent.category.name, trackerEvent.isUpload, params)
    }

    /**
     * By default a fresh map is created per call, so events never share one params map.
     */
    private fun addNpsParams(count: String?, content: String?, title: String?,
                             type: Boolean, extras: MutableMap<String, String> = mutableMapOf()): MutableMap<String, String> {
        ClassroomApi.classroomBean.apply {
            extras["courseid"] = getCourseId()
            extras["lessonid"] = lessonId ?: ""
            extras["count"] = count ?: ""
            extras["content"] = content ?: ""
            extras["title"] = title ?: ""
            // Example: isFirstTimeShow true gives type "0" and false gives "1"; null strings
            // become empty values.
            extras["type"] = if (type) "0" else "1"
        }
        return extras
    }

    companion object {
        private const val TAG = "NPSDialog"

        fun newInstance(entranceValue: String?, openValue: String?, url: String,
                        index: String?, isFirstTimeShow: Boolean, callback: (type: Int) -> Unit): NPSDialog {
            return NPSDialog().apply {
                this.entranceValue = entranceValue
                this.openValue = openValue
                this.url = url
                this.index = index
                this.isFirstTimeShow = isFirstTimeShow
                this.callback = callback
            }
        }

    }
}
