/*
 * Runs an image picker screen: it loads the local album folders, shows the images of the chosen
 * folder through the shared model, and returns the picked images to the caller. On create it
 * copies the count, any earlier selection and the preview flag from the launching intent into the
 * model, then starts loading folders. Once folders arrive, the first folder's images load. A popup
 * list anchored to the toolbar switches folders, which reloads the images and the title. Results
 * go back either through commitAction or after the preview screen returns, both under the
 * "PICTURE_SELECTOR_LIST" extra.
 */
package com.melvozo.selector

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.ListPopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.utils.XLoggerUtils
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.melvozo.ImageBean
import com.melvozo.ImageObservable
import com.melvozo.LocalImageLoader
import com.melvozo.PhotoBaseActivity
import com.melvozo.PictureSelector
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import me.nereo.multi_image_selector.R
import me.nereo.multi_image_selector.adapter.FolderAdapter
import me.nereo.multi_image_selector.utils.ScreenUtils

class SelectorImageActivity:PhotoBaseActivity() {

    /**
     * Lazy, so getFragment hands the base class the same fragment instance on every call.
     */
    private val selectorFragment by lazy { SelectorImageFragment() }
    private val localImageLoader by lazy { LocalImageLoader(this) }
    internal val mFolderAdapter by lazy { FolderAdapter(this) }


    override fun getFragment(): SelectorImageFragment {
        return selectorFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The loading dialog stays up until the folder callback in loadImage dismisses it.
        showKCLoadingDialog()
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        setStatusBarColor(R.color.mis_color_f8f8f8)

        findViewById<TextView>(R.id.tv_photoCommit).setViewVisibleOrGone()
        findViewById<ConstraintLayout>(R.id.cl_photoToolbar).setViewVisibleOrGone()
        findViewById<ConstraintLayout>(R.id.cl_photoBottom).setViewVisibleOrGone()
        updateDoneText(null)
        findViewById<TextView>(R.id.tv_photoDesc).setText(R.string.mis_folder_all)
        findViewById<TextView>(R.id.tv_photoDesc).setOnClickListener {
            if (mFolderPopupWindow.isShowing) {
                mFolderPopupWindow.dismiss()
            } else {
                mFolderPopupWindow.show()
            }
        }
        // The limit, the earlier selection and the preview flag reach the model before observers
        // are attached and loading starts.
        model.updateCount(PictureSelector.getCount(intent))
        model.updateSelectList(PictureSelector.getList(intent))
        model.isShowPreView = PictureSelector.isPreview(intent)
        findViewById<TextView>(R.id.tv_photoPreview).setViewVisibleOrGone(model.isShowPreView)
        findViewById<TextView>(R.id.tv_photoPreview).setOnClickListener {
            // The current selection is stored in ImageObservable before the preview opens at
            // position 0.
            ImageObservable.saveCurrentImages(model.getSelectList())
            PictureSelector(this).origin(model.getSelectList() as? ArrayList<ImageBean>).preview(0, false)
        }
        model.mSelectedImagesLiveData.observe(this, Observer {
            updateDoneText(it)
        })
        model.toastLiveData.observe(this, Observer {
            it?.run{
                toast(this)
            }
        })
        loadImage()
    }


    /**
     * folder ListPopupWindow, suggest not use PopWindow
     */
    private val mFolderPopupWindow by lazy {
        val screenSize = ScreenUtils.getScreenSize(this)
        val width = screenSize.x
        // The popup takes the full screen width and 0.5625 of its height; a 1920 px tall screen
        // gives a height of 1080.
        val height = (screenSize.y * 0.5625f).toInt()
        ListPopupWindow(this).apply {
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            setAdapter(mFolderAdapter)
            setContentWidth(width)
            setWidth(width)
            setHeight(height)
            setAnchorView(findViewById<ConstraintLayout>(R.id.cl_photoToolbar))
            setModal(true)
            setOnItemClickListener{_,_,i,_->
                mFolderAdapter.setSelectIndex(i)
                val delayHandler = Handler()
                delayHandler.postDelayed({
                    dismiss()
                    val folder = mFolderAdapter.getItem(i)
                    updateImages(folder.bucketId)
                    updateTitle(folder.name)
                    findViewById<RecyclerView>(R.id.rv_selector).smoothScrollToPosition(0)
                }, 100)
            }
        }
    }

    /**
     * A null title leaves the current text unchanged.
     */
    internal fun updateTitle(title:String?){
        if(title!=null){
            findViewById<TextView>(R.id.tv_photoDesc).text = title
        }
    }

    private fun loadImage(){
        // The callback is posted to the main looper before it touches the dialog or the adapter.
        localImageLoader.loadFolderList {
            Handler(Looper.getMainLooper()).post {
                XLoggerUtils.i("selectorImage", "\u52a0\u8f7d\u76f8\u518c\u76ee\u5f55\u56de\u8c03 it = ${it==null}")
                dismissLoadingDialog()
                // A null result leaves the adapter as it was, and an empty list loads no images.
                if (it != null) {
                    mFolderAdapter.setData(it)
                    if (it.size > 0) {
                        updateImages(it[0].bucketId)
                    }
                }
            }
        }
    }

    internal fun updateImages(bucketId: Long?){
        localImageLoader.loadImageList(bucketId){
            // Posting through the view runs the update on the UI thread.
            findViewById<TextView>(R.id.tv_photoDesc).post {
                // When bucket -1 loads with results, the first folder's cover is replaced by the
                // first image path.
                if(bucketId!=null&&bucketId == -1L&&it.isNotEmpty()){
                    mFolderAdapter.getItem(0).firstImagePath = it.get(0).path
                }
                model.updateAllList(it.toMutableList())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from any request other than the preview are ignored after super has handled
        // them.
        if(requestCode!=PictureSelector.REQUEST_IMAGE_PREVIEW)return
        data?.run {
            val selectList = getParcelableArrayListExtra<ImageBean>("PICTURE_SELECTOR_LIST")
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // An OK result with a null or empty list is reported to the caller as
                    // RESULT_CANCELED, and in both cases this screen finishes.
                    if(selectList==null||selectList.isEmpty()){
                        setResult(Activity.RESULT_CANCELED)
                    }else{
                        selectList.run {
                            setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("PICTURE_SELECTOR_LIST", this))
                        }
                    }
                    finish()

                }
                // A cancelled preview leaves this screen open and puts the preview's list, which
                // may be null, in place of the model's selection.
                Activity.RESULT_CANCELED -> {
                    model.updateSelectList(selectList)

                }
            }
        }
    }


    /**
     * Uses the same extra key as the preview path, so the caller reads one key either way.
     */
    override fun commitAction(value: ArrayList<out Parcelable>) {
        setResult(Activity.RESULT_OK, Intent().apply {
            putParcelableArrayListExtra("PICTURE_SELECTOR_LIST", value)
        })
        finish()
    }

    /**
     * Called from the toastLiveData observer set up in onCreate.
     */
    fun toast(str:String){
        Toast.makeText(this,str,Toast.LENGTH_SHORT).show()
    }
}
