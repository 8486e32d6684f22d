/*
 * Binds each Material row of the data-pack list. The icon, subtitle and download indicators depend
 * on the item's type and, for files, on its download status. The title, unread dot, selection
 * checkbox and click handler are then set the same way for every row. The adapter keeps no
 * per-item state of its own: the owning DataPackFragment changes item fields and isSelectedMode
 * and then calls notifyDataSetChanged, so each bind shows that state. Row clicks go back to the
 * fragment's onItemClicked.
 */
package com.zenletia.galtabex.dataPacket.packet.cache

import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.adapter.MultiTypeRecyclerViewAdapter
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.text.setSpannableText
import com.zenletia.galtabex.dataPacket.packet.DataPacketUtil
import com.zenletia.galtabex.dataPacket.packet.cache.bean.Material
import com.zenletia.galtabex.download.DownloadAdapterUtil
import com.zenletia.galtabex.utils.FileUtils

class DataPackAdapter(
    val fragment: DataPackFragment,
    recyclerView: RecyclerView,
    layoutId: Int
) : MultiTypeRecyclerViewAdapter<Material, String, String>(recyclerView, layoutId) {

    /**
     * When true, every row shows its checkbox. The fragment flips it from the edit-state LiveData
     * and clears all isChecked flags before rebinding.
     */
    var isSelectedMode: Boolean = false

    override fun onBindItemEvent(itemHolder: CacheViewHolder, view: View, data: Material, position: Int) {
        with(itemHolder.itemView) {

            when (data.type) {
                // Folder rows never show download widgets. Their download summary appears only in
                // the local-pack mode, with the downloaded count coloured; a null size is shown as
                // 0 bytes.
                DataPacketUtil.FOLDER -> {
                    findViewById<ImageView>(R.id.data_pack_folder).setImageResource(R.drawable.after_class_ic_download_folder)
                    findViewById<TextView>(R.id.data_pack_subtitle).apply {
                        setSpannableText {
                            add("已下载 ")
                            addColor(getColorCompat(context, R.color.orange1), data.downloadedCount.toString())
                            add(" 个文件  ${FileUtils.byte2Human(data.downloadedSize ?: 0)}")
                        }
                    }.setViewVisibleOrGone(fragment.mType == DataPackFragment.TYPE_LOCAL_PACK)
                    findViewById<ImageView>(R.id.iv_downloadState).setViewGone()
                    findViewById<FrameLayout>(R.id.progress_container).setViewGone()
                }
                DataPacketUtil.FILE -> {
                    val url = data?.url
                    // The file icon depends only on the URL type checks, and any type other than
                    // MP3 gets the PDF icon.
                    if (DataPacketUtil.isMp3Type(url)) {
                        findViewById<ImageView>(R.id.data_pack_folder).setImageResource(R.drawable.after_class_ic_download_audio)
                    } else if (DataPacketUtil.isPDFType(url)) {
                        findViewById<ImageView>(R.id.data_pack_folder).setImageResource(R.drawable.after_class_ic_download_pdf)
                    } else {
                        findViewById<ImageView>(R.id.data_pack_folder).setImageResource(R.drawable.after_class_ic_download_pdf)
                    }

                    // Status 3 is what the fragment sets right after starting a download, so it
                    // shows the waiting icon until progress arrives. Statuses 0 and 2 show the
                    // start icon, and 1 hides all indicators.
                    when (data?.downloadStatus) {
                        1 -> {
                            findViewById<ImageView>(R.id.iv_downloadState).setViewGone()
                            findViewById<FrameLayout>(R.id.progress_container).setViewGone()
                        }

                        3 -> {
                            findViewById<ImageView>(R.id.iv_downloadState).apply {
                                setImageResource(R.drawable.icon_download_wait)
                                setViewVisible()
                            }
                            findViewById<FrameLayout>(R.id.progress_container).setViewGone()
                        }

                        4 -> {//下载中
                            findViewById<ImageView>(R.id.iv_downloadState).setViewGone()
                            findViewById<FrameLayout>(R.id.progress_container).apply {
                                setViewVisible()
                                findViewById<ProgressBar>(R.id.progress).apply {
                                    // The percentage is downloadedSize * 100 / size; for example,
                                    // 512 of 2048 bytes gives 25. A null size divides by 1, and if
                                    // the division throws, the bar shows 0.
                                    progress = try {
                                        ((data?.downloadedSize ?: 0) * 100 / (data?.size
                                            ?: 1)).toInt()
                                    } catch (e: Exception) {
                                        0
                                    }

                                }
                            }
                        }

                        0, 2 -> {//暂停或失败
                            findViewById<ImageView>(R.id.iv_downloadState).apply {
                                setImageResource(R.drawable.icon_download_start)
                                setViewVisible()
                            }
                            findViewById<FrameLayout>(R.id.progress_container).setViewGone()
                        }

                    }
                    // File rows always show the total size, whatever the mode.
                    findViewById<TextView>(R.id.data_pack_subtitle).apply {
                        setViewVisible()
                        kcText(FileUtils.byte2Human(data?.size ?: 0))
                    }
                }
            }

            findViewById<View>(R.id.unread).setViewVisibleOrGone(data?.unread == 1)
            findViewById<TextView>(R.id.data_pack_title).kcText(data?.name, true)

            // Clicks go through the fragment so that its mode decides between opening,
            // downloading, navigating or toggling selection.
            findViewById<ConstraintLayout>(R.id.data_pack_item).setOnClickListener {
                fragment.onItemClicked(data)
            }
            findViewById<CheckBox>(R.id.cb_file).setViewVisibleOrGone(isSelectedMode)
            // The checked state is rebound from the item on every bind because rows are recycled.
            findViewById<CheckBox>(R.id.cb_file).isChecked = data.isChecked
            DownloadAdapterUtil.setBackground(this, findViewById(R.id.data_pack_line), itemCount, position)

        }
    }
}
