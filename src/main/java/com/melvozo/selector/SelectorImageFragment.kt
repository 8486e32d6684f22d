/*
 * Shows a grid of images from a ViewModel shared at activity scope and lets the user pick or
 * preview them. The adapter reads the full list from allListLiveData and asks the ViewModel
 * whether each image is selected. Tapping the selection badge toggles selection. Tapping the item
 * either opens a preview or toggles selection, depending on isShowPreView. After each toggle,
 * updateAdapter recomputes isShowTopView from the selection size and redraws the grid. The
 * LiveData observers set in onViewCreated also redraw whenever either list is posted.
 */
package com.melvozo.selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.melvozo.ImageBean
import com.melvozo.ImageObservable
import com.melvozo.KcBaseRecyclerViewAdapter
import com.melvozo.KcBaseViewHolder
import com.melvozo.PictureSelector

import me.nereo.multi_image_selector.R
import me.nereo.multi_image_selector.view.SquaredImageView

class SelectorImageFragment : Fragment() {

    /**
     * Scoped to the activity rather than the fragment, so every fragment in the same activity that
     * uses this ViewModel shares one selection and one image list.
     */
    val viewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())
            .get(SelectorImageViewModel::class.java)
    }

    /**
     * Becomes true once the selection is full. Unselected cells then pass it to iv_topView.
     */
    var isShowTopView = false

    override fun onResume() {
        super.onResume()
        updateAdapter()
    }

    /**
     * Does nothing while no selection has ever been posted, so isShowTopView keeps its old value
     * until then.
     */
    fun updateAdapter() {
        viewModel.getSelectList()?.let {
            // With mDefaultCount 3, this is false at 2 selected and true at 3.
            isShowTopView = if (viewModel.mDefaultCount <= it.size) true else false
            mImageAdapter.notifyDataSetChanged()
        }

    }

    /**
     * Created lazily because requireContext() throws before the fragment is attached. It is first
     * touched in onViewCreated or by onResume.
     */
    val mImageAdapter: KcBaseRecyclerViewAdapter<ImageBean> by lazy {
        object : KcBaseRecyclerViewAdapter<ImageBean>(
            requireContext(),
            R.layout.mis_list_item_image
        ) {
            override fun bindData(holder: KcBaseViewHolder, position: Int, entity: ImageBean) {
                holder.itemView.apply {
                    Glide.with(context)
                        .asBitmap()
                        .centerCrop()
                        .sizeMultiplier(0.9f)
                        .override(180, 180)
                        .load(entity.path)
                        .into(findViewById<SquaredImageView>(R.id.image))

                    // A selected cell shows its 1-based order number from entity.index on the
                    // badge.
                    if (viewModel.isSelected(entity)) {
                        findViewById<TextView>(R.id.tv_selected).background =
                            ContextCompat.getDrawable(context, R.drawable.icon_bg_selected)
                        findViewById<View>(R.id.mask).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_selected).text = entity.index.toString()
                        findViewById<ImageView>(R.id.iv_topView).setViewVisibleOrGone(false)
                    } else {
                        findViewById<TextView>(R.id.tv_selected).background =
                            ContextCompat.getDrawable(context, R.drawable.icon_photo_select)
                        findViewById<View>(R.id.mask).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_selected).text = ""
                        findViewById<ImageView>(R.id.iv_topView).setViewVisibleOrGone(isShowTopView)
                    }

                    // Toggles this image, then refreshes isShowTopView, which depends on the new
                    // selection size.
                    findViewById<TextView>(R.id.tv_selected).setOnClickListener {
                        viewModel.select(entity)
                        updateAdapter()
                    }

                    findViewById<TextView>(R.id.tv_selected).paint.isFakeBoldText = true
                }
            }
        }.apply {
            // Ignored until the full list has been posted. In preview mode, the whole list is
            // handed to ImageObservable and the preview opens at the tapped position, with the
            // current selection as origin.
            addOnClickListener { position, entity ->
                viewModel.getAllList()?.let {
                    if (viewModel.isShowPreView) {
                        ImageObservable.saveCurrentImages(it)
                        PictureSelector(requireActivity())
                            .origin(viewModel.getSelectList() as? ArrayList<ImageBean>)
                            .preview(position, false)
                    } else {
                        viewModel.select(entity)
                        updateAdapter()
                    }
                }

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.mis_list_selector_image_frg, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView()
            .findViewById<RecyclerView>(R.id.rv_selector)
            .apply {
                adapter = mImageAdapter
            }

        // Replaces the adapter's data with each posted list. A null value is skipped.
        viewModel.allListLiveData.observe(viewLifecycleOwner, Observer {
            it?.let { list ->
                mImageAdapter.setData(list)
                mImageAdapter.notifyDataSetChanged()
            }
        })

        // Redraws on every selection change, including changes made through updateSelectList from
        // outside this fragment.
        viewModel.mSelectedImagesLiveData.observe(viewLifecycleOwner, Observer {
            mImageAdapter.notifyDataSetChanged()
        })
    }

}
