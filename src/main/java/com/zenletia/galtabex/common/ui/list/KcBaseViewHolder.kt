/*
 * A bare ViewHolder that adds nothing to RecyclerView's own and is shared by every row of the base
 * adapter.
 */
package com.zenletia.galtabex.common.ui.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class KcBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
