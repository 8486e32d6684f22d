/*
 * Ties a fragment's lifecycle to a view model: each callback calls super, then the model's method
 * of the same name. The view is a cached root ViewGroup that receives the content layout once,
 * after which onViewCreated builds the ViewDelegate, then calls initView and then delayInit.
 */
package com.galtabex.library.base.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.galtabex.library.base.R
import com.galtabex.library.base.ui.ViewDelegate
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.viewmodel.BaseViewModel

/**
 * Fragment基类
 */
abstract class BaseFragment<T : BaseViewModel> : Fragment() {

    /**
     * Assigned in onViewCreated before initView, so subclasses may use it from initView on;
     * reading it earlier throws.
     */
    protected lateinit var mViewDelegate: ViewDelegate

    /**
     * First read in onCreate, so createViewModel runs once per fragment instance.
     */
    private val mViewModel: T by lazy {
        createViewModel()
    }

    /**
     * Cached, so a view recreated after onDestroyView is the same ViewGroup, still holding its
     * earlier children.
     */
    val rootViewGroup: ViewGroup by lazy {
        activity?.getViewByResourceId(R.layout.library_fragment_layout) as ViewGroup
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel.onCreate(savedInstanceState, requireActivity().intent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //根布局为空时,才加载布局
        if (rootViewGroup.childCount == 0) {
            // Inflates getContentId into the root and attaches it; on later view creations the
            // root is not empty, so this is skipped.
            activity?.getViewByResourceId(getContentId(), rootViewGroup, true)
        }
        mViewModel.onCreateView()
        return rootViewGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel.onViewCreated()
        // view is what onCreateView returned, the root ViewGroup, so the cast holds.
        mViewDelegate = ViewDelegate(view as ViewGroup)
        initView(view)
        delayInit(savedInstanceState)
    }

    val viewModel: T
        get() = mViewModel

    //必须的
    abstract fun createViewModel(): T

    abstract fun getContentId(): Int

    abstract fun initView(view: View)

    open fun delayInit(savedInstanceState: Bundle?) {
        viewModel.delayInit(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        mViewModel.onStart()
    }

    override fun onResume() {
        super.onResume()
        mViewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        mViewModel.onPause()
    }

    override fun onStop() {
        super.onStop()
        mViewModel.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mViewModel.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewModel.onDestroy()
    }
}
