/*
 * Builds and launches the image picker or preview screens through a fluent builder, then decodes
 * their results. Settings collected by origin or originStr, count and showPreview are written into
 * intent extras by start, and getCount, isPreview and getList read those same extras back from an
 * intent. preview writes the PhotoBaseActivity keys instead and always uses REQUEST_IMAGE_PREVIEW.
 * Callers pass their onActivityResult arguments to onActivityResultBean or onActivityResultString
 * to get the chosen list.
 */
package com.melvozo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.melvozo.preview.PreviewImageActivity
import com.melvozo.selector.SelectorImageActivity
import me.nereo.multi_image_selector.R

class PictureSelector(private val activity: Activity) {

    private var isShowPreview: Boolean = false
    private var mMaxCount = PICTURE_SELECTOR_DEFAULT_COUNT
    private val mOriginData: ArrayList<ImageBean> = ArrayList()

    fun originStr(list: ArrayList<String>?): PictureSelector {
        // A null or empty list leaves any earlier origin data untouched rather than clearing it.
        if (list != null && list.isNotEmpty()) {
            mOriginData.clear()
            list.forEach {
                mOriginData.add(ImageBean(it))
            }
        }
        return this
    }

    fun origin(list: List<ImageBean>?): PictureSelector {
        if (list != null && list.isNotEmpty()) {
            mOriginData.clear()
            mOriginData.addAll(list)
        }
        return this
    }

    fun showCamera(isOpen: Boolean): PictureSelector {

        return this
    }

    fun count(count: Int): PictureSelector {
        mMaxCount = count
        return this
    }

    fun showPreview(showPreview: Boolean): PictureSelector {
        isShowPreview = showPreview
        return this
    }

    /**
     * requestCode defaults to REQUEST_IMAGE, the only code for which onActivityResultBean checks
     * RESULT_OK. With four origin images and count(3), the size check fails and only the toast
     * shows.
     */
    fun start(requestCode: Int = REQUEST_IMAGE) {
        // Opens the picker when read permission is granted and the origin list fits within the
        // maximum. Otherwise the toast shows.
        if (hasPermission() && mOriginData.size <= mMaxCount) {
            val intent = Intent(activity, SelectorImageActivity::class.java)
            intent.putExtra(PICTURE_SELECTOR_COUNT, mMaxCount)
            intent.putExtra(PICTURE_SELECTOR_PREVIEW, isShowPreview)
            intent.putParcelableArrayListExtra(PICTURE_SELECTOR_LIST, mOriginData)
            activity.startActivityForResult(intent, requestCode)
        } else {
            Toast.makeText(activity, R.string.mis_error_no_permission, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 预览
     */
    fun preview(position: Int = 0, onlyPreView: Boolean = true, isShowToolBar: Boolean = true) {
        // Unlike start, no permission or size check runs here: the origin list is sent as is, and
        // position selects the starting image.
        val intent = Intent(activity, PreviewImageActivity::class.java)
        intent.putExtra(PhotoBaseActivity.IMAGE_POSITION, position)
        intent.putExtra(PhotoBaseActivity.IMAGE_IS_ONLY_PREVIEW, onlyPreView)
        intent.putExtra(PhotoBaseActivity.IMAGE_IS_SHOW_TOOL_BAR, isShowToolBar)
        intent.putParcelableArrayListExtra(PhotoBaseActivity.IMAGE_LIST, mOriginData)
        activity.startActivityForResult(intent, REQUEST_IMAGE_PREVIEW)
    }

    /**
     * 检测读取权限
     */
    private fun hasPermission(): Boolean {
        // Checks only READ_EXTERNAL_STORAGE, and start needs this to be granted before it launches
        // the picker.
        return (ContextCompat.checkSelfPermission(activity,
            Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
    }

    companion object {
        /**
         * 相册请求码
         */
        const val REQUEST_IMAGE = 50
        const val REQUEST_IMAGE_PREVIEW = 51
        const val PICTURE_SELECTOR_COUNT = "PICTURE_SELECTOR_COUNT"
        const val PICTURE_SELECTOR_LIST = "PICTURE_SELECTOR_LIST"
        const val PICTURE_SELECTOR_PREVIEW = "PICTURE_SELECTOR_PREVIEW"
        const val PICTURE_SELECTOR_DEFAULT_COUNT = 9

        /**
         * 将相册选择结果转换成Bean
         */
        fun onActivityResultBean(requestCode: Int, resultCode: Int, data: Intent?): ArrayList<ImageBean>? {
            // Picker results count only with RESULT_OK, while preview results are read for any
            // result code as long as data is present. Any other request code returns null.
            if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
                return data.getParcelableArrayListExtra(PICTURE_SELECTOR_LIST)
            } else if (requestCode == REQUEST_IMAGE_PREVIEW && data != null) {
                return data.getParcelableArrayListExtra(PICTURE_SELECTOR_LIST)
            }

            return null
        }

        /**
         * 将相册选择结果转换成String
         */
        fun onActivityResultString(requestCode: Int, resultCode: Int, data: Intent?): ArrayList<String>? {
            val result = onActivityResultBean(requestCode, resultCode, data)
            if (result != null) {
                val url = ArrayList<String>()
                result.forEach {
                    // Images whose path is null are skipped, so the returned list can be shorter
                    // than the bean list.
                    if (it.path != null) {
                        url.add(it.path!!)
                    }
                }
                return url
            }
            return null
        }

        fun getCount(intent: Intent): Int {
            // An intent without the extra falls back to 9, the same default the builder uses.
            return intent.getIntExtra(PICTURE_SELECTOR_COUNT, PICTURE_SELECTOR_DEFAULT_COUNT)
        }

        fun isPreview(intent: Intent): Boolean {
            return intent.getBooleanExtra(PICTURE_SELECTOR_PREVIEW, false)

        }

        fun getList(intent: Intent): ArrayList<ImageBean>? {
            return intent.getParcelableArrayListExtra(PICTURE_SELECTOR_LIST)
        }

    }
}
