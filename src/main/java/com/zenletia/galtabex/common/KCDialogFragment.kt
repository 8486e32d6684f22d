/*
 * Shows dialog fragments through commits that allow state loss. Before adding itself, it uses
 * reflection to set DialogFragment's private flags, marking the dialog as not dismissed and as
 * shown by itself, so a later dismissal treats it as shown.
 */
package com.zenletia.galtabex.common

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galtabex.library.base.utils.XLoggerUtils

abstract class KCDialogFragment : DialogFragment() {

    override fun show(manager: FragmentManager, tag: String?) {
        // If the reflection or the commit fails, show only logs the error and the dialog does not
        // appear. showNow has no such catch and lets errors through.
        try {
            setParentParams()

            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            XLoggerUtils.e("KCDialogFragment", "getDeclaredField = $e")
        }

    }

    private fun setParentParams() {
        DialogFragment::class.java.getDeclaredField("mDismissed").run {
            this.isAccessible = true
            this.set(this@KCDialogFragment, false)
        }
        DialogFragment::class.java.getDeclaredField("mShownByMe").run {
            this.isAccessible = true
            this.set(this@KCDialogFragment, true)
        }
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        setParentParams()

        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitNowAllowingStateLoss()
    }

}
