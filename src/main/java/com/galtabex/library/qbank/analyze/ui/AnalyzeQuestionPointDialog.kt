/*
 * Shows a question's knowledge point chain and a star rating in a centred 280 dp square that
 * closes on an outside touch. The content view is inflated lazily from the application context, so
 * setQuestionPoint can fill it before show attaches it in onCreate.
 */
package com.galtabex.library.qbank.analyze.ui

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.bean.ExamPoint
import com.galtabex.library.qbank.constant.BankInit

class AnalyzeQuestionPointDialog(context: Context) : AppCompatDialog(context, R.style.bank_confirm_dialog_style) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(view)
    }

    val view: View by lazy { BankInit.sApp.getViewByResourceId(R.layout.bank_analyze_question_point_dialog) }

    init {
        setCanceledOnTouchOutside(true)
    }

    fun setQuestionPoint(point: ArrayList<ExamPoint>): AnalyzeQuestionPointDialog {
        var str = ""
        // Names are joined with " >\n" and no trailing separator, e.g. A, B, C gives "A >\nB
        // >\nC".
        point.forEachIndexed { index, examPoint -> if (index < point.size) {
            str += examPoint.knowledgeName
            if (index != point.size - 1)
                str += " >\n"
        } }
        val pointTreeTv = view.findViewById<TextView>(R.id.point_tree_tv)
        pointTreeTv.text = str
        // 星级取第四级知识点的频率
        val bar = view.findViewById<RatingBar>(R.id.point_star_rb)
        bar.rating = point[3].frequence.toFloat()
        return this
    }

    override fun show() {
        super.show()
        val window = window
        window!!.setGravity(Gravity.CENTER)
        val p = window.attributes
         // Both sides are converted from 280 dp to pixels, so the size does not depend on the
         // content.
         p.width = DensityUtil.dip2px(context, 280f)
         p.height = DensityUtil.dip2px(context, 280f)
         window.attributes = p
    }
}
