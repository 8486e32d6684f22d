/*
 * Adapter for a row of tag labels with one highlighted position. The starting choice is the last
 * tool whose isSwitchTag() is true, or position 0 when none is. A tap reports the position and
 * name, moves the highlight and calls touchTag. Binding the chosen row at any position other than
 * 0 also reports that position with a null name.
 */
package com.zenletia.galtabex.hole

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.hole.entity.HoleTool
import kotlinx.android.synthetic.main.item_hole_tool_tag.view.*

class HoleToolTagsAdapter(
    val context: Context,
    val tools: List<HoleTool>?,
    val onClick: (Int, String?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val bgChoose = R.drawable.rectangle_fff7eb_r18
    private val bgUnChoose = R.drawable.rectangle_ffffff_r18
    // Stays 0 when the list is null, is empty, or has no switch tag.
    private var chooseIndex = 0

    init {
        // A later match overrides an earlier one; if tags 1 and 3 both match, the choice is 3.
        tools?.forEachIndexed { index, tool ->
            if (tool.isSwitchTag()) {
                //选中默认tab
                chooseIndex = index
            }
        }
    }

    override fun getItemCount() = tools?.size ?: 0

    // Redraws every row so both the old highlight and the new one are updated.
    internal fun choose(chooseIndex: Int) {
        this.chooseIndex = chooseIndex
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_hole_tool_tag, parent, false)
        ) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With a null list getItemCount is 0, so this return is only a guard.
        val data = tools?.get(position) ?: return
        val itemView = holder.itemView
        // The chosen tag is drawn in bold and gets the highlighted background.
        itemView.tv_toolTag.kcText(data.name, chooseIndex == position)
        itemView.tv_toolTag.setBackgroundResource(
            if (chooseIndex == position) {
                bgChoose
            } else bgUnChoose
        )
        itemView.setOnClickListener {
            // The callback runs before choose. For example, tapping position 2 calls onClick(2,
            // name); the rebind that choose triggers then calls onClick(2, null).
            onClick.invoke(position, data.name)
            choose(position)
            data.touchTag()
        }
        // This fires on every bind of the chosen row, including when it scrolls back into view,
        // but never for position 0.
        if (position != 0 && chooseIndex == position) {
            onClick.invoke(position, null)
        }
    }
}
