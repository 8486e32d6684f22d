/*
 * Glide helpers for an ImageView, most of which rewrite the URL with a processing query asking for
 * webp output, optionally resized to a width. Each rewritten load carries a second request on the
 * raw URL as its error fallback, and that request shows the given drawable if it fails too. The
 * rest set a fixed drawable or play a frame animation and report its end.
 */
package com.zenletia.galtabex.common.ui.image

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

const val TAG = "ImageWebp"

/**
 * 按原图大小加载的配置
 */
val GLIDE_ORIGINAL_SIZE: RequestOptions = RequestOptions().override(Target.SIZE_ORIGINAL)

/**
 * 获取webp图片链接
 */
private fun getImageWebpUrl(url: String, width: Int = 0): String {
    // Joins with & when the URL already has a query, otherwise with ?; for example a.jpg with
    // width 300 becomes a.jpg?x-oss-process=image/resize,w_300/format,webp, while width 0 or above
    // 4000 adds only the format step. Empty URLs and ones already asking for webp come back
    // unchanged.
    return when {
        url.isNotEmpty() && !url.contains("format,webp") -> {
            val tempUrl = if (width <= 4000 && width > 0) {
                "x-oss-process=image/resize,w_$width/format,webp"
            } else {
                "x-oss-process=image/format,webp"
            }

            "$url${if (url.contains("?")) "&" else "?"}$tempUrl"
        }

        else -> url
    }
}

private fun getImageWebpUrl(uri: Uri, width: Int = 0): Uri {
    return Uri.parse(getImageWebpUrl(uri.toString(), width))
}

/**
 * isOriginal passes the model through untouched, null included; otherwise only String and Uri are
 * rewritten and anything else, null too, yields null, which makes every caller skip loading.
 */
private fun getUrl(url: Comparable<*>?, width: Int, isOriginal: Boolean = false): Comparable<*>? {
    if (isOriginal) return url
    return when (url) {
        is String -> getImageWebpUrl(url, width)
        is Uri -> getImageWebpUrl(url, width)
        else -> null
    }
}

/**
 * Bitmap加载监听
 */
private fun getBitmapListener(successCallback: () -> Unit = {}, failCallback: () -> Unit = {}) = object : RequestListener<Drawable> {
    // Returning true marks the failure as handled so Glide does not pass it to the target;
    // returning false from onResourceReady lets Glide still set the drawable on the view.
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        failCallback.invoke()
        return true
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        successCallback.invoke()
        return false
    }
}

/**
 * 加载并显示如果支持则显示webp图片
 *
 * @param url 图片链接
 * @param failResourceId 加载异常时显示的图片id
 */
fun ImageView.loadWebp(url: String?, failResourceId: Int = -1) {
    // Uses the view's current size, which is 0 before layout, so an early call gets the
    // format-only URL.
    loadWebpBySize(url, this.width, this.height, failResourceId)
}


fun ImageView.loadWebpBySize(url: String?, w: Int, h: Int, failResourceId: Int = -1) {
    getUrl(url, w)?.let {
        val resource = Glide.with(context).load(it)
        resource.override(w, h)
        resource.error(Glide.with(context).load(url).error(failResourceId))
        resource.into(this)
    }
}

/**
 * 加载对应尺寸webp
 */
fun ImageView.loadImageWebp(
    url: String?, isPNG: Boolean = false, dontAnimate: Boolean = false, isFailCallback: Boolean = false,
    vararg transformations: BitmapTransformation, failResourceId: Int = -1) {
    // Only an empty URL with a positive fallback id skips Glide; otherwise a null URL loads
    // nothing unless isPNG is set.
    if (TextUtils.isEmpty(url) && failResourceId > 0) {
        setImageResource(failResourceId)
    } else {
        // Loads the raw URL at source size, with no webp rewrite, transformations or error
        // fallback.
        if (isPNG) Glide.with(context).load(url).apply(GLIDE_ORIGINAL_SIZE).into(this)
        else {
            getUrl(url, width, isFailCallback)?.let {
                val resource = Glide.with(context).load(it)
                if (transformations.isNotEmpty()) {
                    resource.transform(*transformations)
                }

                resource.error(Glide.with(context).load(url).error(failResourceId))
                resource.apply(GLIDE_ORIGINAL_SIZE)
                resource.into(this)
            }
        }
    }
}

/** [loadImageWebp] with the view as first argument, the form its callers use. */
fun loadImageWebp(imgView: ImageView, url: String?, placeHolder: Int = -1) = imgView.loadImageWebp(url, failResourceId = placeHolder)

/**
 * 加载并显示如果支持则显示webp图片
 *
 * @param url 图片链接
 * @param transformations 图片变换
 */
fun ImageView.loadImageWebpAsBitmap(url: Comparable<*>?,
                                    placeholderResourceId: Int = -1,
                                    fallbackResourceId: Int = -1,
                                    successCallback: () -> Unit = {},
                                    isFailCallback: Boolean = false,
                                    vararg transformations: BitmapTransformation) {
    getUrl(url, width, isFailCallback)?.let {
        val resource = Glide.with(context).load(it)
        if (transformations.isNotEmpty()) {
            resource.transform(*transformations)
        }
        if (placeholderResourceId != -1) {
            resource.placeholder(placeholderResourceId)
        }
        if (fallbackResourceId != -1) {
            resource.fallback(fallbackResourceId)
        }
        // Only the success callback is wired; failures reach the listener's empty default and are
        // reported by nothing here.
        resource.listener(getBitmapListener({
            successCallback()
        }))
        resource.error(Glide.with(context).load(url).error(fallbackResourceId))
        resource.apply(GLIDE_ORIGINAL_SIZE)
        resource.into(this)
    }
}


fun ImageView.showImg(drawableIdA: Int, drawableIdB: Int, isShowA: Boolean = true) {
    setImageResource(if (isShowA) drawableIdA else drawableIdB)
}

/**
 * 开始播放图片帧动画
 * @param drawableId 图片资源id
 * @param doAction 是否执行动画
 * @param unit 动画执行后回调
 */
fun ImageView.startKcAnimation(drawableId: Int, doAction: Boolean = true, unit: () -> Unit) {
    // The view stays disabled until unit has run, so it cannot be clicked again mid-animation.
    isEnabled = false
    setImageResource(drawableId)
    val animationDrawable = this.drawable
    if (animationDrawable is AnimationDrawable) {
        if (doAction) {
            animationDrawable.start()
            var duration: Long = 0
            // The delay is the sum of frame durations, e.g. three frames of 100 ms give 300 ms
            // before unit runs.
            for (i in 0 until animationDrawable.numberOfFrames) {
                duration += animationDrawable.getDuration(i)
            }
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one.
            Handler().postDelayed({
                unit()
                isEnabled = true
            }, duration)
        } else {
            if (animationDrawable.numberOfFrames >= 0) {
                setImageDrawable(animationDrawable.getFrame(0))
            }
            unit()
            isEnabled = true
        }
    } else {
        // When the drawable is not an AnimationDrawable the view is only re-enabled and unit is
        // never called.
        isEnabled = true
    }
}
