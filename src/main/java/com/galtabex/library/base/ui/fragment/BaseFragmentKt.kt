package com.galtabex.library.base.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * 该Fragment作用域内  唯一viewModel
 */
inline fun <reified T : ViewModel> Fragment.createFragmentViewModel(clazz: Class<T>): T {
    // Stored in this fragment's ViewModelStore, so the same class returns one instance until the
    // fragment is destroyed.
    return ViewModelProvider(
        this, SavedStateViewModelFactory(
            requireActivity().application,
            this
        )
    ).get(clazz)
}

/**
 * 该Fragment作用域所绑定的activity内 唯一viewModel
 */
inline fun <reified T : ViewModel> Fragment.createFragmentActivityViewModel(clazz: Class<T>): T {
    // Stored in the activity's store, so fragments of one activity share the instance. The
    // saved-state owner is still this fragment.
    return ViewModelProvider(
        this.requireActivity(), SavedStateViewModelFactory(
            requireActivity().application,
            this
        )
    ).get(clazz)
}

/** [createFragmentViewModel] with the fragment as first argument, the form its callers use. */
@JvmName("createFragmentViewModelOf")
inline fun <reified T : ViewModel> createFragmentViewModel(fragment: Fragment, clazz: Class<T>): T = fragment.createFragmentViewModel(clazz)

/** [createFragmentActivityViewModel] with the fragment as first argument, the form its callers use. */
@JvmName("createFragmentActivityViewModelOf")
inline fun <reified T : ViewModel> createFragmentActivityViewModel(fragment: Fragment, clazz: Class<T>): T = fragment.createFragmentActivityViewModel(clazz)
