/*
 * Shows a tappable list of id/name entries, rebuilt by updateData with one fixed extra entry
 * always appended last, and passes the tapped entry's name and code to action.
 */
package com.zenletia.galtabex.profile.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.profile.model.IdNameHolder
import kotlinx.android.synthetic.main.profile_name_holder_item.view.nameTextView

class CollegeAndMajorAdapter(val activity: Activity, val action: (String, String) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val data = ArrayList<IdNameHolder>()

    override fun getItemCount(): Int = data.size

    /**
     * Clears the list first, so each call replaces the previous entries; a null list leaves only
     * the extra entry.
     */
    fun updateData(tools: List<IdNameHolder>?) {
        data.clear()
        if (tools != null)
            data.addAll(tools)
        // Trailing "other" entry for choices not in the list
        data.add(object : IdNameHolder {
            override val id: Long = 0L
            override val name: String = "其他"
            override val code: String = ""
        })

        // The whole list is rebuilt, so a full refresh is used.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.profile_name_holder_item, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.nameTextView.kcText(data[position].name)
        holder.itemView.setOnClickListener {
            // Name and code are read from data when the tap happens, not when the row is bound.
            action(data[position].name, data[position].code)
        }
    }
}
