/*
 * Shows a swipeable, full-screen gallery of images passed in through intent extras, with one
 * FullImageFragment per image inside a ViewPager. Callers can set app-wide defaults with init and
 * open the screen with launch. launch packs the image list, start position, source flag,
 * background color resource and page-number flag into a Bundle under the companion keys. delayInit
 * reads those same keys back, builds the pages and keeps the page counter in step with the
 * selected page. The screen supplies no title bar layout and uses NullViewModel, since it holds no
 * view model logic.
 */
package com.galtabex.library.fullimageview

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.viewpager.widget.ViewPager

import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.viewmodel.NullViewModel

import kotlinx.android.synthetic.main.full_image_activity.*

class FullImageActivity : AbsGaltaBexActivity<NullViewModel>() {

    override fun getTitleStr(): String? {
        return null
    }

    // Returns a wrapper whose layout id is View.NO_ID and whose init does nothing, so no bar view
    // is supplied.
    override fun createTitleBarWrapper(): BarViewInterface {
        return object : BarViewInterface {
            override fun getBarLayoutId(): Int {
                return View.NO_ID
            }

            override fun initBarView(view: View) {

            }
        }
    }

    override fun getContentId(): Int {
        return R.layout.full_image_activity
    }

    override fun getViewModelClazz(): Class<NullViewModel> {
        return NullViewModel::class.java
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        val imageList = intent.getStringArrayListExtra(IMAGE_LIST)
        val currentPosition = intent.getIntExtra(IMAGE_POSITION, 0)
        val fromSD = intent.getBooleanExtra(FROM_SD, true)
        // The extra holds a color resource id, not a color value; it is resolved through
        // resources.getColor below.
        val backgroundColor = intent.getIntExtra(BACKGROUND, R.color.black)
        val showPageNumber = intent.getBooleanExtra(SHOW_PAGE_NUMBER, true)

        val fragments = mutableListOf<FullImageFragment>()
        // Each path becomes its own page and all pages share one fromSD flag, so a single gallery
        // cannot mix local and network images.
        imageList.forEach {
            fragments.add(FullImageFragment.newInstance(it, fromSD = fromSD))
        }
        viewPager.adapter = FullImageAdapter(fragments, supportFragmentManager)
        viewPager.setBackgroundColor(
            resources.getColor(
                backgroundColor
            )
        )

        if (showPageNumber) {
            tv_page_number?.visibility = View.VISIBLE
        } else {
            tv_page_number?.visibility = View.GONE
        }
        // Sets the initial label; for example, position 2 of 5 images shows 3/5.
        updatePageNumber(currentPosition, imageList.size)

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                updatePageNumber(position, imageList.size)
            }
        })

        // The pager starts at item 0, so it is moved only when a different start page was
        // requested.
        if (currentPosition != 0) {
            viewPager.currentItem = currentPosition
        }

        showContentPage()
    }

    private fun updatePageNumber(position: Int, count: Int) {
        // Converts the zero-based position to a one-based number for display.
        tv_page_number.text = String.format("%d/%d", position + 1, count)
    }

    companion object {
        internal var IMAGE_LIST = "image_list"
        internal var IMAGE_POSITION = "image_postion"
        internal var FROM_SD = "from_sd"
        internal var BACKGROUND = "background"
        internal var SHOW_PAGE_NUMBER = "show_page_number"

        /**
         * Defaults that launch reads when the caller leaves out the background color or the
         * page-number flag; they change only through init.
         */
        private var globalBackgroundColor = R.color.black
        private var globalShowPageNumber = true

        fun init(
            @ColorRes backgroundColor: Int = R.color.black,
            showPageNumber: Boolean = true
        ) {
            globalBackgroundColor = backgroundColor
            globalShowPageNumber = showPageNumber
        }

        fun launch(
            context: Context,
            images: List<String>,
            position: Int,
            fromSD: Boolean = true,  // false指定从网络访问
            @ColorRes backgroundColor: Int = globalBackgroundColor,
            showPageNumber: Boolean = globalShowPageNumber
        ) {
            val bundle = Bundle().apply {
                putInt(IMAGE_POSITION, position)
                putStringArrayList(IMAGE_LIST, ArrayList(images))
                putBoolean(FROM_SD, fromSD)
                putInt(BACKGROUND, backgroundColor)
                putBoolean(SHOW_PAGE_NUMBER, showPageNumber)
            }
            Utils.goTo(context, FullImageActivity::class.java, bundle)
        }
    }
}
