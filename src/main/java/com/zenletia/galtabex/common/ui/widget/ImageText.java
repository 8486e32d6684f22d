/*
 * Compound view that inflates a layout holding an image, a label and an optional badge, and draws
 * them from a set of fields. Each setter updates fields and then calls reloadRes, which redraws
 * the label, the badge and the checked or unchecked image from their current values. The badge
 * view is looked up only when its attribute is present in XML; without it, badge updates have no
 * visible effect. setCategoryParams also loads a remote icon through Fresco at a fixed 30 dp size
 * and keeps an arbitrary object that getData returns.
 */
package com.zenletia.galtabex.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galtabex.library.base.utils.DensityUtil;
import com.zenletia.galtabex.KcApplicationDelegate;
import com.zenletia.galtabex.R;

public class ImageText extends LinearLayout {
    private Context mContext = null;
    private SimpleDraweeView mImageView = null;
    private TextView mTextView = null;

    private boolean mChecked = false;
    private String mDownloadCount = null;
    private int mDownloadCountTxtColor = 0;
    private int mDownloadCountTxtBg = 0;
    private String mText = null;
    private float mTextSize = 0;
    private int mTextColorChecked = 0;
    private int mTextColorUnchecked = 0;

    /**
     * Public, so callers can swap the icons directly; a change shows on the next reloadRes, which
     * setChecked or any other setter triggers.
     */
    public int mImageSrcChechkedResId = 0;
    public int mImageSrcUnchechkedResId = 0;
    private TextView mTextCountView;
    private Object data;

    /**
     * Delegates with null attributes, so no badge view is wired and every styled value falls back
     * to its default.
     */
    public ImageText(Context context) {
        this(context, null);
        this.mContext = context;
    }

    public ImageText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_image_text_layout, this, true);

        mImageView = (SimpleDraweeView) findViewById(R.id.image_iamge_text);
        mTextView = (TextView) findViewById(R.id.text_iamge_text);
        // 绑定布局与参数
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.imageTextView);
        // Index 1 is the badge text; without it mTextCountView stays null, and reloadRes skips the
        // badge entirely.
        if (a.hasValue(1)) {
            mTextCountView = (TextView) findViewById(R.id.image_iamge_count_text);
            mDownloadCount = a.getString(1);
            mDownloadCountTxtColor = a.getColor(3, mContext.getResources().getColor(R.color.white));
            mDownloadCountTxtBg = a.getResourceId(2, R.drawable.home_category_flag_bg);
        }
        mChecked = a.getBoolean(0, false);
        mText = a.getString(6);
        // The default 12 is already in pixels and is applied with COMPLEX_UNIT_PX in reloadRes, so
        // it is not scaled by density.
        mTextSize = a.getDimensionPixelSize(9, 12);
        mTextColorChecked = a.getColor(7, mContext.getResources().getColor(R.color.tab_bottom_font_checked));
        mTextColorUnchecked = a.getColor(8, mContext.getResources().getColor(R.color.tab_bottom_font_unchecked));
        mImageSrcChechkedResId = a.getResourceId(4, 0);
        mImageSrcUnchechkedResId = a.getResourceId(5, 0);

        a.recycle();

        this.reloadRes();
    }

    private void reloadRes() {
        // Null and empty text both clear the label.
        if (TextUtils.isEmpty(mText)) {
            mTextView.setText("");
        } else {
            mTextView.setText(mText);
        }
        if (null != mTextCountView) {
            mTextCountView.setText(TextUtils.isEmpty(mDownloadCount) ? "" : mDownloadCount);
            mTextCountView.setTextColor(mDownloadCountTxtColor);
            mTextCountView.setBackgroundResource(mDownloadCountTxtBg);
            mTextCountView.setVisibility(TextUtils.isEmpty(mDownloadCount) ? GONE : VISIBLE);
        }
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mTextView.setTextColor(mChecked ? mTextColorChecked : mTextColorUnchecked);
        // A zero resource id leaves the current image in place, so switching to a state with no
        // icon keeps the previous state's icon.
        if (mChecked && mImageSrcChechkedResId != 0) {
            mImageView.setImageResource(mImageSrcChechkedResId);
        }
        if (!mChecked && mImageSrcUnchechkedResId != 0) {
            mImageView.setImageResource(mImageSrcUnchechkedResId);
        }
    }

    public void setChecked(boolean checked) {
        this.mChecked = checked;

        this.reloadRes();
    }

    public void setDownloadCount(int count) {
        // Zero hides the badge through the empty-string check in reloadRes; any other count,
        // negatives included, is shown as its decimal string.
        this.mDownloadCount = count == 0 ? "" : String.valueOf(count);

        this.reloadRes();
    }

    public Object getData() {
        return data;
    }

    public void setCategoryParams(String icon, Integer mark, String title, Object data) {
        this.data = data;
        // mark is unboxed here, so it must be non-null; any positive value shows a fixed
        // one-character badge, and zero or less clears it.
        if (mark > 0) {
            mDownloadCount = "\u62a2";
        } else {
            mDownloadCount = null;
        }
        // An empty or null title keeps the previous label instead of clearing it.
        if (!TextUtils.isEmpty(title)) {
            mText = title;
        }
        this.reloadRes();
        ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
        //恢复宽度为30dp
        layoutParams.width = DensityUtil.dip2px(KcApplicationDelegate.sApp.getApplication(), 30f);
        layoutParams.height = DensityUtil.dip2px(KcApplicationDelegate.sApp.getApplication(), 30f);
        mImageView.setLayoutParams(layoutParams);
        // The size reset above runs even without an icon; with an empty icon, whatever image is
        // already showing stays.
        if (TextUtils.isEmpty(icon)) {
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(icon));
        // The width was just set to 30 dp, so this passes whenever that converts to a non-zero
        // pixel value; the resize makes Fresco decode at that size instead of the source size.
        if (mImageView.getLayoutParams().width != 0) {
            int width = DensityUtil.dip2px(KcApplicationDelegate.sApp.getApplication(), 30f);
            int height = DensityUtil.dip2px(KcApplicationDelegate.sApp.getApplication(), 30f);
            ResizeOptions resizeOptions = new ResizeOptions(width, height);
            builder.setResizeOptions(resizeOptions);
        }
        ImageRequest imageRequest = builder
                .build();

        // Passing the current controller lets Fresco reuse it for the new request instead of
        // building a new one.
        PipelineDraweeControllerBuilder controller = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setOldController(mImageView.getController());
        controller.setImageRequest(imageRequest);
        AbstractDraweeController build = controller.build();
        mImageView.setController(build);
    }
}
