/*
 * Shows a scrollable list of HoleToolItem rows, each inflated from item_hole_tool and filled in
 * onBindViewHolder with the title, a bold usage count, up to two tags, a tag icon and a randomly
 * chosen actor picture. The adapter reads from the list it was given and never copies it, so
 * updateData refills that same list object before redrawing. A tap runs the optional onClick
 * callback, then touchItem on the item, then redraws every row.
 */
package com.zenletia.galtabex.hole

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.text.setSpannableText
import com.zenletia.galtabex.hole.entity.HoleToolItem

/**
 * 虫洞的工具列表adapter
 */
class HoleToolsAdapter(val fragment: Fragment, val tools: ArrayList<HoleToolItem>?,
        val onClick: ((HoleToolItem) -> Unit)? = null)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Eight drawables, indexed 0 to 7; onBindViewHolder picks one at random, so a row's
         * picture can change every time it is bound.
         */
        val holeActors = arrayListOf(R.drawable.hole_actor8, R.drawable.hole_actor7, R.drawable.hole_actor6, R.drawable.hole_actor5,
                R.drawable.hole_actor4, R.drawable.hole_actor3, R.drawable.hole_actor2, R.drawable.hole_actor1)
    }

    override fun getItemCount(): Int {
        // A null list shows zero rows.
        return tools?.size ?: 0
    }

    /**
     * A null argument is ignored. Otherwise the held list is cleared and refilled in place, which
     * also changes the caller's list passed to the constructor. If that list was null, the rows
     * stay empty but a redraw still happens.
     */
    fun updateData(tools: ArrayList<HoleToolItem>?) {
        if (tools != null) {
            this.tools?.clear()
            this.tools?.addAll(tools)
            notifyDataSetChanged()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(fragment.context).inflate(R.layout.item_hole_tool, parent, false)

        // The holder caches no views, so each bind looks up its views by id again.
        return object : RecyclerView.ViewHolder(inflate) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With a null list the recycled view keeps whatever it last showed.
        val item = tools?.get(position)?:return

        holder.itemView.run {
            findViewById<TextView>(R.id.tv_title).kcText(item.name, true)
            findViewById<TextView>(R.id.tv_people).setSpannableText {
                addBold(item.usageCount.toString())
                add(" 人正在学")
            }

            // Each branch sets both tag views, because a recycled row may still show tags from
            // another item. No tags hides both views. One tag hides only tv_tag2.
            if (item.tags.isNotEmpty()) {
                findViewById<TextView>(R.id.tv_tag1).kcText(item.tags[0])
                findViewById<TextView>(R.id.tv_tag1).setViewVisibleOrGone()

                if (item.tags.size > 1) {
                    findViewById<TextView>(R.id.tv_tag2).kcText(item.tags[1])
                    findViewById<TextView>(R.id.tv_tag2).setViewVisibleOrGone()
                } else {
                    findViewById<TextView>(R.id.tv_tag2).setViewVisibleOrGone(false)
                }
            } else {
                findViewById<TextView>(R.id.tv_tag1).setViewVisibleOrGone(false)
                findViewById<TextView>(R.id.tv_tag2).setViewVisibleOrGone(false)
            }

            // notifyDataSetChanged comes after touchItem, so every row is rebound with the item's
            // updated state, and every actor picture is picked again.
            holder.itemView.setOnClickListener {
                onClick?.invoke(item)
                item.touchItem(fragment.requireActivity())
                notifyDataSetChanged()
            }

            findViewById<ImageView>(R.id.iv_toolTag).run {
                setViewVisibleOrGone(item.isShowTag)
            }

            findViewById<ImageView>(R.id.iv_actor).run {
                // (0..7) matches the eight entries in holeActors, so the index cannot go out of
                // range.
                val key = (0..7).random()
                setImageResource(holeActors[key])
            }

        }
    }
}
