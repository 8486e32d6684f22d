/*
 * Base presenter whose release calls the subclass's onRelease before it clears the view and parent
 * references.
 */
package com.galtabex.classroom.modules

abstract class AbsPresenter<View, Parent>(var view: View?, var parentPresenter: Parent?) {

    fun release() {
        onRelease()
        view = null
        parentPresenter = null
    }

    abstract fun onRelease()
}
