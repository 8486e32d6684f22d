package com.galtabex.library.base.viewmodel

import androidx.lifecycle.SavedStateHandle

/**
 * 如果想直接使用实现一个无view的activity时，使用此viewmodel即可
 */
class NullViewModel(state: SavedStateHandle) : BaseViewModel(state)
