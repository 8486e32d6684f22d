/*
 * Fills a ViewPager2 with one FullImageFragment per image path and keeps the host activity's
 * counter or badge in step with the visible page. Preview mode builds pages from the model's
 * selected list, while browsing mode builds them from ImageObservable's current images. The model
 * is scoped to the host activity, and the code casts the activity to PreviewImageActivity for its
 * callbacks. refresh() rebuilds the pages after a removal, and ImageObservable is cleared when the
 * view goes away.
 */
package com.melvozo.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.galtabex.library.fullimageview.FullImageFragment
import com.melvozo.ImageObservable
import com.melvozo.selector.SelectorImageViewModel

import me.nereo.multi_image_selector.R

class PreviewImageFragment : Fragment() {
    /**
     * Activity-scoped, so the same instance survives this fragment's recreation and is shared by
     * other lookups with the same activity scope.
     */
    val model by lazy {
        ViewModelProvider(
            requireActivity(),
            ViewModelProvider.NewInstanceFactory()
        ).get(SelectorImageViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Tied to the view lifecycle, so toasts stop once the view is destroyed. Null messages are
        // ignored.
        model.toastLiveData.observe(viewLifecycleOwner) {
            it?.apply { toast(this) }
        }
        return inflater.inflate(R.layout.mis_preview_image_frg, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taken in both modes and passed to updateAllList, even when preview mode builds its pages
        // from the selected list.
        val allList = ImageObservable.getCurrentImages()
        val datas = ArrayList<Fragment>()
        if (model.isShowPreView) {
            model.mSelectedImagesLiveData.value?.forEach {
                val path = it.path
                // Items with a null path get no page, so the page count can be lower than the list
                // size.
                if (path != null) {
                    datas.add(FullImageFragment.newInstance(path, false))
                }
            }
        } else {
            allList.forEach {
                val path = it.path
                if (path != null) {
                    datas.add(FullImageFragment.newInstance(path, false))
                }
            }
        }
        model.updateAllList(allList)
        requireView().findViewById<ViewPager2>(R.id.viewPager2)
            .adapter = PreviewImageAdapter(datas, requireActivity())
        requireView().findViewById<ViewPager2>(R.id.viewPager2)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Each settled page change is reported to the host activity.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    (activity as PreviewImageActivity).updateIndex(position)
                }
            })
        requireView().findViewById<ViewPager2>(R.id.viewPager2).setCurrentItem(model.index, false)
        // Position 0 is already the pager's current item, so no page-change callback reports it,
        // and the badge or counter is set directly.
        if (model.index == 0) {
            (activity as PreviewImageActivity).updateIndex(model.index)
        }
    }

    /**
     * Acts only in preview mode. It builds a new adapter from the current selected list, or
     * returns early when that list is empty, because the activity then finishes. The counter is
     * redrawn from the pager's current item.
     */
    fun refresh() {
        if (model.isShowPreView) {
            val arrayList = ArrayList<Fragment>()
            val selectList = model.getSelectList()
            if (selectList.isNullOrEmpty()) return
            selectList.forEach {
                val path = it.path
                if (path != null) {
                    arrayList.add(FullImageFragment.newInstance(path, false))
                }
            }
            requireView().findViewById<ViewPager2>(R.id.viewPager2)
                .adapter = PreviewImageAdapter(arrayList, requireActivity())

            (activity as PreviewImageActivity).updateIndex(0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The shared image list is cleared when this view is destroyed, except across a configuration change.
        if (activity?.isChangingConfigurations != true) {
            ImageObservable.clear()
        }
    }

    fun toast(str: String) {
        Toast.makeText(requireContext(), str, Toast.LENGTH_SHORT).show()
    }

}
