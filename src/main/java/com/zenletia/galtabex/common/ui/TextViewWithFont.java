/*
 * TextView that applies a bundled icon font after inflation and renders its text as HTML after a
 * project-specific character replacement. The font is loaded once and cached in a static field
 * that every instance shares. The view's current style is kept when the font is swapped in. A
 * second setText overload uses buildImg to prepend an image span built from a drawable resource.
 */
package com.zenletia.galtabex.common.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.zenletia.galtabex.R;
import com.zenletia.galtabex.common.text.KcTextUtilKt;
import com.zenletia.galtabex.common.ui.widget.qmui.QMUIAlignMiddleImageSpan;
import com.zenletia.galtabex.common.ui.widget.qmui.QMUIDrawableHelper;

/**
 * @Description: 使用 iconfont 字体的 TextView
 */
public class TextViewWithFont extends AppCompatTextView {

    public TextViewWithFont(Context context) {
        super(context);
    }

    public TextViewWithFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
    }

    public TextViewWithFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIncludeFontPadding(false);
    }

    /**
     * Shared by all instances and loaded by the first view that finishes inflating. It stays null
     * if loading fails, so the next inflation tries again.
     */
    public static Typeface iconfont = null;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Failures are printed and swallowed, which leaves the view on its previous typeface.
        try {
            if (iconfont == null) {
                iconfont = ResourcesCompat.getFont(getContext(), R.font.iconfont);
            }
            // Passes the current style so that bold or italic survives the font change instead of
            // resetting to normal.
            setTypeface(iconfont, getTypefaceStylex());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the style bits of the paint's typeface, or 0 (normal) when no typeface is set.
     */
    public int getTypefaceStylex() {
        Typeface typeface = getPaint().getTypeface();
        int style = 0;
        if (typeface != null) {
            style = typeface.getStyle();
        }
        return style;
    }


    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null is treated as empty, so Html.fromHtml never receives null.
        if (text == null) {
            text = "";
        }
        // Empty text skips replaceSpecialChar and goes straight to Html.fromHtml.
        if (text.toString().isEmpty()) {
            super.setText(Html.fromHtml(text.toString()), type);
            return;
        }
        // Every non-empty string is parsed as HTML, so markup and entities render: "a<b>c</b>"
        // shows c in bold, and "&amp;" shows "&".
        super.setText(Html.fromHtml(KcTextUtilKt.replaceSpecialChar(text.toString(), getContext())), type);

    }

    /**
     * Unlike the override above, this overload needs non-null text. Empty text is set without an
     * icon; other text is converted to HTML and gets the drawable prepended.
     */
    public void setText(CharSequence text, int drawRes) {
        if (text.toString().isEmpty()) {
            super.setText(Html.fromHtml(text.toString()), TextView.BufferType.NORMAL);
            return;
        }
        CharSequence html = Html.fromHtml(KcTextUtilKt.replaceSpecialChar(text.toString(), getContext()));
        html = buildImg(html, drawRes);
        super.setText(html, TextView.BufferType.NORMAL);

    }

    public SpannableString buildImg(CharSequence str, int drawRes) {
        // Six-character placeholder that the image span covers, so the icon takes its place on
        // screen.
        String TEXT = "[icon]";
        // For "Hi" the result is "[icon]Hi", and the span covers indices 0 to 6.
        SpannableString spannableStrings = new SpannableString(TEXT + str);
        Drawable drawable = QMUIDrawableHelper.getVectorDrawable(getContext(), drawRes);
        // An image span can only draw once the drawable has bounds; the intrinsic size keeps its
        // natural dimensions.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        QMUIAlignMiddleImageSpan imageSpan = new QMUIAlignMiddleImageSpan(drawable, -100, 1.5f);
        // With INCLUSIVE_EXCLUSIVE, text inserted at index 0 joins the span and text inserted at
        // index 6 does not.
        spannableStrings.setSpan(imageSpan, 0, TEXT.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStrings;
    }

    private static String getUnicode(String s) {
        String result = "";
        for (char tmp : s.toCharArray()) {
            if (tmp > 255) {
                result += "\\u" + Integer.toHexString(tmp);
            } else {
                result += tmp;
            }
        }
        return result;
    }


}
