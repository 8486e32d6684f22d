/*
 * Hosts the profile screen. After the base class's delayed init, it shows the content page and
 * closes the page when the login state turns false or null. On first creation it adds
 * ProfileMainFragment and then fills in the tracking page info. It holds a UserIconDialog that
 * other code sets, and passes activity results on to that dialog.
 */
package com.zenletia.galtabex.profile.ui

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer

import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.zenletia.common.orElse
import com.zenletia.common.utils.Global
import com.zenletia.galtabex.R
import com.zenletia.galtabex.profile.dialog.UserIconDialog
import com.zenletia.galtabex.profile.vm.ProfileViewModel
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo

class ProfileActivity : AbsGaltaBexActivity<ProfileViewModel>(), PageInfoInterface {
    private var userIconDialog: UserIconDialog? = null
    var pageInfo = PageInfo()
    override fun pageInfo(): PageInfo {
        return pageInfo
    }

    fun initPageInfo() {
        pageInfo.pageCHSName = "我的资料"
        pageInfo.pageName = PageNameConfig.get(this.javaClass)
    }

    override fun getContentId(): Int {
        return R.layout.acty_fragment_layout
    }

    override fun getViewModelClazz(): Class<ProfileViewModel> {
        return ProfileViewModel::class.java
    }

    override fun getTitleStr(): String? {
        return "我的资料"
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        showContentPage()
        // Close the page once the user is logged out
        Global.getLoginStateLiveData().observe(this, Observer<Boolean> {
            // The false fallback passed to orElse means a missing login value is handled like a
            // logout.
            if (!(it.orElse(false))) {
                finish()
            }
        })
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would put a second ProfileMainFragment into tab_fragment_content.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.tab_fragment_content, ProfileMainFragment(), ProfileMainFragment::class.java.name)
                    .commit()
        }
        // pageName is looked up in PageNameConfig by this activity's class.
        initPageInfo()
    }

    override fun isAutoObservePageLiveData(): Boolean {
        return false
    }

    fun getUserIconDialog(): UserIconDialog? {
        return userIconDialog
    }

    fun setUserIconDialog(userIconDialog: UserIconDialog?) {
        this.userIconDialog = userIconDialog
    }

    /**
     * Does the same as setUserIconDialog but accepts only a non-null dialog.
     */
    fun setUserIcon(userIconDialog: UserIconDialog) {
        this.userIconDialog = userIconDialog
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only requestCode and data reach the dialog, and resultCode is not passed on. Nothing
        // happens when no dialog has been set.
        userIconDialog?.onActivityResult(requestCode, data)
    }
}
