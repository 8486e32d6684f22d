/*
 * Shows a bottom-anchored, full-width dialog holding a vertical list of D items, where each
 * subclass supplies the list adapter through createRvAdapter. The content view and the adapter are
 * both created lazily and shared, so setDatas can fill the list before or after the dialog is
 * shown. onCreate wires the cancel text and the RecyclerView, and show then applies gravity,
 * animation and width to the window.
 */
package com.galtabex.library.qbank

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.utils.getViewByResourceId

abstract class AbsRecyclerViewDialog<D>(context: Context) : AppCompatDialog(context, R.style.bank_confirm_dialog_style) {
    /**
     * Inflated on first use from the dialog's context; the adapter lookup and onCreate both use
     * this one instance.
     */
    val view: View by lazy { getViewByResourceId(context, R.layout.bank_recyclerview_dialog_layout) }
    /**
     * Lazy, so createRvAdapter runs at most once, on the first access from either onCreate or
     * setDatas.
     */
    private val rvAdapter: SimpleRecyclerViewAdapter<D> by lazy {
        view.findViewById<RecyclerView>(R.id.dialog_rv).run { createRvAdapter(this) }
    }
    /**
     * No member reassigns this, so show always anchors the window at the bottom.
     */
    private var gravity: Int = Gravity.BOTTOM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(view)
        view.findViewById<TextView>(R.id.dialog_cancle_tv).setOnClickListener { dismiss() }
        view.findViewById<RecyclerView>(R.id.dialog_rv).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.dialog_rv).adapter = rvAdapter
    }

    /**
     * Replaces the adapter's bound data; if called before show, this first access inflates the
     * view and builds the adapter.
     */
    fun setDatas(datas: ArrayList<D>) {
        rvAdapter.resetBindingDatas(datas)
    }

    override fun show() {
        super.show()
        setCanceledOnTouchOutside(false)
        window.setGravity(gravity)
        window.setWindowAnimations(R.style.bank_rv_dialog_anim_style) // 添加动画
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度持平
        window.attributes = lp
    }

    abstract fun createRvAdapter(rv: RecyclerView): SimpleRecyclerViewAdapter<D>

}
