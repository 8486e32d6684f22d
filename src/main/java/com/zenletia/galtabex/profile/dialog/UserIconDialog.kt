/*
 * A dialog that lets the user pick an avatar from a grid the view model loads, or, when custom
 * avatars are on, pick a gallery image, crop it and upload it. show() observes the head-image
 * list, builds the grid and wires close and submit. Grid clicks set avatarUrl and currentPosition,
 * which submit and isSystemAvatar read. The gallery and crop screens report back through the host
 * activity, which must pass their results to onActivityResult. The uploaded image's URL then
 * replaces slot 0 of headInfo.list. Submit either hands the URL to the optional action or saves it
 * through the view model.
 */
package com.zenletia.galtabex.profile.dialog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.sobot.chat.api.apiUtils.SobotApp
import com.zenletia.common.KcToast
import com.zenletia.common.toast
import com.zenletia.common.utils.NetUtils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.ui.RoundImageView
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.common.ui.widget.qmui.QMUIDisplayHelper
import com.zenletia.galtabex.feedback.oss.FeedbackOSSUtil
import com.zenletia.galtabex.profile.adapter.UserIconAdapter
import com.zenletia.galtabex.profile.bean.HeadInfo
import com.zenletia.galtabex.profile.vm.ProfileViewModel
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.utils.SpUtils
import com.yalantis.ucrop.UCrop

import java.io.File
import java.net.URI

class UserIconDialog(val activity: ComponentActivity, val viewModel: ProfileViewModel = ViewModelProvider(activity).get(ProfileViewModel::class.java), val action: ((avatarUrl: String, isSystemAvatar: Boolean) -> Unit)? = null) :
        ProfileBaseDialog(activity) {
    override val layout = R.layout.profile_user_icon_select_fragmet

    /**
     * Starts from the stored avatar, so the grid preselects it (see setGridView) and a submit
     * without any click sends it again.
     */
    var avatarUrl: String = SpUtils.readString("login_avatarUrl")

    /**
     * Set only when the list observer fires; updateCameraIcon writes into it, so a crop result
     * that arrives before the list loads would hit an uninitialised lateinit.
     */
    private lateinit var headInfo: HeadInfo

    override fun show() {
        super.show()
        val dialog = this
        // The activity is the lifecycle owner, so this observer stays registered after the dialog
        // is dismissed, and each show() adds another one to the LiveData that is returned.
        viewModel.loadHeadImageListData().observe(activity, object : Observer<HeadInfo> {
            override fun onChanged(info: HeadInfo?) {
                info?.let {
                    headInfo = it
                    // Only a non-null flag from the server overwrites the view model's value;
                    // otherwise the earlier value stays.
                    it.openCustomAvatar?.let { open -> viewModel.openCustomAvatar = open }

                    setGridView(it)
                    var selectIcon = findViewById<RoundImageView>(R.id.select_icon)
                    selectIcon.loadImageWebp(it.avatarUrl, failResourceId = R.drawable.ic_personalcenter_portrait)
                }
            }
        })

        findViewById<ImageView>(R.id.close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
            }
        })
        findViewById<TextView>(R.id.submit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The checks run in order: an empty URL asks the user to choose, and a URL equal
                // to CAMERA_URL (for example a grid item holding that value) is rejected before
                // any save.
                if (TextUtils.isEmpty(avatarUrl)) {
                    toast("请选择头像")
                } else if (avatarUrl == CAMERA_URL) {
                    toast("头像加载失败")
                } else {
                    // With a callback, the dialog only reports the URL and its type and then
                    // closes; it neither saves to SpUtils nor calls the view model.
                    if (action != null) {
                        action.invoke(avatarUrl, isSystemAvatar())
                        dialog.dismiss()
                    } else {
                        activity.showKCLoadingDialog()
                        // The cast requires the host activity to implement PageInfoInterface.
                        Tracker.tracker((activity as PageInfoInterface).pageInfo(), AppEvent.submitBtnClick)

                        // The result is forced non-null, so a null LiveData from onUserIconChange
                        // throws here.
                        viewModel.onUserIconChange(avatarUrl)!!.observe(activity, object : Observer<Boolean> {
                            override fun onChanged(b: Boolean?) {
                                // A null emission is ignored, and the loading dialog then stays
                                // visible.
                                if (b != null) {
                                    activity.dismissLoadingDialog()
                                    if (b) {
                                        // Only a custom upload (slot 0 with custom avatars
                                        // enabled) is reported as under review; any other choice
                                        // counts as applied.
                                        if (isSystemAvatar() || !viewModel.openCustomAvatar) {
                                            KcToast.show("修改成功！")
                                        } else {
                                            KcToast.show("头像正在审核中")
                                        }
                                        //修改fragment界面图标
                                        SpUtils.save("login_avatarUrl", avatarUrl)
                                        // The value is saved locally first, so the UI update and
                                        // the later loadUserInfo refresh both start from the new
                                        // URL.
                                        viewModel.updateTextUI(avatarUrl = avatarUrl)
                                        dismiss()
                                        viewModel.loadUserInfo()
                                    } else {
                                        // The failure toast appears only when NetUtils reports the
                                        // network as available.
                                        if (NetUtils.isNetEnable(activity) == true) {
                                            KcToast.show("出错了，请重新设置！")
                                        }
                                    }
                                }
                            }
                        })
                    }
                }
            }
        })
    }

    /**
     * Stays -1 until a grid click; -1 counts as a system avatar in isSystemAvatar.
     */
    private var currentPosition = -1
    fun isSystemAvatar(): Boolean {
        // For example, position 0 with openCustomAvatar true gives false, position 3 gives true,
        // and position 0 with custom avatars off also gives true.
        return currentPosition != 0 || !viewModel.openCustomAvatar
    }

    /**
     * Lays the icons out in two rows that grow sideways. For example, 7 icons give ceil(7/2.0) = 4
     * columns and a grid width of 4 × (67dp + 20dp) in pixels.
     */
    private fun setGridView(headInfo: HeadInfo) {
        val num = headInfo.list.size
        var numColumns = Math.ceil(num / 2.0)
        val margin_right = QMUIDisplayHelper.dpToPx(20)
        val length = QMUIDisplayHelper.dpToPx(67)
        val gridviewWidth = (length + margin_right) * numColumns
        val gridWidth = Math.ceil(gridviewWidth).toInt()
        val params = LinearLayout.LayoutParams(gridWidth, ViewGroup.LayoutParams.MATCH_PARENT)
        findViewById<GridView>(R.id.grid).setLayoutParams(params)
        findViewById<GridView>(R.id.grid).setColumnWidth(length) // 设置列表项宽
        findViewById<GridView>(R.id.grid).setStretchMode(GridView.NO_STRETCH)
        findViewById<GridView>(R.id.grid).setHorizontalSpacing(QMUIDisplayHelper.dpToPx(20)) // 设置列表项水平间距
        findViewById<GridView>(R.id.grid).setVerticalSpacing(QMUIDisplayHelper.dpToPx(20))
        findViewById<GridView>(R.id.grid).setNumColumns(numColumns.toInt()) // 设置列数量

        val adapter = UserIconAdapter(SobotApp.getApplicationContext(), headInfo.list, headInfo.openCustomAvatar)
        findViewById<GridView>(R.id.grid).setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                Tracker.tracker((activity as PageInfoInterface).pageInfo(), AppEvent.selectPortraitClick)

                // avatarUrl is set before the branch, so tapping slot 0 first takes whatever that
                // slot holds until an upload replaces it.
                avatarUrl = headInfo.list.get(i)

                //第一个图标是点击触发更换头像，不是选择图标
                if (i == 0 && headInfo.openCustomAvatar == true) {
                    pickFromGallery(activity)
                } else {
                    var selectIcon = findViewById<RoundImageView>(R.id.select_icon)
                    selectIcon.loadImageWebp(avatarUrl)
                }

                // The position updates even when the gallery opens, so a cancelled pick still
                // leaves slot 0 selected.
                currentPosition = i
                adapter.setSelectAvatarUrl(avatarUrl)
                adapter.notifyDataSetChanged() //有数据修改的情况调用这个函数。更新GridView

            }
        })

        // The stored avatar is highlighted before any click.
        adapter.setSelectAvatarUrl(avatarUrl)
        findViewById<GridView>(R.id.grid).setAdapter(adapter)
    }

    private fun pickFromGallery(activity: Activity) {
        //Create an Intent with action as ACTION_GET_CONTENT for images
        var intent = Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
        // Only accept JPEG and PNG images
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val mimeTypes = arrayOf("image/jpeg", "image/png")
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        }
        // The result goes to the activity, not the dialog, so the activity must forward
        // userIcon_requestCode results to onActivityResult.
        activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), userIcon_requestCode)
    }

    private fun updateCameraIcon(url: String) {
        activity.dismissLoadingDialog()
        // Posting to the view runs the update on the UI thread, whatever thread the upload
        // callback used.
        findViewById<RoundImageView>(R.id.select_icon).post(object : Runnable {
            override fun run() {
                var selectIcon = findViewById<RoundImageView>(R.id.select_icon)
                selectIcon.loadImageWebp(url)
                avatarUrl = url
                // Slot 0 now holds the uploaded URL, so tapping it again selects the uploaded
                // image.
                headInfo.list[0] = url
            }
        })

    }

    fun onActivityResult(requestCode: Int, data: Intent?) {
        // There is no resultCode, so a cancelled picker is dropped only because it returns null
        // data.
        data ?: return
        when (requestCode) {
            // After a crop, the loading dialog shows and the output is uploaded. A null output
            // hides the loading dialog at once. If the dialog closed during the upload, only the
            // loading dialog is hidden.
            UCrop.REQUEST_CROP -> {
                // 头像剪裁结果返回
                activity.showKCLoadingDialog()

                val resultUri = UCrop.getOutput(data)
                resultUri?.apply {
                    // Converts the Android Uri to a java.net.URI through its string form for the
                    // uploader.
                    FeedbackOSSUtil().uploadImages(URI(toString())) {
                        if (isShowing) updateCameraIcon(it) else activity.dismissLoadingDialog()
                    }
                } ?: activity.dismissLoadingDialog()
            }
            // The picked image is cropped to a 1:1 square into a fixed cache file, which every
            // crop overwrites. The crop result comes back to the activity as UCrop.REQUEST_CROP.
            userIcon_requestCode -> {
                //图片选择结果返回给头像需要剪切
                val options = UCrop.Options()
                options.setHideBottomControls(true) //底部控制栏是否显示
                options.setCircleDimmedLayer(true) //显示为圆形
                options.setShowCropGrid(false) //不显示裁剪九宫格

                val selectedUri = data.data
                val cacheFile = File(activity.cacheDir, "SampleCropImage.jpg")

                val cacheUri = Uri.fromFile(cacheFile)
                if (selectedUri != null)
                    UCrop.of(selectedUri, cacheUri) //加载图片文件
                            .withAspectRatio(1f, 1f)
                            .withOptions(options)
                            .start(activity)
            }
        }
    }

    companion object {

        /**
         * Submit refuses this value as an avatar; userIcon_requestCode tags the gallery request so
         * onActivityResult can tell it apart from the crop.
         */
        const val CAMERA_URL = "-1"
        const val userIcon_requestCode = 30514
    }

}
