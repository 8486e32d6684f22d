/*
 * Switches a frame between its own content and three overlay pages (empty, error and loading) and
 * can also show a progress dialog. The pages start as ViewStubs added after the XML children in
 * onFinishInflate; each is inflated on first use, and later calls only change its visibility and
 * content. Every show method first ends a pending pull-to-refresh, hides the regular children,
 * then makes the requested page visible. resetContainer shows the children again and hides
 * whichever pages were inflated. Pull-to-refresh on the empty page and the error page's button
 * report through OnMessageActionListener.
 */
package com.zenletia.galtabex.common.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtabex.library.base.widget.KcProgressDialog;
import com.zenletia.galtabex.R;
import com.zenletia.galtabex.common.list.ui.widget.KcHeader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/***
 * View 容器布局，能根据需要自绘<页面空的页面>和<页面错误的页面>，通过设置对应监听 {@link OnMessageActionListener} 来响应界面点击操作，还有简单的回调接口处理内容页的显示和隐藏；
 */
public class MessageContainerLayout extends FrameLayout {

    //载入布局container
    private ViewStub mVsInnerEmptyPage;
    private ViewStub mVsInnerErrorPage;
    private ViewStub mVsInnerLoadingPage;
    //是否已经载入，保证载入一次，之后只改变内容
    private boolean isInflatedEmptyPage = false;
    private boolean isInflatedErrorPage = false;
    private boolean isInflatedLoadingPage = false;

    //实际显示的view
    private FrameLayout mInnerEmptyPageLayout;
    //下拉刷新布局
    private PtrClassicFrameLayout mInnerEmptyPtrFrameLayout;
    /**
     * Inflated page roots; null until the matching show method first runs.
     */
    private FrameLayout mInnerErrorPageLayout;
    private FrameLayout mInnerLoadingPageLayout;

    //空页面中显示对应的view
    private ImageView mEmptyPageLogo;
    private TextView mEmptyPageMessageUp;
    private TextView mEmptyPageMessageDown;
    private TextView mEmptyToMyCourse;
    private TextView mErrorPageRefreshBtn;

    //空页面展示的样式定义
    private int emptyPageLogoResId;
    private int emptyPageMessageUpResId;
    private int emptyPageMessageDownResId;

    //要响应的事件接口
    private OnMessageActionListener mListener;

    //空页面是否允许下拉刷新，以最近一次showEmptyPage为准
    private boolean mIsCanDoRefresh;

    /**
     * mContext is stored because init, the refresh header and the dialog methods use it; the stubs
     * themselves are only created in onFinishInflate.
     */
    public MessageContainerLayout(Context context) {
        super(context);
        mContext = context;
    }

    public MessageContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

    }

    private Context mContext;
    /**
     * Created with the empty page, so playFinishAnim does nothing before the first showEmptyPage.
     */
    private KcHeader mHeader;
    /**
     * The dialog currently tracked, or null once dismissed.
     */
    private KcProgressDialog mKcProgressDialog;

    private void init() {
        // 初始化viewStub，包含空页面、异常页面、loading页面的viewStub
        mVsInnerEmptyPage = new ViewStub(mContext, R.layout.layout_view_empty_page);
        mVsInnerErrorPage = new ViewStub(mContext, R.layout.layout_view_error_page);
        mVsInnerLoadingPage = new ViewStub(mContext, R.layout.layout_view_loading_page);
        // One params object shared by the three stubs, each filling the whole frame.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Added after the XML children, so the pages draw above them.
        addView(mVsInnerEmptyPage, layoutParams);
        addView(mVsInnerErrorPage, layoutParams);
        addView(mVsInnerLoadingPage, layoutParams);
    }

    /**
     * Finishes the view set operations.Call this when the view set operation have finished.
     * 此方法非常重要
     */
    @Override
    protected void onFinishInflate() {
        // The stubs exist only after this runs, so the show methods require the layout to have
        // been inflated from XML.
        super.onFinishInflate();
        init();
    }

    public void setOnMessageActionListener(OnMessageActionListener listener) {
        mListener = listener;
    }

    /**
     * 空页面和错误页面場景的事件回调接口
     */
    public interface OnMessageActionListener {
        /**
         * 空页面下拉刷新的回调
         */
        void onEmptyAction();

        /**
         * 错误页面的<重新加载>
         */
        void onErrorAction();
    }

    /**
     * 设置空页面的提示语
     */
    public void setEmptyMessage(int emptyMessageUp, int emptyMessageDown) {
        // An id of 0 hides the matching message line on the next showEmptyPage.
        emptyPageMessageUpResId = emptyMessageUp;
        emptyPageMessageDownResId = emptyMessageDown;
    }

    /**
     * 设置空页面的图标和提示语
     */
    public void setEmptyMessage(int emptyPageLogoResId, int emptyMessageUpResId, int emptyMessageDownResId) {
        // A logo id of 0 leaves whatever image the empty page already shows.
        this.emptyPageLogoResId = emptyPageLogoResId;
        setEmptyMessage(emptyMessageUpResId, emptyMessageDownResId);
    }

    /**
     * 重置页面
     */
    public void resetContainer() {
        // Ends a running refresh before switching back to content.
        refreshEmptyComplete();
        // Also shows any inflated page roots, since they are no longer ViewStubs; the guarded
        // calls below hide them again through their stubs.
        showChildrenVisibility();
        if (isInflatedEmptyPage) {
            mVsInnerEmptyPage.setVisibility(GONE);
        }
        if (isInflatedErrorPage) {
            mVsInnerErrorPage.setVisibility(GONE);
        }
        if (isInflatedLoadingPage) {
            mVsInnerLoadingPage.setVisibility(GONE);
        }
    }

    /**
     * 加载页面，该页面是白屏状态，显示个Loading，防止白屏太久
     */
    public void showLoadingPage() {
        refreshEmptyComplete();
        // The stub is inflated once, and its root takes the stub's place in this frame.
        if (!isInflatedLoadingPage) {
            mInnerLoadingPageLayout = (FrameLayout) mVsInnerLoadingPage.inflate();
            isInflatedLoadingPage = true;
        }
        // Unlike the other show methods this skips WebView children, so a WebView stays visible
        // under the loading page.
        setChildrenVisibility(GONE);
        // After inflation a ViewStub forwards setVisibility to the view it inflated, which is how
        // every page here is shown and hidden.
        mVsInnerLoadingPage.setVisibility(VISIBLE);
    }

    /**
     * 显示空页面。 注意：子view的显现隐型关闭
     */
    public void showEmptyPage() {
        // Defaults to no pull-to-refresh on the empty page.
        showEmptyPage(false);
    }

    /**
     * 显示空页面。 注意：子view的显现隐型关闭
     */
    public void showEmptyPage(final boolean isCanDoRefresh) {
        refreshEmptyComplete();
        // Stored before inflation so the handler built below reads the value from this call and
        // from every later one.
        mIsCanDoRefresh = isCanDoRefresh;
        if (!isInflatedEmptyPage) {
            //获得刷新区域
            mInnerEmptyPageLayout = (FrameLayout) mVsInnerEmptyPage.inflate();
            mInnerEmptyPtrFrameLayout = mInnerEmptyPageLayout.findViewById(R.id.inner_empty_page_ptr_frame);
            //设置头部
            mHeader = new KcHeader(mContext);
            // The header is both the visible refresh header and a UI handler that follows the pull
            // state.
            mInnerEmptyPtrFrameLayout.setHeaderView(mHeader);
            mInnerEmptyPtrFrameLayout.addPtrUIHandler(mHeader);

            PtrDefaultHandler defaultHandler = new PtrDefaultHandler() {

                @Override
                public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                    // The refresh started here is ended by the next show or reset call through
                    // refreshEmptyComplete.
                    if (mListener != null) {
                        mListener.onEmptyAction();
                    }
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // The handler is built only on first inflation, so it reads the flag stored
                    // by the latest showEmptyPage call.
                    return mIsCanDoRefresh && super.checkCanDoRefresh(frame, content, header);
                }
            };
            mInnerEmptyPtrFrameLayout.setPtrHandler(defaultHandler);
            //获得刷新所需要的布局
            mEmptyPageLogo = (ImageView) mInnerEmptyPageLayout.findViewById(R.id.inner_empty_page_logo);
            mEmptyPageMessageUp = (TextView) mInnerEmptyPageLayout.findViewById(R.id.inner_empty_page_message_up);
            mEmptyPageMessageDown = (TextView) mInnerEmptyPageLayout.findViewById(R.id.inner_empty_page_message_down);
            mEmptyToMyCourse = (TextView) mInnerEmptyPageLayout.findViewById(R.id.tv_toMyCourse);
            isInflatedEmptyPage = true;
        }

        // Hides every non-stub child, including pages already inflated, before the empty page is
        // made visible again at the end.
        hideChildrenVisibility();
        //设置内容区域
        if (emptyPageLogoResId != 0) {
            mEmptyPageLogo.setImageResource(emptyPageLogoResId);
        }
        // Texts are applied from the stored ids on every call, so ids changed through
        // setEmptyMessage take effect on the next show.
        if (emptyPageMessageUpResId != 0) {
            mEmptyPageMessageUp.setText(emptyPageMessageUpResId);
            mEmptyPageMessageUp.setVisibility(VISIBLE);
        } else {
            mEmptyPageMessageUp.setVisibility(GONE);
        }

        if (emptyPageMessageDownResId != 0) {
            mEmptyPageMessageDown.setText(emptyPageMessageDownResId);
            mEmptyPageMessageDown.setVisibility(VISIBLE);
        } else {
            mEmptyPageMessageDown.setVisibility(GONE);
        }
        mVsInnerEmptyPage.setVisibility(VISIBLE);
    }

    /**
     * Called first by every show and reset method so the empty page's refresh header does not stay
     * in the refreshing state after a switch.
     */
    private void refreshEmptyComplete() {
        if (mInnerEmptyPtrFrameLayout != null && mInnerEmptyPtrFrameLayout.isRefreshing()) {
            mInnerEmptyPtrFrameLayout.refreshComplete();
        }
    }

    public void playFinishAnim() {
        if (mHeader != null) {
            mHeader.playFinishAnim();
        }
    }

    /**
     * 错误页面
     */
    public void showErrorPage() {
        // Defaults to showing the reload button.
        showErrorPage(true);
    }

    /**
     * 错误页面
     */
    public void showErrorPage(boolean isShowErrorBtn) {
        refreshEmptyComplete();
        if (!isInflatedErrorPage) {
            mInnerErrorPageLayout = (FrameLayout) mVsInnerErrorPage.inflate();
            mErrorPageRefreshBtn = (TextView) mInnerErrorPageLayout.findViewById(R.id.empty_page_btn);
            mErrorPageRefreshBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        // The error page is hidden only when a listener exists; without one the
                        // click has no effect.
                        mVsInnerErrorPage.setVisibility(GONE);
                        mListener.onErrorAction();
                    }
                }
            });

            isInflatedErrorPage = true;
        }
        // Applied on every call, so each call sets the button's visibility.
        mErrorPageRefreshBtn.setVisibility(isShowErrorBtn ? VISIBLE : GONE);

        // Same order as showEmptyPage: hide every non-stub child, then show this page through its
        // stub.
        hideChildrenVisibility();
        mVsInnerErrorPage.setVisibility(VISIBLE);
    }

    /**
     * 设置所有Children的显现和隐型，除了viewStub和WebView
     *
     * @param visibility
     */
    private void setChildrenVisibility(int visibility) {
        // Skips ViewStubs and WebViews; inflated pages are not ViewStubs, so they change too.
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (!(childView instanceof ViewStub) && !(childView instanceof WebView)) {
                getChildAt(i).setVisibility(visibility);
            }
        }
    }

    /**
     * 隐藏所有Children，除了viewStub
     */
    private void hideChildrenVisibility() {
        // Unlike setChildrenVisibility this also hides WebViews.
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (!(childView instanceof ViewStub)) {
                getChildAt(i).setVisibility(GONE);
            }
        }
    }

    /**
     * 显现所有Children
     */
    private void showChildrenVisibility() {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (!(childView instanceof ViewStub)) {
                getChildAt(i).setVisibility(VISIBLE);
            }
        }
    }

    // ----------------- ProgressDialog -----------------

    public void showLoadingDialog() {
        showLoadingDialog(R.string.dialog_loading_message);
    }

    public void showLoadingDialog(int messageResId) {
        // A non-Activity context or a finishing Activity shows no dialog.
        if (mContext != null && mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return;
            }
            dismissLoadingDialog();
            KcProgressDialog.Builder builder = new KcProgressDialog.Builder(mContext);
            builder.setMessage(messageResId);
            // Each call dismisses a dialog still shown and creates a new one, which is kept for
            // dismissLoadingDialog.
            mKcProgressDialog = builder.create();
            mKcProgressDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        // The reference is cleared only when the dialog was showing; one that is no longer showing
        // stays referenced until the next showLoadingDialog replaces it.
        if (mKcProgressDialog != null && mKcProgressDialog.isShowing()) {
            mKcProgressDialog.dismiss();
            mKcProgressDialog = null;
        }
    }

    public void setToMyCourseButtonVisible(int isVisible, OnClickListener onClickListener) {
        // Does nothing until showEmptyPage has inflated the empty page and found these views.
        if (!(mEmptyToMyCourse == null || mEmptyPageMessageDown == null || mEmptyPageMessageUp == null)) {
            mEmptyPageMessageUp.setVisibility(GONE);
            // Replaces the lower line with a fixed string and hides the upper one; the next
            // showEmptyPage rewrites or hides both from the stored ids.
            mEmptyPageMessageDown.setText(getResources().getText(R.string.frag_download_course_empty_message_up));

            // isVisible is passed straight to setVisibility, so it takes VISIBLE, INVISIBLE or
            // GONE.
            mEmptyToMyCourse.setVisibility(isVisible);
            if (onClickListener != null) {
                mEmptyToMyCourse.setOnClickListener(onClickListener);
            }
        }
    }
}
