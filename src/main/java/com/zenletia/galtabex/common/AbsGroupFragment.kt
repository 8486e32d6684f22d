/*
 * Provides a slot for a two-level expandable adapter in list fragments. Subclasses assign
 * groupAdapter, typed by parent model P and child item C, and build rows with the nested parent
 * and child view holders. isGroupAdapterInit lets code check the lateinit adapter first, because
 * reading it before assignment throws.
 */
package com.zenletia.galtabex.common

import android.view.View
import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
import com.bignerdranch.expandablerecyclerview.ParentViewHolder
import com.bignerdranch.expandablerecyclerview.model.Parent
import com.google.android.exoplayer2.C
import com.galtabex.library.base.kc.ui.AbsListFragment
import com.galtabex.library.base.viewmodel.BaseViewModel

abstract class AbsGroupFragment<V : BaseViewModel, P : Parent<C>, C> : AbsListFragment<V>() {

    lateinit var groupAdapter: ExpandableRecyclerAdapter<P, C, GroupParentViewHolder, GroupChildViewHolder>
        protected set

    protected fun isGroupAdapterInit() = ::groupAdapter.isInitialized

    // Nested classes don't see the outer type parameters, so C below is the imported class
    class GroupParentViewHolder(view: View,
                                private val shouldItemViewClickToggleExpansion: Boolean = true)
        : ParentViewHolder<Parent<C>, C>(view) {
        /**
         * The default of true makes a tap anywhere on the row expand or collapse the group; pass
         * false to turn that off.
         */
        override fun shouldItemViewClickToggleExpansion() = shouldItemViewClickToggleExpansion
    }

    class GroupChildViewHolder(view: View) : ChildViewHolder<C>(view)

}
