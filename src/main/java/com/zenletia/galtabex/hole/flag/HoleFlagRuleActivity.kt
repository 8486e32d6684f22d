/*
 * Shows a static rules screen whose base class inflates the layout from getContentId and uses
 * NullViewModel as its view-model type; delayInit reveals the content and bolds three section
 * headings.
 */
package com.zenletia.galtabex.hole.flag

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.viewmodel.NullViewModel
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.isBold
import kotlinx.android.synthetic.main.acty_flag_rule.*

class HoleFlagRuleActivity : AbsGaltaBexActivity<NullViewModel>() {

    override fun getContentId(): Int = R.layout.acty_flag_rule

    override fun getTitleStr(): String = "打卡规则"

    override fun getViewModelClazz(): Class<NullViewModel> = NullViewModel::class.java

    // Calls the base setup first, then shows the page and styles headings already present in the
    // layout.
    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        showContentPage()
        tv_flagRuleTitle.isBold()
        tv_giftRuleTitle.isBold()
        tv_otherRuleTitle.isBold()
    }

    companion object {
        /**
         * Passes no extras, so the screen depends on no caller input.
         */
        fun launch(context: Context) {
            val intent = Intent(context, HoleFlagRuleActivity::class.java)
            context.startActivity(intent)
        }
    }
}
