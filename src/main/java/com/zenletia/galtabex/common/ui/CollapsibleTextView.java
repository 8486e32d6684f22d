/*
 * Shows one check-in as styled text, with a toggle that appears only when the text runs past
 * COLLAPSED_LINES lines. setFullString builds the text and resets to folded. After layout it
 * checks the line count and, when the text is long, shows the toggle and applies the folded limit
 * through showState. A click on the toggle flips mExpanded and calls showState again, which sets
 * both the line limit and the toggle's label.
 */
package com.zenletia.galtabex.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenletia.galtabex.daysign.bean.DaySignListBean;

/**
 * A check-in's text, folded to a few lines when it is long; "全文" unfolds it, "收起" folds it
 * again.
 */
public class CollapsibleTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 5;

    private final TextView mContent;
    private final TextView mToggle;
    private boolean mExpanded;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContent = new TextView(context);
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mContent.setTextColor(Color.parseColor("#323232"));
        mContent.setEllipsize(TextUtils.TruncateAt.END);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mToggle = new TextView(context);
        mToggle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mToggle.setTextColor(Color.parseColor("#5B7BB3"));
        mToggle.setVisibility(GONE);
        mToggle.setOnClickListener(v -> {
            mExpanded = !mExpanded;
            showState();
        });
        addView(mToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the check-in: its count line in bold, then its tag in the tag's colour and the study
     * record; folded until the user unfolds it.
     */
    public void setFullString(DaySignListBean data) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        String count = data.getCheckinCountContent();
        // The bold span covers the whole text so far, which at this point is only the count.
        if (!TextUtils.isEmpty(count)) {
            text.append(count);
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!data.getEmptyContent()) {
            String tag = data.getLogTagContent();
            if (!TextUtils.isEmpty(tag)) {
                // The spaces on both sides of the tag fall inside the coloured span.
                int start = text.length();
                text.append(" ").append(tag).append(" ");
                text.setSpan(new ForegroundColorSpan(tagColor(data.getColorValue())), start, text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text.append(data.getStudyRecord());
        }
        mExpanded = false;
        mContent.setText(text);
        // The limit is lifted before layout so the posted check's getLineCount sees the full
        // length; a short text keeps no limit and no toggle.
        mContent.setMaxLines(Integer.MAX_VALUE);
        mToggle.setVisibility(GONE);
        // The line count is known once the text is laid out.
        mContent.post(() -> {
            if (mContent.getLineCount() > COLLAPSED_LINES) {
                mToggle.setVisibility(VISIBLE);
                showState();
            }
        });
    }

    private void showState() {
        mContent.setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        mToggle.setText(mExpanded ? "收起" : "全文");
    }

    /**
     * Expects the value without a leading #; anything parseColor rejects falls back to a fixed
     * colour instead of throwing. For example, a null value gives "#null", which also falls back.
     */
    private static int tagColor(String value) {
        try {
            return Color.parseColor("#" + value);
        } catch (IllegalArgumentException e) {
            return Color.parseColor("#08D9AA");
        }
    }
}
