/*
 * Base class for fragments that show sectioned lists with sticky headers. It inflates a fixed
 * layout that holds a QMUIStickySectionLayout, and during delayed initialisation it gives that
 * layout's RecyclerView a layout manager. Subclasses assign groupAdapter for their section and
 * item models and may override createLayoutManager. isGroupAdapterInit guards reads of the
 * lateinit adapter.
 */
package com.zenletia.galtabex.common

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.qmuiteam.qmui.widget.section.QMUISection
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter
import com.qmuiteam.qmui.widget.section.QMUIStickySectionLayout
import com.zenletia.galtabex.R

abstract class AbsQuiGroupFragment<V : BaseViewModel, P : QMUISection.Model<P>, C : QMUISection.Model<C>> : AbsFragment<V>() {
    lateinit var groupAdapter: QMUIStickySectionAdapter<P, C, QMUIStickySectionAdapter.ViewHolder>
        protected set
    protected fun isGroupAdapterInit() = ::groupAdapter.isInitialized
    override fun getContentId(): Int {
        return R.layout.defalt_section_recycleview_layout
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        getRecyclerView().setLayoutManager(createLayoutManager())
    }

    /**
     * Because of view!!, call this only while the fragment's view exists, after it is created and
     * before it is destroyed; otherwise it throws.
     */
    fun getRecyclerView(): QMUIStickySectionLayout = view!!.findViewById<QMUIStickySectionLayout>(R.id.default_section_layout)

    open fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(activity)

    class QuiGroupParentViewHolder(view: View) : QMUIStickySectionAdapter.ViewHolder(view)

}
