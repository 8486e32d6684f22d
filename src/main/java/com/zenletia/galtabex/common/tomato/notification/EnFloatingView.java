/*
 * Floating view that shows an icon and a bold count text from an inflated constraint layout, and
 * rearranges them by editing one ConstraintSet. The full-size state holds the count against a
 * guideline. The small state picks a left or right drawable from isNearestLeft and pins both views
 * to the matching parent edge. The set is cloned only once, so each call builds on the constraints
 * left by earlier calls.
 */
package com.zenletia.galtabex.common.tomato.notification;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.galtabex.library.base.utils.DensityUtil;
import com.zenletia.galtabex.R;

public class EnFloatingView extends FloatingMagnetView {

    private final TextView tomatoCount;
    private final ImageView icon;
    private final ConstraintLayout layout;
    /**
     * Working constraints; the set must be cloned from layout before any clear or connect, which
     * the constructor does.
     */
    private ConstraintSet set = new ConstraintSet();

    public EnFloatingView(Context context) {
        super(context, null);
        View v = inflate(context, R.layout.view_tomato_icon, this);
        tomatoCount = (TextView) v.findViewById(R.id.tv_icon_tomatoCount);
        icon = (ImageView) v.findViewById(com.kc.base.R.id.icon);
        layout = (ConstraintLayout) v.findViewById(R.id.layout);
        set.clone(layout);
    }

    public void setIconImage(int resId) {
    }

    public void setText(String text) {
        tomatoCount.getPaint().setFakeBoldText(true);
        tomatoCount.setText(text);
    }

    @Override
    public void setIcon() {
        super.setIcon();
        int drawable = R.drawable.img_homepage_tomato;
        icon.setImageResource(drawable);
        // Only the start side is dropped, so the count text is held by its end against the
        // guideline's end.
        set.clear(R.id.tv_icon_tomatoCount, ConstraintSet.START);
        set.connect(R.id.tv_icon_tomatoCount, ConstraintSet.END, R.id.gl_1, ConstraintSet.END, 0);
        set.applyTo(layout);
    }


    @Override
    public void setSmallIcon() {
        int drawable;
        if (isNearestLeft()) {
            drawable = R.drawable.icon_tomato_left;
            set.clear(R.id.tv_icon_tomatoCount, ConstraintSet.START);
            // A target id of 0 is ConstraintSet.PARENT_ID, so the count text goes to the parent's
            // end edge with a 10 dp margin and the icon to the same edge with none.
            set.connect(R.id.tv_icon_tomatoCount, ConstraintSet.END, 0, ConstraintSet.END, DensityUtil.dip2px(getContext(), 10.0F));

            set.clear(com.kc.base.R.id.icon, ConstraintSet.START);
            set.connect(com.kc.base.R.id.icon, ConstraintSet.END, 0, ConstraintSet.END, 0);
            set.applyTo(layout);
        } else {
            // Mirror of the left case: end anchors are cleared and both views are pinned to the
            // parent's start edge.
            drawable = R.drawable.icon_tomato_right;
            set.clear(R.id.tv_icon_tomatoCount, ConstraintSet.END);
            set.connect(R.id.tv_icon_tomatoCount, ConstraintSet.START, 0, ConstraintSet.START, DensityUtil.dip2px(getContext(), 10.0F));

            set.clear(com.kc.base.R.id.icon, ConstraintSet.END);
            set.connect(com.kc.base.R.id.icon, ConstraintSet.START, 0, ConstraintSet.START, 0);
            set.applyTo(layout);
        }
        icon.setImageResource(drawable);
    }

}
