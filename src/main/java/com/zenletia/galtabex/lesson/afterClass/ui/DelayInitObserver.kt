package com.zenletia.galtabex.lesson.afterClass.ui

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.setSpannableText
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.lesson.afterClass.model.AfterClassShareResult

/**
 * Fills the punch page of activity once the punch of courseId on date has answered: the study
 * summary, the copy texts, the picture and the share button.
 */
internal class DelayInitObserver(
    val activity: TaskDoneShareActivity,
    val courseId: String?,
    val date: String?
) : Observer<AfterClassShareResult?> {

    override fun onChanged(result: AfterClassShareResult?) {
        result ?: return
        activity.findViewById<TextView>(R.id.info).setSpannableText(DelayInitShareText(this, result))
        activity.findViewById<TextView>(R.id.share_slogan).text = result.promotionCopy
        activity.findViewById<TextView>(R.id.movie_talk).text = result.inspirationCopy
        activity.findViewById<TextView>(R.id.movie_talk_by).text = result.inspirationCopySource
        activity.findViewById<ImageView>(R.id.bg_img).loadImageWebp(result.backgroundPic)
        activity.findViewById<Button>(R.id.btn_share).setOnClickListener(View.OnClickListener(DelayInitShareClick(this, result)))
        activity.showContentPage()
    }
}
