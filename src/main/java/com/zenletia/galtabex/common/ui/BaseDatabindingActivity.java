/*
 * Base activity that wraps each screen in a shared title bar and page-state layout, then inflates
 * the subclass's own content into it. A subclass supplies an ActivityDelegate; createPresenter
 * stores it and asks it for the presenter, and finishCreateDataBinding later uses it to inflate
 * the content layout and hand over the child binding. Title settings live in a TitleInfo that is
 * pushed to the binding again after each change. The loading, error, empty and normal pages are
 * switched by a numeric state on a Flag. A saved-state flag gates key and back handling, and
 * static binding adapters serve layout expressions.
 */
package com.zenletia.galtabex.common.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaldavio.supermvp.android.databinding.activity.DataBindingActivity;
import com.galtabex.library.base.utils.XLoggerUtils;
import com.zenletia.common.utils.TimeUtils;
import com.zenletia.galtabex.KcApplicationDelegate;
import com.zenletia.galtabex.R;
import com.zenletia.galtabex.account.model.LoginModel;
import com.zenletia.galtabex.common.presenter.BaseActivityPresenter;
import com.galtabex.library.base.widget.KcProgressDialog;
import com.zenletia.galtabex.databinding.LayoutBaseActionbarActivityBinding;
import com.zenletia.galtabex.download.DownLoadFileUtils;
import com.zenletia.galtabex.lesson.lessondetail.ui.adapter.Flag;

public abstract class BaseDatabindingActivity<P extends BaseActivityPresenter>
        extends DataBindingActivity<P> implements IBaseDatabindingActivityView<P> {
    private static final String TAG = "BaseActivity";
    /**
     * Static, so it is shared by every subclass for the life of the process.
     */
    private static boolean IS_FIRST = true;
    private final KcViewDelegate mKcViewDelegate = new KcViewDelegate();
    protected TitleInfo mTitleInfo = new TitleInfo();
    /**
     * Assigned only in createPresenter, and finishCreateDataBinding reads it, so createPresenter
     * must run first.
     */
    private ActivityDelegate<P> mDelegate;
    /**
     * True from onStop or onSaveInstanceState until the next onCreate, onStart or onResume; while
     * it is true, key and back presses are swallowed.
     */
    private boolean mStateSaved;
    private LayoutBaseActionbarActivityBinding mDataBinding;
    private KcProgressDialog mKcProgressDialog;
    /**
     * Simple name of the concrete subclass, appended to TAG so each lifecycle log line names the
     * actual screen.
     */
    private String mChildtTag = this.getClass().getSimpleName();
    /**
     * Page state shared with the binding: showLoadingPage sets 0, both empty pages set 1, the
     * network error page sets 2, and the normal page sets 3, which is also the state after the
     * content is inflated.
     */
    private Flag mFlag = new Flag(3);

    /**
     * Mutable title bar settings for the binding; a change only shows once the activity passes the
     * object to the binding again, as setHeaderTitle and the visibility methods do.
     */
    public static class TitleInfo {
        private String title;
        private int titleColor = R.color.black;
        private int backResId = R.drawable.ic_public_back;
        private int backgroundResId = R.color.white;
        private boolean displayImg = false;
        private int displayImgResId = R.drawable.img_lesson_title_download;
        private boolean displayTxt = false;
        private int displayTxtResId = R.string.acty_register_txt;
        private boolean displayShare = false;
        private int displayImgShare = R.drawable.btn_navigation_bar_share;
        /**
         * Set by both setDisplayImg and setDisplayTxt, so the last of those calls decides what
         * both the download image and the text button do when clicked.
         */
        private View.OnClickListener pageJumpListener;
        private View.OnClickListener shareClickListener;
        private int visible = View.VISIBLE;
        private boolean isWebviewClose = false;
        private boolean isShowCutOffLine = true;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getBackResId() {
            return backResId;
        }

        public void setBackResId(int backResId) {
            this.backResId = backResId;
        }

        public int getBackgroundResId() {
            return backgroundResId;
        }

        public void setBackgroundResId(int backgroundResId) {
            this.backgroundResId = backgroundResId;
        }

        public boolean isDisplayShare() {
            return displayShare;
        }

        public void setDisplayShare(boolean displayShare) {
            this.displayShare = displayShare;
        }

        public void setDisplayImg(boolean isDisplay, int resId, View.OnClickListener clickListener) {
            this.displayImg = isDisplay;
            this.displayImgResId = resId;
            pageJumpListener = clickListener;
        }

        /**
         * 返回用于分享的图片
         */
        public int getDisplayImgShare() {
            return displayImgShare;
        }

        /**
         * 设置用于分享的图片
         */
        public void setDisplayImgShare(int res) {
            this.displayImgShare = res;
        }

        public boolean isDisplayImg() {
            return displayImg;
        }

        public int getDisplayImgResId() {
            return displayImgResId;
        }

        public View.OnClickListener getShareClickListener() {
            return shareClickListener;
        }

        public void setShareClickListener(View.OnClickListener shareClickListener) {
            this.shareClickListener = shareClickListener;
        }

        public void setDisplayTxt(boolean isDisplay, int resId, View.OnClickListener clickListener) {
            this.displayTxt = isDisplay;
            this.displayTxtResId = resId;
            pageJumpListener = clickListener;
        }

        public boolean isDisplayTxt() {
            return displayTxt;
        }

        public int getDisplayTxtResId() {
            return displayTxtResId;
        }

        public View.OnClickListener getPageJumpListener() {
            return pageJumpListener;
        }

        public int getVisible() {
            return visible;
        }

        public void setVisible(int visible) {
            this.visible = visible;
        }

        public boolean isWebviewClose() {
            return isWebviewClose;
        }

        public void setWebviewClose(boolean isWebviewClose) {
            this.isWebviewClose = isWebviewClose;
        }

        public int getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(int titleColor) {
            this.titleColor = titleColor;
        }

        /**
         * 是否显示分割线
         */
        public boolean isShowCutOffLine() {
            return isShowCutOffLine;
        }

        /**
         * 设置是否显示分割线 , 默认显示
         */
        public void setShowCutOffLine(boolean isShowCutOffLine) {
            this.isShowCutOffLine = isShowCutOffLine;
        }
    }

    /**
     * Supplied by subclasses: the layout to inflate into the base content area, the presenter to
     * create, and a callback that receives the inflated child binding.
     */
    public interface ActivityDelegate<P> {
        int getContentLayout();

        P createPresenter();

        void finishCreateDataBinding(ViewDataBinding viewDataBinding, Bundle savedInstanceState);
    }

    protected abstract ActivityDelegate<P> createDelegate();

    // Activity 生命周期
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XLoggerUtils.notToFileLog(TAG + mChildtTag, "onCreate... : savedInstanceState"
                + (savedInstanceState != null ? savedInstanceState.toString() : ""));
        mStateSaved = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        XLoggerUtils.notToFileLog(TAG + mChildtTag, "onRestart...");
    }

    @Override
    public void onStart() {
        super.onStart();
        XLoggerUtils.notToFileLog(TAG + mChildtTag, "onStart...");
        mStateSaved = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        XLoggerUtils.notToFileLog(TAG + mChildtTag, "onResume...");
        // The flag is cleared before the login check, so only the first resume in the process can
        // start the download; a user not logged in at that moment does not start it on later
        // resumes.
        if(IS_FIRST) {
            IS_FIRST = false;
            if(LoginModel.getInstance().hasLogin()) {
                DownLoadFileUtils.INSTANCE.startAppDownload();
            }
        }
        mStateSaved = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        XLoggerUtils.notToFileLog(TAG + mChildtTag, "onPause...");
    }

    @Override
    public void onStop() {
        super.onStop();
        XLoggerUtils.notToFileLog(TAG + mChildtTag, "onStop...");
        mStateSaved = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        XLoggerUtils.notToFileLog(TAG + mChildtTag, "onDestroy...");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        XLoggerUtils.notToFileLog(TAG + mChildtTag
                , "onSaveInstanceState... : outState"
                        + (outState != null ? outState.toString() : ""));
        // On API levels below HONEYCOMB, only onStop marks the state as saved.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mStateSaved = true;
        }
    }
    // Activity 生命周期

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once state is saved, the event is reported as handled without default handling, so keys
        // do nothing until the activity starts or resumes again.
        if (!mStateSaved) {
            return super.onKeyDown(keyCode, event);
        } else {
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        if (!mStateSaved) {
            super.onBackPressed();
        }
    }


    @Override
    public void finishCreateDataBinding(ViewDataBinding viewDataBinding, Bundle savedInstanceState) {
        // 配置标题
        mTitleInfo = createTitleInfo();
        // The binding passed in must belong to the base action bar layout, or this cast fails.
        mDataBinding = (LayoutBaseActionbarActivityBinding) viewDataBinding;
        mDataBinding.setTitleData(mTitleInfo);
        mDataBinding.titleRl.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter gets the back button first; onActionBarBackPressed, which finishes
                // by default, runs only when onBackPress returns false.
                if (!getPresenter().onBackPress()) {
                    onActionBarBackPressed();
                }
            }
        });
        mDataBinding.titleRl.closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.titleRl.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so a later setDisplayImg or setDisplayTxt
                // call takes effect; one of them must have set a listener before this view is
                // clicked.
                mTitleInfo.pageJumpListener.onClick(view);
            }
        });
        mDataBinding.titleRl.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTitleInfo.pageJumpListener.onClick(view);
            }
        });
        mDataBinding.titleRl.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Likewise the share button needs setShareClickListener to have been called first.
                mTitleInfo.shareClickListener.onClick(view);
            }
        });


        // 设置 页面其他区域
        mFlag.setState(3);
        mDataBinding.setFlag(mFlag);
        // The child layout is inflated with no parent and not attached, then added to the content
        // container by hand, and only then given to the delegate along with the saved state.
        ViewDataBinding childDatabinding = DataBindingUtil.inflate(LayoutInflater.from(this)
                , mDelegate.getContentLayout(), null, false);
        mDataBinding.content.addView(childDatabinding.getRoot());
        mDelegate.finishCreateDataBinding(childDatabinding, savedInstanceState);
    }

    /**
     * Re-sets the title data so the binding sees the change; mDataBinding exists only after
     * finishCreateDataBinding.
     */
    public void setShareBtnVisiable(boolean isVisiable) {
        if (mTitleInfo != null) {
            mTitleInfo.setDisplayShare(isVisiable);
            mDataBinding.setTitleData(mTitleInfo);
        }
    }

    protected void onActionBarBackPressed() {
        finish();
    }

    /**
     * Layout of the base frame only; the screen's own layout comes from the delegate's
     * getContentLayout.
     */
    @Override
    public int getContentLayout() {
        return R.layout.layout_base_actionbar_activity;
    }


    @Override
    public P createPresenter() {
        mDelegate = createDelegate();
        return mDelegate.createPresenter();
    }

    public TitleInfo createTitleInfo() {
        return mTitleInfo;
    }

    public void setHeaderTitle(String title) {
        if (mTitleInfo != null) {
            mTitleInfo.setTitle(title);
            mDataBinding.setTitleData(mTitleInfo);
        }
    }

    public LayoutBaseActionbarActivityBinding getDataBinding() {
        return mDataBinding;
    }

    public TextView getHeaderTitleView() {
        return mDataBinding.titleRl.title;
    }

    /**
     * Hides the title bar by setting GONE on the bound visibility and pushing the TitleInfo again;
     * showTitleLayout reverses this.
     */
    public void removeTitleLayout() {
        mTitleInfo.setVisible(View.GONE);
        mDataBinding.setTitleData(mTitleInfo);
    }

    public void showTitleLayout() {
        mTitleInfo.setVisible(View.VISIBLE);
        mDataBinding.setTitleData(mTitleInfo);
    }

    @Override
    public void showLoadingDialog() {
        mKcViewDelegate.showLoadingDialog(this);
    }

    @Override
    public void showLoadingDialog(int message) {
        mKcViewDelegate.showLoadingDialog(this, message);
    }

    @Override
    public void dismissLoadingDialog() {
        mKcViewDelegate.dismissLoadingDialog();
    }

    @Override
    public void showLoadingPage() {
        mFlag.setState(0);
        mDataBinding.setFlag(mFlag);
    }

    @Override
    public void showNetErrPage(final View.OnClickListener listener) {
        // Switches to the error state and forwards clicks on the error page button to the given
        // listener; each call replaces the previous wrapper.
        mFlag.setState(2);
        mDataBinding.setFlag(mFlag);
        mDataBinding.errorView.emptyPageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
            }
        });
    }

    @Override
    public void showNormalPage() {
        mFlag.setState(3);
        mDataBinding.setFlag(mFlag);
    }

    @Override
    public void showEmptyPage() {
        mFlag.setState(1);
        mDataBinding.setFlag(mFlag);
    }

    /**
     * Besides the empty state, fills the Flag's empty message with the image and two text lines
     * and marks the image as shown; these values stay on the Flag, so a later showEmptyPage()
     * without arguments binds the same message.
     */
    @Override
    public void showEmptyPage(int imgResId, String textUp, String textDown) {
        mFlag.setState(1);
        mFlag.getEmptyMsg().emptyImg = true;
        mFlag.getEmptyMsg().imgResId = imgResId;
        mFlag.getEmptyMsg().textUp = textUp;
        mFlag.getEmptyMsg().textDown = textDown;
        mDataBinding.setFlag(mFlag);
    }

    /**
     * Returns the Flag held by the binding, or null before finishCreateDataBinding has run.
     */
    public Flag getPageState() {
        if (mDataBinding != null) {
            return mDataBinding.getFlag();

        }
        return null;
    }

    /**
     * Each call overwrites the resources' configuration with a default one, for example a font
     * scale of 1.0 whatever the system setting.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    public void onEvent(String eventkey) {

    }

    public void onEvent(String eventkey, String value) {

    }

    @BindingAdapter({"tombg"})
    public static void bindImgeviewResId(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * The color is resolved through the application's resources, not the view's own context.
     */
    @BindingAdapter({"tomcol"})
    public static void bindTextColorResId(TextView imageView, int resId) {
        imageView.setTextColor(KcApplicationDelegate
                .sApp.getApplication().getResources().getColor(resId));
    }

    @BindingAdapter({"hasLearn"})
    public static void hasLearn(ImageView imageView, int hasLearn) {
        // Only the value 1 shows the image; 0 or any other value hides it with GONE.
        if (hasLearn == 1) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @BindingAdapter({"beginTime", "finishTime"})
    public static void detailBeginFinishTime(TextView view, long beginTime, long finishTime) {
        // Past the finish time only the fixed replay text is shown. Any current time exceeds 0, so
        // a zero finishTime also lands here, and the check below stops only on a zero beginTime,
        // which leaves the text unchanged.
        if (System.currentTimeMillis()>finishTime){
            view.setText("无限次回放");
            return;
        }
        if ((beginTime == 0) || (finishTime == 0)) {
            return;
        }
        String begin = TimeUtils.format(beginTime, "HH:mm");
        String finish = TimeUtils.format(finishTime, "HH:mm");
        // The text is the begin date as yyyy.MM.dd, three spaces, then
        // frag_detail_lesson_item_time filled with the two HH:mm times, for example begin 09:00
        // and finish 10:30 as its two arguments.
        String time = TimeUtils.format(beginTime, "yyyy.MM.dd") + "   "
                + KcApplicationDelegate.sApp.getApplication().getString(R.string.frag_detail_lesson_item_time, begin, finish);
        view.setText(time);
    }
}
