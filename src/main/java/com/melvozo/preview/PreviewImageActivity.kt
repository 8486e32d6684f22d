/*
 * Shows a full-screen image pager in one of two modes chosen by a launch extra: a preview of the
 * selected list, where the current image can be removed after a confirmation dialog, or a browsing
 * mode on black, where the current image can be toggled as selected. State lives in the `model`
 * from the base class, filled from the intent in initData and read again by the hosted
 * PreviewImageFragment. The fragment calls updateIndex on every page change to redraw the counter
 * or the selection badge. Every exit goes through finish(Int) or commitAction, which return the
 * list under "PICTURE_SELECTOR_LIST".
 */
package com.melvozo.preview

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.melvozo.PhotoBaseActivity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

import me.nereo.multi_image_selector.R

import android.os.Parcelable

class PreviewImageActivity : PhotoBaseActivity() {
    /**
     * Reuses a PreviewImageFragment already attached to the fragment manager, such as one restored
     * after recreation, and builds a new one only when none exists. This keeps getFragment() and
     * refresh() working on the instance that owns the pager.
     */
    private val preViewFragment by lazy {
        supportFragmentManager.fragments.filterIsInstance<PreviewImageFragment>().firstOrNull()
            ?: PreviewImageFragment()
    }
    /**
     * Built once on first use and then reused, so its button listeners are attached again each
     * time it is shown.
     */
    val dialog by lazy {
        AlertDialog.Builder(this, R.style.KCDialog)
            .setView(R.layout.dialog_dynamic).create()
    }

    override fun getFragment(): PreviewImageFragment {
        return preViewFragment

    }

    /**
     * Copies the launch extras into the model: preview-only flag (default false), starting
     * position (default 0) and the image list handed to updateSelectList.
     */
    fun initData() {
        model.isShowPreView = intent.getBooleanExtra(IMAGE_IS_ONLY_PREVIEW, false)
        model.index = intent.getIntExtra(IMAGE_POSITION, 0)
        model.updateSelectList(intent.getParcelableArrayListExtra(IMAGE_LIST))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.setStatusBarDarkMode(this)
        //根据imgDetail是否显示，来判断toolBar是否显示
        findViewById<ConstraintLayout>(R.id.cl_photoToolbar).setViewVisibleOrGone(isShowToolbar)
        // Each change to the selected list refreshes the done text for as long as this activity's
        // lifecycle is active.
        model.mSelectedImagesLiveData.observe(this, {
            updateDoneText(it)
        })
        initData()
        // Preview-only mode: light status bar on a light grey background, with the delete button
        // wired to the dialog.
        if (model.isShowPreView) {
            QMUIStatusBarHelper.setStatusBarLightMode(this)
            setStatusBarColor(R.color.mis_color_f8f8f8)
            //取消已选图片数量的图标
            findViewById<TextView>(R.id.tv_photoDesc).setCompoundDrawables(null, null, null, null)
            findViewById<ImageView>(R.id.iv_photoDelete).setViewVisibleOrGone()
            findViewById<ImageView>(R.id.iv_photoDelete).setOnClickListener {
                if (!dialog.isShowing) {
                    dialog.show()
                    // Views are looked up after show() and with safe calls, so a missing view is
                    // skipped instead of throwing.
                    dialog.apply {
                        //点击取消
                        findViewById<TextView>(R.id.tv_dynamicLeft)?.setOnClickListener {
                            dismiss()
                        }
                        //点击删除
                        findViewById<TextView>(R.id.tv_dynamicRight)?.setOnClickListener {
                            //获取当前选择的条目
                            val currentItem =
                                getFragment().requireView().findViewById<ViewPager2>(R.id.viewPager2).currentItem
                            // The pager's current position picks the selected item. When the model
                            // returns null, nothing is removed, but the dialog still closes.
                            model.getSelectItem(currentItem)?.apply {
                                //取消当前条目的选中状态
                                model.select(this)
                                //更新当前选中图片的下标
                                preViewFragment.refresh()
                                Toast.makeText(dialog.context, "删除成功", Toast.LENGTH_SHORT).show()
                                // When removal leaves the list null or empty, the screen closes
                                // with RESULT_CANCELED through finish(Int).
                                if (model.getSelectList().isNullOrEmpty()) finish(Activity.RESULT_CANCELED)
                            }
                            dismiss()
                        }
                    }

                }
            }
        } else {
            // Browsing mode: black status bar, toolbar and bottom bar, a white back icon, and the
            // counter text hidden through setViewVisibleOrGone(false).
            setStatusBarColor(R.color.mis_color_black)
            findViewById<ConstraintLayout>(R.id.cl_photoBottom).setBackgroundColor(Color.BLACK)
            findViewById<ConstraintLayout>(R.id.cl_photoToolbar).setBackgroundColor(Color.BLACK)
            findViewById<ConstraintLayout>(R.id.cl_photoBottom).setViewVisibleOrGone()
            findViewById<TextView>(R.id.tv_selected).setViewVisibleOrGone()
            findViewById<TextView>(R.id.tv_photoCommit).setViewVisibleOrGone()
            findViewById<TextView>(R.id.tv_photoDesc).setViewVisibleOrGone(false)
            findViewById<ImageView>(R.id.bar_back_btn).setImageResource(R.drawable.ic_public_back_white)
        }
        //图片选择 [点击右下角选择按钮]
        findViewById<TextView>(R.id.tv_selected).setOnClickListener {
            // The pager's current position, not model.index, decides which image is toggled.
            // updateIndex then redraws the badge for that position.
            val currentItem = getFragment().requireView().findViewById<ViewPager2>(R.id.viewPager2).currentItem
            model.select(currentItem)
            updateIndex(currentItem)
        }
        //返回按钮
        findViewById<ImageView>(R.id.bar_back_btn).setOnClickListener {
            finish(Activity.RESULT_CANCELED)
        }
    }

    /**
     * Hardware back takes the same path as the toolbar back button, returning the current list
     * with RESULT_CANCELED. Returning true consumes the event.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish(Activity.RESULT_CANCELED)
            true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * finish Activity
     *
     * @param resultCode resultCode
     */
    fun finish(resultCode: Int) {
        // The result intent is set only when the LiveData value is a java.util.ArrayList. A null
        // value or any other list type finishes without setting a result here.
        val arr = model.mSelectedImagesLiveData.value
        if (arr is java.util.ArrayList<*>) {
            val intent = Intent()
            @Suppress("UNCHECKED_CAST")
            intent.putParcelableArrayListExtra(
                "PICTURE_SELECTOR_LIST",
                arr as ArrayList<out Parcelable>?
            )
            setResult(resultCode, intent)
        }
        super.finish()
    }


    /**
     * In preview mode the counter reads the pager's current item plus one over the selected-list
     * size, so the second of five shows "2/5", and the index argument is ignored. Otherwise
     * getItem(index) picks the badge: null gives the unselected icon with no text, and a non-null
     * item gives the selected background with the item's own index as text.
     */
    fun updateIndex(index: Int) {
        if (model.isShowPreView) {
            findViewById<TextView>(R.id.tv_photoDesc).text = "${getFragment().requireView().findViewById<ViewPager2>(R.id.viewPager2).currentItem + 1}/${model.getSelectList()?.size}"
            return
        }
        findViewById<TextView>(R.id.tv_selected).let {
            val item = model.getItem(index)
            if (item == null) {
                it.background = ContextCompat.getDrawable(this, R.drawable.icon_photo_select)
                it.text = ""
            } else {
                it.background = ContextCompat.getDrawable(this, R.drawable.icon_bg_selected)
                it.text = (item.index).toString()
            }
        }
    }

    /**
     * Calls the plain finish(), not finish(Int), so the returned list comes only from the
     * argument, sent with RESULT_OK.
     */
    override fun commitAction(value: ArrayList<out Parcelable>) {
        val intent = Intent()
        intent.putParcelableArrayListExtra("PICTURE_SELECTOR_LIST", value)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

}
