/*
 * Embeds a web view fragment that loads a fixed page into this fragment's home_fragmentWeb
 * container.
 */
package com.zenletia.ganwei.home

import android.os.Bundle
import android.view.View

import com.kc.base.KcBaseFragment
import com.zenletia.galtabex.R
import com.zenletia.galtabex.webview.WebViewFragment

class GanWeiHomeFragment : KcBaseFragment(R.layout.frag_ganwei_home) {

    private val webFragment by lazy {
        WebViewFragment.newInstance("https://www.baidu.com/")
    }

    override fun onInit(view: View, savedInstanceState: Bundle?) {
        // Adds the child only on first creation, since a restored fragment manager already holds
        // it.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.home_fragmentWeb, webFragment)
                .commitAllowingStateLoss()
        }
    }
}
