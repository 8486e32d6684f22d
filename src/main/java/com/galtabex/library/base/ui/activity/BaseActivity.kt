/*
 * Activity base that builds its ViewModel from the class the subclass names and forwards its
 * lifecycle, new-intent, activity-result and saved-state callbacks to it. onCreate sets the shared
 * base layout, runs initView at once, then posts a DelayRunnable on the ViewModel's handler so
 * delayInit runs only after onCreate returns. A saved-state flag is set by onStop and
 * onSaveInstanceState and cleared by onCreate, onStart and onResume. While it is set, key and back
 * presses are swallowed.
 */
package com.galtabex.library.base.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.galtabex.library.base.R
import com.galtabex.library.base.viewmodel.BaseViewModel

/**
 * BaseActivity
 *
 * 1.延迟加载
 * 2.MVVM
 */
abstract class BaseActivity<V : BaseViewModel> : AppCompatActivity() {
    /***
     * 在onCreate中，任务执行时间 < 每帧分配的执行时间 < 每帧的间隔时间
     * 但是有些任务执行时间远大于每帧的时间，导致预览界面卡顿现象，所以需要把一些不急需执行的任务通过handler延迟执行
     */
    private lateinit var delayRunnable: DelayRunnable
    /**
     * Built lazily on first access and scoped to this activity, so getViewModelClazz must already
     * be able to return its class by then.
     */
    private val mViewModel: V by lazy {
        ViewModelProvider(this).get(getViewModelClazz())
    }

    /**
     * True from onStop or onSaveInstanceState until the next onStart or onResume; onKeyDown and
     * onBackPressed read it.
     */
    private var mStateSaved = false

    /**
     * 子类tag标志
     */
    protected var TAG: String = javaClass.simpleName

    /**
     * 返回activity对应的viewModel
     */
    val viewModel: V
        get() {
            return mViewModel
        }

    /**
     * 返回viewModel的类型
     */
    abstract fun getViewModelClazz(): Class<V>

    /**
     * 可以直接执行，不需要延时的初始化
     */
    abstract fun initView()

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        viewModel.onNewIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before initView so subclasses can find views from this base layout inside initView.
        setContentView(R.layout.library_base_activity_layout)
        initView()
        delayRunnable = DelayRunnable(savedInstanceState)
        // Posting defers delayInit to a later message on the handler's looper instead of running
        // it during onCreate.
        mViewModel.handler.post(delayRunnable)
        mViewModel.onCreate(savedInstanceState, intent)
        mStateSaved = false
    }

    override fun onStart() {
        super.onStart()
        mViewModel.onStart()
        mStateSaved = false
    }

    override fun onResume() {
        super.onResume()
        mViewModel.onResume()
        mStateSaved = false
    }

    override fun onPause() {
        super.onPause()
        mViewModel.onPause()
    }

    override fun onStop() {
        super.onStop()
        mViewModel.onStop()
        mStateSaved = true
    }

    override fun onDestroy() {
        // Drops the runnable if it has not run yet, so delayInit cannot fire after destruction.
        viewModel.handler.removeCallbacks(delayRunnable)
        mViewModel.onDestroy()
        super.onDestroy()
    }

    /**
     * 处理onActivityResult回调
     *
     * @param requestCode 请求码
     * @param resultCode  响应码
     * @param data        数据
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mViewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // From Honeycomb on, input is blocked from the moment state is saved, not only from
        // onStop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mStateSaved = true
        }
        mViewModel.onSaveInstanceState(outState)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true marks the key as handled, so the default handling is skipped.
        return if (mStateSaved) true else super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        if (!mStateSaved) {
            super.onBackPressed()
        }
    }

    open fun delayInit(savedInstanceState: Bundle?) {
        viewModel.delayInit(savedInstanceState)
    }

    inner class DelayRunnable constructor(val savedInstanceState: Bundle?) : Runnable {
        override fun run() {
            // Second guard in case the runnable was already running or was not removed in time.
            if (!isDestroyed) delayInit(savedInstanceState)
        }
    }

    /***
     * 获取布局文件ID
     */
    abstract fun getContentId(): Int
}
