/*
 * Hosts an image screen in a shared layout with a back button and commit and preview labels, and
 * places the subclass's fragment into fl_photo. The selection sits in an activity-scoped
 * SelectorImageViewModel. The commit button reads its mSelectedImagesLiveData value and passes it
 * to the subclass's commitAction. updateDoneText keeps both labels in step with the selection.
 */
package com.melvozo

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.melvozo.selector.SelectorImageViewModel
import me.nereo.multi_image_selector.R

abstract class PhotoBaseActivity : AppCompatActivity() {

    /**
     * Created on first access through ViewModelProvider(this), so the instance is tied to this
     * activity and every read gets the same one.
     */
    val model: SelectorImageViewModel by lazy { ViewModelProvider(this).get(SelectorImageViewModel::class.java) }


    /**
     * Extra keys shared with PictureSelector, which writes IMAGE_POSITION, IMAGE_IS_ONLY_PREVIEW,
     * IMAGE_IS_SHOW_TOOL_BAR and IMAGE_LIST when it opens the preview screen.
     */
    companion object {
        internal var IMAGE_LIST = "image_list"
        internal var IMAGE_POSITION = "image_postion"
        internal var IMAGE_IS_ONLY_PREVIEW = "IMAGE_IS_ONLY_PREVIEW"
        internal var IMAGE_IS_SHOW_TOOL_BAR = "IMAGE_IS_SHOW_TOOL_BAR"
        internal var FROM_SD = "from_sd"
        internal var BACKGROUND = "background"
    }


    /**
     * Read once from the launching intent; an intent without the extra shows the toolbar.
     */
    val isShowToolbar: Boolean by lazy { intent.getBooleanExtra(IMAGE_IS_SHOW_TOOL_BAR, true) }


    abstract fun getFragment(): Fragment


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mis_base_photo_activity)
        findViewById<ImageView>(R.id.bar_back_btn).setOnClickListener { finish() }
        // After a recreation the fragment manager restores the earlier fragment itself, so adding
        // here only on a fresh start avoids stacking a second copy in fl_photo.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_photo, getFragment())
                .commitAllowingStateLoss()
        }

        findViewById<TextView>(R.id.tv_photoCommit).setOnClickListener {
            // A null value or a list of another runtime type makes the click do nothing.
            if (model.mSelectedImagesLiveData.value is ArrayList<ImageBean>) {
                commitAction(model.mSelectedImagesLiveData.value as ArrayList<ImageBean>)
            }
        }

    }

    /**
     * 更新确定按钮的文字
     */
    fun updateDoneText(resultList: List<ImageBean>? = null) {
        findViewById<TextView>(R.id.tv_photoCommit).paint.isFakeBoldText = true
        // For example, a null or empty list greys out and disables both labels, while three items
        // enable them and show "确定(3)".
        if (resultList == null || resultList.isEmpty()) {
            findViewById<TextView>(R.id.tv_photoCommit).text = "确定"
            findViewById<TextView>(R.id.tv_photoCommit).isEnabled = false
            findViewById<TextView>(R.id.tv_photoCommit).setTextColor(ContextCompat.getColor(baseContext, R.color.mis_color_a8a8a8))
            findViewById<TextView>(R.id.tv_photoPreview).setTextColor(ContextCompat.getColor(baseContext, R.color.mis_color_a8a8a8))
            findViewById<TextView>(R.id.tv_photoPreview).isEnabled = false
        } else {
            findViewById<TextView>(R.id.tv_photoCommit).isEnabled = true
            findViewById<TextView>(R.id.tv_photoCommit).text = "确定(${resultList.size})"
            findViewById<TextView>(R.id.tv_photoCommit).setTextColor(ContextCompat.getColor(baseContext, R.color.mis_color_323232))
            findViewById<TextView>(R.id.tv_photoPreview).setTextColor(ContextCompat.getColor(baseContext, R.color.mis_color_323232))
            findViewById<TextView>(R.id.tv_photoPreview).isEnabled = true
        }
    }


    /**
     * 设置状态栏和导航栏颜色（仅 Android M 及以上生效）
     */
    fun Activity.setStatusBarColor(@ColorRes color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            this.window.statusBarColor = this.baseContext.getColor(color)
            this.window.navigationBarColor = this.baseContext.getColor(color)
        }
    }


    abstract fun commitAction(value: ArrayList<out Parcelable>)
}
