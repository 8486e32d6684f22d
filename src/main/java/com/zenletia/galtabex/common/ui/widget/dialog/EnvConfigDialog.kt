/*
 * A bottom-anchored dialog that lets the user pick one of four environment names and save it
 * through EnvConfig. Each choice first removes two stored preference keys and then saves its name.
 * The back key is ignored, so the dialog closes through the cancel button or a touch outside. show
 * places the window at the bottom with its own animation and stretches it to full width.
 */
package com.zenletia.galtabex.common.ui.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.setFilterClickListener
import com.zenletia.galtabex.EnvConfig
import com.zenletia.galtabex.R
import com.zenletia.galtabex.utils.SpUtils

/**
 * 环境变量修改弹窗
 */
class EnvConfigDialog : Dialog {
    constructor(context: Activity) : super(context, R.style.common_dialog_display_style)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = context.getViewByResourceId(R.layout.dialog_env_config_layout)
        setContentView(view)
        initClick(view)
    }


    private fun initClick(view: View): View {
        val rdTv = view.findViewById<TextView>(R.id.env_config_rd)
        rdTv.text = "debug"
        rdTv.setFilterClickListener {
            // The same two keys are removed before every save, so each option starts with those
            // preferences cleared.
            init()
            EnvConfig.saveEnvConfig(this, "debug")
        }

        val qaTv = view.findViewById<TextView>(R.id.env_config_qa)
        qaTv.text = "qa"
        qaTv.setFilterClickListener {
            init()
            EnvConfig.saveEnvConfig(this, "qa")
        }
        val stagingTv = view.findViewById<TextView>(R.id.env_config_sandbox)
        stagingTv.text = "sandbox"
        stagingTv.setFilterClickListener {
            init()
            EnvConfig.saveEnvConfig(this, "sandbox")
        }
        val releaseTv = view.findViewById<TextView>(R.id.env_config_release)
        releaseTv.text = "release"
        releaseTv.setFilterClickListener {
            init()
            EnvConfig.saveEnvConfig(this, "release")
        }

        view.findViewById<TextView>(R.id.env_config_cancle).setFilterClickListener {
            this.dismiss()
        }
        return view
    }

    fun init() {
        SpUtils.remove("KEY_OBJECT_IS_SAVE")
        SpUtils.remove("KEY_AGREE_USER_PRIVATE_INFO")
    }

    override fun onBackPressed() {
        //空实现，屏蔽默认返回键
    }

    override fun show() {
        super.show()
        setCanceledOnTouchOutside(true)
        // The window is read after super.show(), when the dialog is already displayed, and the
        // width is set to MATCH_PARENT so the sheet spans the screen.
        window!!.apply {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.dialog_anim_style)
            val lp = attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes = lp
        }
    }

}
