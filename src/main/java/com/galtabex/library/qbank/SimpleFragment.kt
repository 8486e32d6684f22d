/*
 * Displays a fragment whose entire view is a TextView, built from the hosting activity, showing
 * fixed text at 30sp.
 */
package com.galtabex.library.qbank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

class SimpleFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return TextView(activity).apply {
            this.text = "SimpleFragment"
            this.textSize = 30f
        }
    }

}
