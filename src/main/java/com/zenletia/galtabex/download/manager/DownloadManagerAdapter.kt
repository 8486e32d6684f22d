/*
 * Binds a download list made of one header row and one row per download record, either a course
 * part file or a lesson. The header shows an all-start or all-pause control. Item rows show title,
 * progress, size and a status icon. The two public flags are shared state that every bind reads,
 * so changing them shows on screen only after rows are bound again. In select mode, tapping a row
 * toggles its check box and tells the hosting activity; otherwise the tap goes to
 * onItemClickEvent.
 */
package com.zenletia.galtabex.download.manager

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.adapter.MultiTypeRecyclerViewAdapter
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.dataPacket.packet.DataPacketUtil
import com.zenletia.galtabex.download.DownLoadFileUtils
import com.zenletia.galtabex.download.DownloadAdapterUtil
import com.zenletia.galtabex.lesson.db.DataPartDb
import com.zenletia.galtabex.lesson.db.LessonDb
import com.zenletia.galtabex.lesson.download.IDownloadItem

internal class DownloadManagerAdapter(recyclerView: RecyclerView,
                                      private val onItemClickEvent: (IDownloadItem) -> Unit,
                                      private val onHeaderClickEvent: (Boolean) -> Unit)
    : MultiTypeRecyclerViewAdapter<IDownloadItem, Boolean, Any>(recyclerView, R.layout.acty_download_manager_item_layout) {

    /**
     * When true, rows show check boxes and hide status icons, the header is disabled, and row taps
     * toggle selection.
     */
    var isSelectMode = false

    /**
     * Picks the header label and icon: true shows the start-all control, false shows pause-all.
     */
    var isAllPause = false

    override fun onBindHeaderEvent(headerHolder: CacheViewHolder, view: View, data: Boolean, position: Int) {
        with(view) {
            //全部开始或暂停
            findViewById<TextView>(R.id.tv_downloadControl).text = if (isAllPause) {
                findViewById<ImageView>(R.id.iv_downloadControl).setImageResource(R.drawable.icon_download_control_start)
                "全部开始"
            } else {
                findViewById<ImageView>(R.id.iv_downloadControl).setImageResource(R.drawable.icon_download_control_pause)
                "全部暂停"
            }
            setOnClickListener {
                // Reads the flag when the tap happens, so the callback gets the current state even
                // if the header was bound earlier.
                onHeaderClickEvent(isAllPause)
            }
            findViewById<TextView>(R.id.tv_downloadControl).isEnabled = !isSelectMode
            findViewById<ImageView>(R.id.iv_downloadControl).isEnabled = !isSelectMode
            // An Android view that is disabled does not perform clicks, so the header ignores taps
            // while selecting.
            isEnabled = !isSelectMode
        }
    }

    override fun onBindItemEvent(itemHolder: CacheViewHolder, view: View, data: IDownloadItem, position: Int) {
        with(view) {
            setOnClickListener {
                if (isSelectMode) {
                    data.isChecked = !data.isChecked
                    // Rebinds every row so the changed check box is drawn before the activity is
                    // told about the new selection.
                    notifyDataSetChanged()
                    onSelectModeItemClicked()
                } else {
                    onItemClickEvent(data)
                }
            }
            updateItem(view, data)
            DownloadAdapterUtil.setBackground(view, findViewById<View>(R.id.view_line), itemCount, position - 1)
        }
    }

    private fun onSelectModeItemClicked() {
        // The cast allows null, so a null context skips the update. A context that is not
        // DownloadManagerActivity makes the cast throw.
        with((recyclerView.context as DownloadManagerActivity?)) {
            this?.let {
                it.chooserBottomDelegate?.changeItemChanged()
            }
        }
    }

    /**
    更新item，根据不同的downloadControl传入相应的download实例，再根据download的不同状态进行界面展示
     */
    private fun updateItem(view: View, data: IDownloadItem) {
        // Other IDownloadItem types skip the status update, so only their check box is refreshed
        // below.
        when (data) {
            is DataPartDb -> {
                // An mp3 URL gets the audio icon. Every other part file gets the pdf icon.
                val downloadIconId: Int = if (DataPacketUtil.isMp3Type(data.url)) R.drawable.icon_download_mp3 else R.drawable.icon_download_pdf
                // The size text comes from downloadedSize and size. The bar uses the stored
                // progress value separately, so the two can differ.
                updateDownloadStatus(view, downloadIconId, data.downloadStatus, data.name, data.progress, DownLoadFileUtils.getDownloadProgress(data.downloadedSize, data.size))
            }
            is LessonDb -> {
                // Only lessons pass a teacher name. Part files keep the null default for that
                // label.
                updateDownloadStatus(view, R.drawable.icon_dwonload_mp4, data.downloadStatus, data.title, data.progress, DownLoadFileUtils.getDownloadProgress(data.downloadedSize, data.size), data.teacherName)
            }
        }
        with(view) {
            findViewById<CheckBox>(R.id.cb_file).setViewVisibleOrGone(isSelectMode)
            // Set on every bind because row views are recycled and would otherwise keep the
            // previous item's check state.
            findViewById<CheckBox>(R.id.cb_file).isChecked = data.isChecked
        }
    }

    /**
    根据download的不同状态进行界面展示
     */
    private fun updateDownloadStatus(view: View, imgResource: Int, status: Int, title: String,
                                     progress: Int, fileSize: String, teacherName: String? = null) {
        with(view) {
            findViewById<TextView>(R.id.tv_title).kcText(title)
            findViewById<TextView>(R.id.tv_teacherName).kcText(teacherName)
            findViewById<ProgressBar>(R.id.pb_download).progress = progress
            findViewById<TextView>(R.id.tv_downloadSize).kcText(fileSize)
            findViewById<ImageView>(R.id.iv_icon).setImageResource(imgResource)
            // Status icons are hidden in select mode, where the check box takes their place.
            findViewById<ImageView>(R.id.iv_downloadState).setViewVisibleOrGone(!isSelectMode)
            // 4: 下载中, 2: 已暂停, 其余: 等待中
            when (status) {
                // Status 4 shows the pause icon and clears the state text by calling kcText with
                // no argument.
                4 -> {
                    findViewById<ImageView>(R.id.iv_downloadState).setImageResource(R.drawable.icon_download_pause)
                    findViewById<TextView>(R.id.tv_downloadState).kcText()
                }
                2 -> {
                    findViewById<ImageView>(R.id.iv_downloadState).setImageResource(R.drawable.icon_download_start)
                    findViewById<TextView>(R.id.tv_downloadState).setTextColor(context.getColorCompat(R.color.orange_ffff9c00))
                    findViewById<TextView>(R.id.tv_downloadState).kcText("已暂停")
                }
                else -> {
                    findViewById<ImageView>(R.id.iv_downloadState).setImageResource(R.drawable.icon_download_wait)
                    findViewById<TextView>(R.id.tv_downloadState).setTextColor(context.getColorCompat(R.color.gray_6d))
                    findViewById<TextView>(R.id.tv_downloadState).kcText("等待中")
                }
            }
        }
    }
}
