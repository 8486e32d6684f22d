/*
 * Plain holder that only wraps an inflated row view.
 */
package com.melvozo

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class KcBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
