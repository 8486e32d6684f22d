/*
 * Shows a community contact card built from an AfterClassWechatQRCodeBean and lets the user copy
 * an account and jump to WeChat. Callers go through Builder or the companion factory, which put
 * the bean and course id into the fragment's arguments bundle and hand the listeners over as plain
 * fields rather than bundle entries. onCreateView reads the bundle through the lazy mData and
 * courseId properties and binds each view. The copy button runs btnListener first, then
 * clipWeChatAccount. onStart sizes the window before calling super.onStart.
 */
package com.zenletia.galtabex.lesson.purchased.ui

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.galtabex.library.base.kc.ToastUtils
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.htmlStr
import com.galtabex.library.base.utils.setViewGone
import com.zenletia.common.utils.MainHandler
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.lesson.purchased.model.AfterClassWechatQRCodeBean
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.utils.ShareUtils
import com.zenletia.galtabex.R

class WechatGuideDialog : DialogFragment() {
    
    private var btnListener: (() -> Unit)? = null
    private var cancelListener: (() -> Unit)? = null
    /**
     * The safe cast gives null when the key is absent or holds another type; every binding below
     * is null-safe, so text fields then end up empty.
     */
    private val mData: AfterClassWechatQRCodeBean? by lazy {
        arguments?.getSerializable("data") as? AfterClassWechatQRCodeBean
    }
    
    private val courseId by lazy {
        arguments?.getString("course_id")
    }
    
    companion object {
        /**
         * The button listener sends the wechatBtnClick event, passing page info only when the
         * activity implements PageInfoInterface and null otherwise.
         */
        fun createWeChatGuideDialog(data: AfterClassWechatQRCodeBean, activity: Activity, courseId: String): DialogFragment {
            return Builder(activity)
                    .setData(data)
                    .setCourseID(courseId)
                    .setBtnListener {
                        Tracker.tracker((activity as? PageInfoInterface)?.pageInfo(), AppEvent.wechatBtnClick, createTrackerHashMap(courseId))
                    }.create()
        }
        
    }
    
    class Builder(val context: Context) {
        private var btnListener: (() -> Unit)? = null
        private var cancelListener: (() -> Unit)? = null
        
        private var courseId: String? = null
        
        
        fun setBtnListener(listener: (() -> Unit)? = null): Builder {
            btnListener = listener
            return this
        }
        
        private var data: AfterClassWechatQRCodeBean? = null
        
        fun setData(data: AfterClassWechatQRCodeBean): Builder {
            this.data = data
            return this
        }
        
        fun setCourseID(courseId: String): Builder {
            this.courseId = courseId
            return this
        }
        
        /**
         * The listeners are copied straight onto the fragment instance, while data and courseId
         * travel in the arguments bundle read lazily by mData and courseId.
         */
        fun create(): DialogFragment {
            val dialog = WechatGuideDialog()
            dialog.btnListener = btnListener
            dialog.cancelListener = cancelListener
            val bundle = Bundle()
            bundle.putSerializable("data", data)
            bundle.putString("course_id", courseId)
            dialog.arguments = bundle
            return dialog
        }
        
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the no-title style and theme are already set when the dialog
        // itself is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.KCFragmentDialog)
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.wechat_guide_dialog_layout, container, false)
        view?.findViewById<TextView>(com.ganweixueyuan.app.R.id.tv_title)?.text = mData?.communityInfo?.nick
        view?.findViewById<TextView>(com.ganweixueyuan.app.R.id.tv_subtitle)?.text = mData?.communityInfo?.remark
        view?.findViewById<ImageView>(com.ganweixueyuan.app.R.id.iv_head)?.let { img: ImageView ->
            img.loadImageWebp(mData?.communityInfo?.headimg,
                    transformations =
                    *arrayOf(CenterCrop(), RoundedCorners(7)))
        }
        
        view?.findViewById<ImageView>(R.id.iv_qrcode)?.let { img: ImageView ->
            img.loadImageWebp(mData?.communityInfo?.qrcode)
        }
        
        view?.findViewById<View>(com.sobot.chat.R.id.btn_cancel)?.let {
            it.setOnClickListener {
                dismiss()
            }
        }
        // A sex of 1 puts the male icon at the end of the title; any other value, including null,
        // gets the female icon.
        view?.findViewById<TextView>(com.ganweixueyuan.app.R.id.tv_title)?.let {
            it.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    when (mData?.communityInfo?.sex) {
                        1 -> R.drawable.ic_male
                        else -> R.drawable.ic_female
                    },
                    0)
        }
        
        view.findViewById<TextView>(R.id.tv_desc).text = getDescString(mData?.communityInfo?.guideList)
        
        view?.findViewById<TextView>(R.id.btn_copy)?.let {
            it.text = mData?.footTitle?.htmlStr()
            it.setOnClickListener {
                // The listener fires before the copy, so the click is tracked even when WeChat is
                // not installed.
                btnListener?.invoke()
                clipWeChatAccount(mData?.communityInfo?.accountNum)
            }
        }
        
        view?.findViewById<TextView>(R.id.tv_middle)?.let {
            it.text = mData?.middleTitle?.htmlStr()
        }
        
        return view
    }
    
    /**
     * The account goes to the clipboard in every case; the toast and the WeChat launch happen only
     * when ShareUtils reports WeChat as installed.
     */
    private fun clipWeChatAccount(account: String?) {
        (requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).text = account
        if (ShareUtils.isInstalledWechat(activity)) {
            ToastUtils.show(R.drawable.img_pay_success, "微信号已复制")
            // launch WeChat shortly after the account has been copied
            MainHandler.postDelayed({
                ActivityStack.topActivity?.run {
                    val intent = this.packageManager.getLaunchIntentForPackage("com.tencent.mm")
                    this.startActivity(intent)
                }
            }, 500L)
        }
    }
    
    /**
     * Joins the lines with a newline between them and none after the last, so ["a", "b"] gives
     * "a\nb". A null or empty list gives an empty string, and a null element is appended as the
     * text "null" by string concatenation.
     */
    private fun getDescString(data: List<String?>?): String {
        var ret = ""
        data?.let {
            it.forEachIndexed { index, s ->
                ret += s
                ret += if (it.size - 1 == index) "" else "\n"
            }
        }
        return ret
    }
    
    
    override fun onStart() {
        // If there is no dialog or window, the elvis return skips both setCanceledOnTouchOutside
        // and super.onStart.
        dialog?.window?.let { window ->
            val params: WindowManager.LayoutParams = window.attributes
            // MATCH_PARENT and WRAP_CONTENT are both negative, so this block runs only while the
            // width is still unset. After it sets a positive pixel width, later onStart calls skip
            // it.
            if (params.width < 0) {
                // For example, on a 1080 px display where dip2px turns 76 dp into 228 px, the
                // dialog is 852 px wide.
                params.width = requireActivity().windowManager.defaultDisplay.width - DensityUtil.dip2px(context, 76f)
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                window.setBackgroundDrawableResource(R.drawable.calendar_undo_dialog_bg)
                window.attributes = params
                window.findViewById<View?>(android.R.id.title)?.run {
                    setViewGone(this)
                }
            }
        } ?: return
        // Set on every start, so a tap outside the window never closes the dialog; it closes
        // through the cancel button instead.
        dialog?.setCanceledOnTouchOutside(false)
        super.onStart()
    }
}
