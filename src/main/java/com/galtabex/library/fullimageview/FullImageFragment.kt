/*
 * Displays one image from its arguments, loaded with Glide from either a local file or a network
 * location, and closes the host activity when the image is tapped. newInstance stores the image
 * string and the source flag in the arguments. onCreateView finds the image and placeholder views,
 * and onViewCreated then reads the arguments and starts the load, so the views exist before
 * loading begins.
 */
package com.galtabex.library.fullimageview

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import java.io.File

class FullImageFragment : Fragment() {
    private lateinit var imageView: ImageView
    private lateinit var imagePlace: ImageView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(
            R.layout.full_image_fragment,
            container,
            false
        )
        rootView?.run {
            imageView = findViewById(R.id.image_view)
            imagePlace = findViewById(R.id.image_placeholder)
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val image = arguments?.getString(IMAGE_KEY)
        // If the arguments are absent or lack the key, the flag is false, which selects the
        // network path, unlike launch, whose default is true.
        val fromSD = arguments?.getBoolean(FullImageActivity.FROM_SD) ?: false
        if (fromSD) {
            // The local path has no listener, so the placeholder view is left as the layout sets
            // it.
            Glide.with(requireActivity())
                .load(File(image))
                .into(imageView)
        } else {
            Glide.with(requireActivity())
                .load(image)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide go on with its normal failure handling on the
                        // target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The placeholder is hidden only once a network image is ready; returning
                        // false still lets Glide set the drawable on imageView.
                        imagePlace.visibility = View.GONE
                        return false
                    }
                })
                .into(imageView)
        }

        imageView.setOnClickListener {
            // Skips finishing when the fragment is detached, the activity is gone or the activity
            // is already finishing.
            if (!isDetached && activity != null && !requireActivity().isFinishing) {
                requireActivity().finish()
            }
        }
    }

    companion object {

        const val IMAGE_KEY = "image_key"

        fun newInstance(image: String, fromSD: Boolean): FullImageFragment {
            val fragment = FullImageFragment()
            val bundle = Bundle()
            bundle.putString(IMAGE_KEY, image)
            bundle.putBoolean(FullImageActivity.FROM_SD, fromSD)
            fragment.arguments = bundle
            return fragment
        }
    }
}
