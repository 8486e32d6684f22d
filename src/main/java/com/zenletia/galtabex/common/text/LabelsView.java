/*
 * Shows a list of data items as tappable text labels that wrap into rows, with at most one
 * selected. setLabels rebuilds the child views and stores the items in mLabels at matching
 * indexes, so a child's position is also its index into mLabels when the listener is told. A tap
 * runs onLabelClick, which either deselects the tapped label or goes through select, the same path
 * setSelects takes; each label whose state changes is reported separately. onMeasure and onLayout
 * share one wrapping rule, with mSpace between labels and between rows.
 */
package com.zenletia.galtabex.common.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels laid out in rows that wrap, at most one of them selected: a tap selects a label (and
 * deselects the others), a tap on the selected one deselects it.
 */
public class LabelsView extends ViewGroup {

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    /**
     * Data items in child order; notifyChange looks an item up by the child's position, so this
     * list and the children must be replaced together, as setLabels does.
     */
    private final List<Object> mLabels = new ArrayList<>();
    private OnLabelSelectChangeListener mSelectChangeListener;
    /**
     * Gap in pixels, used both between labels in a row and between rows.
     */
    private final int mSpace;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = dp(8);
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        mLabels.clear();
        if (labels == null) {
            return;
        }
        mLabels.addAll(labels);
        for (int i = 0; i < labels.size(); i++) {
            TextView label = createLabel();
            label.setText(provider.getLabelText(label, i, labels.get(i)));
            // Copied into an effectively final local so each click listener keeps its own index.
            int position = i;
            label.setOnClickListener(v -> onLabelClick((TextView) v, position));
            addView(label);
        }
    }

    public List<Object> getLabels() {
        return mLabels;
    }

    /**
     * Selects the labels at the given positions (only the first, the view selects one at a time)
     * and tells the listener.
     */
    public void setSelects(int... positions) {
        // An empty call, or a position past the last label, changes nothing.
        if (positions.length > 0 && positions[0] < getChildCount()) {
            select(positions[0]);
        }
    }

    /**
     * Deselects every label without telling the listener.
     */
    public void clearAllSelect() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        mSelectChangeListener = listener;
    }

    private void onLabelClick(TextView label, int position) {
        if (label.isSelected()) {
            label.setSelected(false);
            notifyChange(label, false, position);
        } else {
            select(position);
        }
    }

    /**
     * Deselects every other selected label first, reporting each one, then selects and reports
     * this one; selecting a label that is already selected reports it as selected again.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i != position && child.isSelected()) {
                child.setSelected(false);
                notifyChange((TextView) child, false, i);
            }
        }
        TextView label = (TextView) getChildAt(position);
        label.setSelected(true);
        notifyChange(label, true, position);
    }

    private void notifyChange(TextView label, boolean isSelect, int position) {
        if (mSelectChangeListener != null) {
            mSelectChangeListener.onLabelSelectChange(label, mLabels.get(position), isSelect, position);
        }
    }

    private TextView createLabel() {
        TextView label = new TextView(getContext());
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        label.setPadding(dp(12), dp(6), dp(12), dp(6));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, rounded(Color.parseColor("#FFF3B8")));
        background.addState(new int[]{}, rounded(Color.parseColor("#F2F2F2")));
        label.setBackground(background);
        label.setTextColor(Color.parseColor("#323232"));
        return label;
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(14));
        return drawable;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit (UNSPECIFIED) every label stays on one row, since maxWidth means
        // nothing then.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A label starts a new row only if the current row already holds one, so a label wider
            // than maxWidth gets a row of its own. Example: maxWidth 300, mSpace 20, widths 120,
            // 120 and 90: the second label brings the row to 260, the third would need 370, so it
            // starts row two.
            if (lineWidth > 0 && !unbounded && lineWidth + mSpace + w > maxWidth) {
                height += lineHeight + mSpace;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mSpace : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // Adds the last row, which the loop never closes; with no children the height stays 0.
        height += lineHeight;
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            // Same rule as onMeasure, but x already includes the trailing gap, so x + w > maxRight
            // matches lineWidth + mSpace + w > maxWidth when the laid-out width equals the
            // measured limit.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + mSpace;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
