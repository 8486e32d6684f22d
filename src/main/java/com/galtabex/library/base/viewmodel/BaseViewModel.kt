/*
 * Serves as a base for view models that follow a screen's lifecycle. Each lifecycle hook is an
 * overridable no-op. onCreate and onNewIntent store the incoming Bundle and Intent for subclasses
 * to read, and onDestroy clears every pending message on the shared handler.
 */
package com.galtabex.library.base.viewmodel

import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.galtabex.library.base.common.PageLiveData

abstract class BaseViewModel @JvmOverloads constructor(
) : ViewModel() {

    val pageLiveData = MutableLiveData<PageLiveData>()

    /**
     * Set only by the SavedStateHandle constructor; it stays null when the no-argument constructor
     * is used.
     */
    protected var state: SavedStateHandle? = null

    protected var savedInstanceState: Bundle? = null

    protected var intent: Intent? = null

    constructor(state: SavedStateHandle) : this() {
        this.state = state
    }

    private val TAG = javaClass.name

    val handler = Handler()

    fun onNewIntent(intent: Intent?) {
        this.intent = intent
    }

    open fun onAttach() {

    }

    open fun onCreate(savedInstanceState: Bundle?, intent: Intent) {
        this.savedInstanceState = savedInstanceState
        this.intent = intent
    }

    open fun onSaveInstanceState(outState: Bundle?): Unit = Unit

    open fun onCreateView() {

    }

    open fun onViewCreated() {

    }

    open fun onStart() {

    }

    open fun onResume() {

    }

    open fun onPause() {

    }

    open fun onStop() {

    }

    open fun onDestroyView() {

    }

    open fun onDestroy() {
        // A null token removes every pending callback and message on this handler, so work that
        // was posted earlier does not run after teardown.
        handler.removeCallbacksAndMessages(null)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    open fun delayInit(savedInstanceState: Bundle?) {

    }

    fun isRecoveryActivity(): Boolean {
        // True once onCreate has received a non-null saved bundle, meaning the screen is being
        // restored rather than created fresh.
        return savedInstanceState != null
    }
}
