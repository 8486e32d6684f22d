/*
 * Screen for composing a post with text and picked images, tied to a course id passed in through
 * the intent. Drafts are kept in SpUtils under KEY_DYNAMIC_CACHE as JSON. delayInit restores any
 * draft into the editor, the image adapter and the view model. Back, either from the bar or the
 * hardware key, goes through askIsCache, which clears, saves or discards the draft before
 * finishing. The bar's right button is enabled by updateEnabled from text and image state, and on
 * click it posts through the view model, finishing only on a NORMAL result.
 */
package com.zenletia.galtabex.dynamic.send

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.showNetDisable
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.getDrawableCompat
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.melvozo.ImageBean
import com.melvozo.PictureImagesAdapter
import com.melvozo.PictureSelector
import com.zenletia.common.toJsonString
import com.zenletia.common.toast
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.setStatusBarColor
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.dynamic.SendDynamicCache
import com.zenletia.galtabex.dynamic.getDialog
import com.zenletia.galtabex.dynamic.toast
import com.zenletia.galtabex.utils.SpUtils
import com.zenletia.common.setTextColorRes

/**
 * 发布动态
 */
class SendDynamicActivity : AbsGaltaBexActivity<SendDynamicViewModel>() {

    /**
     * Set true when the bar's right button is wired up and cleared after each post result arrives;
     * if already true when initBarView runs, the button setup is skipped entirely.
     */
    var isLoading: Boolean = false
    /**
     * Null until initBarView runs, so updateEnabled's safe calls leave the button untouched before
     * then.
     */
    var tv_right:TextView?=null
    val adapter: PictureImagesAdapter by lazy { PictureImagesAdapter(this) }
    /**
     * Read from the extra that launch puts in the bundle, on first access.
     */
    val courseId: String by lazy { intent.getStringExtra(KEY_SEND_DYNAMIC_COURSE_ID) }

    override fun getContentId(): Int = R.layout.acty_send_dynamic_layout
    override fun getTitleStr(): String = "发布动态"
    override fun getViewModelClazz(): Class<SendDynamicViewModel> = SendDynamicViewModel::class.java
    override fun createTitleBarWrapper(): BarViewInterface {
        return object : BarViewInterface {
            override fun getBarLayoutId(): Int = R.layout.bar_template_layout

            override fun initBarView(view: View) {
                view.apply {
                    findViewById<ImageView>(R.id.bar_back_btn).setFilterClickListener {
                        askIsCache()
                    }
                    findViewById<TextView>(R.id.bar_text).kcText(getTitleStr())
                    tv_right=findViewById<TextView>(R.id.tv_right)
                    findViewById<TextView>(R.id.tv_right).apply {
                        // This return exits initBarView itself, because apply is inline.
                        if (isLoading) return

                        isLoading = true

                        this.kcText("发布", true)

                        background=getDrawableCompat(this@SendDynamicActivity,R.drawable.bg_ffdd00_cccccc_r15dp)

                        // Each click shows the loading dialog and observes whatever LiveData
                        // postSendDynamic returns; if it returns null, no observer is attached.
                        setOnClickListener {
                            showSelfDialog()
                            val contentText: CharSequence
                                = this@SendDynamicActivity.findViewById<EditText>(R.id.feed_content).text ?: ""
                            viewModel.postSendDynamic(courseId, contentText.toString())?.observe(this@SendDynamicActivity, Observer {
                                // Success toasts the returned data, wipes the draft and closes the
                                // screen. Any other state shows the network error and pushes
                                // CLOSE_DIALOG, and the screen stays open.
                                if (it.state == PageLiveData.NORMAL) {
                                    it.data?.toast()
                                    clearCache()
                                    finish()
                                } else {
                                    showNetDisable()
                                    viewModel.pageLiveData.value = PageLiveData.CLOSE_DIALOG
                                }
                                // Runs for both outcomes so the dialog is dismissed and a new post
                                // can start.
                                closeSelfDialog()
                                isLoading = false
                            })
                        }
                    }
                }
            }
        }
    }

    fun clearCache() {
        // An empty string counts as no draft, because delayInit only restores when the stored
        // string is not empty.
        SpUtils.save(KEY_DYNAMIC_CACHE, "")
    }

    /**
     * 是否要保存
     */
    fun askIsCache() {
        val contentText = findViewById<EditText>(R.id.feed_content).text
        // Nothing typed and no images means there is nothing worth keeping, so the screen closes
        // without asking.
        if((contentText.isNullOrEmpty()) && viewModel.imageList.isEmpty()) {
            SpUtils.save(KEY_DYNAMIC_CACHE, "")
            finish()
        }else {
            getDialog(this,3,"保存当前草稿？") {
                // The callback's flag is the user's answer: true stores the current text in
                // sendDynamicCache and persists it as JSON, false wipes the draft. Both choices
                // then finish.
                if (it) {
                    val content = findViewById<EditText>(R.id.feed_content).text.toString()
                    viewModel.sendDynamicCache.content = content
                    SpUtils.save(KEY_DYNAMIC_CACHE, viewModel.sendDynamicCache.toJsonString())
                } else {
                    clearCache()
                }
                finish()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Returning true consumes the back key, so the activity only closes through
                // askIsCache.
                askIsCache()
                true
            }
            else -> {
                super.onKeyDown(keyCode, event)
            }
        }
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)

        setStatusBarColor(this, R.color.gray_f8)

        showContentPage()
        findViewById<RecyclerView>(R.id.rv_images).adapter = adapter

        findViewById<EditText>(R.id.feed_content).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Button state is recomputed on every edit.
                updateEnabled()
            }
        })
        // 初始化缓存草稿
        val jsonString = SpUtils.readString(KEY_DYNAMIC_CACHE)
        // A stored draft fills the editor with the cursor placed at the end, and its images go to
        // both the adapter and the view model.
        if(jsonString.isNotEmpty()) {
            try {
                val dynamicCache = Gson().fromJson(jsonString, SendDynamicCache::class.java)
                findViewById<EditText>(R.id.feed_content).setText(dynamicCache.content)
                findViewById<EditText>(R.id.feed_content).setSelection(findViewById<EditText>(R.id.feed_content).text?.length ?: 0)
                adapter.setData(dynamicCache.images)
                viewModel.updateImagesList(dynamicCache.images)
            }catch (e: Exception) {
                clearCache()
                finish()
            }
        }
        // Called after the restore so the button reflects the restored draft.
        updateEnabled()
    }
    override fun showSelfDialog() {
        showKCLoadingDialog(this, R.string.request_net_loading)
    }

    override fun closeSelfDialog() {
        dismissLoadingDialog(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (PictureSelector.onActivityResultBean(requestCode, resultCode, data)?.apply {
            viewModel.updateImagesList(this)
        } as? MutableList<ImageBean>)?.also {
            adapter.setData(it)
            updateEnabled()
        }
    }

    fun updateEnabled() {
        val textNotEmpty = !TextUtils.isEmpty(findViewById<EditText>(R.id.feed_content).text)
        // A single adapter item does not count as having images. For example, empty text with
        // itemCount 1 leaves the button disabled and grey, while itemCount 2 enables it.
        val imageNotEmpty = adapter.itemCount > 1
        val isEnabled = textNotEmpty || imageNotEmpty

        tv_right?.isEnabled = isEnabled
        tv_right?.setTextColorRes(if (isEnabled) R.color.black_323232 else R.color.light_gray_a8a8a8)
        // Lengths above 999 show the toast on every further change, so a 1000-character text
        // triggers it.
        if (findViewById<EditText>(R.id.feed_content).length() > 999) {
            toast("最多输入1000个字哦")
        }
    }

    companion object {
        const val KEY_SEND_DYNAMIC_COURSE_ID: String = "KEY_SEND_DYNAMIC_COURSE_ID"
        const val KEY_DYNAMIC_CACHE: String = "KEY_DYNAMIC_CACHE"

        /**
         * The course id travels as a bundle extra under KEY_SEND_DYNAMIC_COURSE_ID, the key
         * courseId reads back.
         */
        fun launch(context: Context, courseId: String) {
            val bundle = Bundle().apply {
                putString(KEY_SEND_DYNAMIC_COURSE_ID, courseId)
            }
            Utils.goTo(context, SendDynamicActivity::class.java, bundle)
        }
    }

}
