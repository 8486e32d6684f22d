/*
 * Empty BaseViewModel subclass used only as TestPagerActivity's view model type.
 */
package com.galtabex.library.qbank

import com.galtabex.library.base.viewmodel.BaseViewModel

class TestPagerViewModel : BaseViewModel() {

}
