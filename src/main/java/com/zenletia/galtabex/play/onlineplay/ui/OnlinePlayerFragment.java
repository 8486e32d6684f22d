/*
 * Hosts the online lesson player: a WebView that plays the URL the presenter fetches, a discussion
 * list backed by the presenter's adapter, an online-count label, and share and input controls. The
 * presenter calls back through IOnlinePlayer. getUrlSuccess stores the URL, loads it, and resets
 * the comment and count state. The page's JavaScript bridges push comments and online counts back
 * into the presenter. Orientation changes reshape the layout after a delay, switching between
 * portrait with chat, banner and input and a full-height landscape view. Between attach and detach
 * the fragment also listens for network changes and shows a warning toast.
 */
package com.zenletia.galtabex.play.onlineplay.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.galtabex.library.base.utils.XLoggerUtils;
import com.zenletia.common.network.BaseNetStateModel;
import com.zenletia.common.network.IBaseNetStateModel;
import com.zenletia.common.network.NetStateChangeReceiver;
import com.zenletia.galtabex.KcApplicationDelegate;
import com.zenletia.galtabex.R;
import com.zenletia.galtabex.common.ui.dialog.ShareLandDialogBuilder;
import com.zenletia.galtabex.common.ui.dialog.SharePortDialogBuilder;
import com.zenletia.galtabex.databinding.LayoutToastWarningBinding;
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Lesson;
import com.zenletia.galtabex.play.onlineplay.model.bean.LivePlayUrl;
import com.zenletia.galtabex.play.onlineplay.presenter.OnlinePlayerPresenter;
import com.zenletia.galtabex.setting.model.SettingModel;

/**
 * 视频播放显示界面
 */

public class OnlinePlayerFragment extends PlayerFragment<OnlinePlayerPresenter> implements View.OnClickListener, IBaseNetStateModel.OnNetStateChangedListener, IOnlinePlayer {

    private final static String TAG = OnlinePlayerFragment.class.getSimpleName();
    // 分享界面
    private Dialog mSharePortDialog;
    /**
     * Each share dialog is built on first use and then reused; hideDialog dismisses both.
     */
    private Dialog mShareLandDialog;
    private Toast mToast;
    private LayoutToastWarningBinding mToastbinding;
    private BaseNetStateModel mNetStateModel;
    /**
     * Registered with the application context in onAttach and unregistered in onDetach, so each
     * attach must be paired with a detach.
     */
    private final NetStateChangeReceiver mNetStateChangeReceiver = new NetStateChangeReceiver();

    // 输入界面
    private InputDialog mInputDialog;
    /**
     * The last successfully fetched URL; it is replayed through getUrlSuccess when the fragment
     * becomes visible again, which returns early while it is still null.
     */
    private LivePlayUrl mLivePlayUrl;

    public OnlinePlayerFragment() {
        super();
        XLoggerUtils.i(TAG, "new OnlinePlayerFragment" );
    }

    /**
     * Exposes three JavaScript bridge objects to the page under the given names; the page calls
     * their setData methods, which WebView runs off the UI thread.
     */
    @Override
    protected void init() {
        super.init();
        mDataBinding.playerBack.setVisibility(View.VISIBLE);
        mDataBinding.layoutLandRightTop.setVisibility(View.VISIBLE);
        mDataBinding.playerBack.setOnClickListener(this); //返回键
        mDataBinding.playerRefresh.setOnClickListener(this); //刷新键
        mDataBinding.playerShare.setOnClickListener(this); //分享键
        mDataBinding.btnZoomOut.setOnClickListener(this);
        mDataBinding.btnInput.setOnClickListener(this);
        mDataBinding.playerContainer.showLoadingPage();

        mDataBinding.playerWebView.addJavascriptInterface(new GetProgressInterface(),"coursePlayProgressForNative");

        mDataBinding.playerWebView.addJavascriptInterface(new CommentFromNative(),"courseCommentForNative");
        mDataBinding.playerWebView.addJavascriptInterface(new OnlineNumInterface(),"courseOnlineNumForNative");
    }

    /**
     * Posts the load onto the WebView's queue so it runs on the UI thread even when the caller is
     * on another thread.
     */
    @Override
    public void loadUrl(final String url) {
        if (mDataBinding.playerWebView != null) {
            mDataBinding.playerWebView.post(new Runnable() {
                @Override
                public void run() {
                    mDataBinding.playerWebView.loadUrl(url);
                }
            });
        }
    }

    @Override
    public void getUrlFail() {
        if(mDataBinding.playerContainer!=null) {
            mDataBinding.playerContainer.showErrorPage(false);
        }
    }

    /**
     * This runnable calls loadUrl, which posts again, so the load runs two message-loop turns
     * after this call.
     */
    @Override
    public void requestJS(final String url) {
        if (mDataBinding.playerWebView != null) {
            mDataBinding.playerWebView.post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(url);
                }
            });
        }
    }

    /**
     * Targets the last item; with an empty adapter, count minus 1 gives -1, which is clamped to 0,
     * and a single item also yields 0.
     */
    @Override
    public void scrollDiscussListToLast() {
        int position = getPresenter().getAdapter().getCount() - 1;
        position = position > 0 ? position : 0;
        mDataBinding.discussList.smoothScrollToPosition(position);
    }

    @Override
    public void setHeadTitle(String text) {
        ((PlayActivity)getActivity()).setHeaderTitle(text);
    }

    /**
     * Showing needs both the request and a live session; otherwise the button is always hidden.
     * When showing, an already visible button is left alone, and a hidden one appears only if
     * force is set or the presenter has data. For example, (true, false) with no data keeps it
     * GONE.
     */
    @Override
    public void setInpputVisiable(final boolean visiable, final boolean force) {
        if (visiable && getPresenter().isLive()) {
            mDataBinding.btnInput.post(new Runnable() {
                @Override
                public void run() {
                    // 设置输入界面
                    if (mDataBinding.btnInput.getVisibility() != View.VISIBLE)
                        mDataBinding.btnInput.setVisibility(force || getPresenter().hasData()? View.VISIBLE : View.GONE);
                }
            });
        } else {
            mDataBinding.btnInput.post(new Runnable() {
                @Override
                public void run() {
                    // 设置输入界面
                    mDataBinding.btnInput.setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * Updates both the activity's share button and this fragment's own share button.
     */
    @Override
    public void setShareBtnVisiable(boolean show) {
        // 重新刷新状态
        ((PlayActivity)getActivity()).setShareBtnVisiable(show);
        mDataBinding.playerShare.setVisibility(show? View.VISIBLE: View.GONE);
    }

    /**
     * Ignores a null URL, so the replay in onUserVisibleHint does nothing before the first
     * success. Otherwise it passes the start time to the presenter before loading, then shows the
     * loading page and clears comments and the count until the page reports again.
     */
    @Override
    public void getUrlSuccess(LivePlayUrl livePlayUrl) {
        if(mDataBinding.playerWebView==null || mDataBinding.playerContainer==null || livePlayUrl==null ) {
            return;
        }
        mLivePlayUrl = livePlayUrl;
        getPresenter().setmSTime(livePlayUrl.getStime());
        loadUrl(livePlayUrl.getUrl());
        mDataBinding.playerContainer.showLoadingPage();
        // 需要重新刷新view
        refreshView();
    }


    /**
     * Blanks the WebView and finishes before delegating to the parent handler.
     */
    @Override
    public boolean onBackPressed() {
        closePlayer(true);
        return super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.player_back :
                // In landscape the back button only returns to portrait; in portrait it exits the
                // same way the system back key does.
                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ((PlayActivity) getActivity()).screenToPort();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.player_refresh:
                getPresenter().refresh();
                break;
            case R.id.player_share:
                launchLandShare();
                break;
            case R.id.btn_input:
                showInputDialog();
                break;
            case R.id.btn_zoom_out:
                ((PlayActivity) getActivity()).screenToLand();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the input button until setInpputVisiable shows it again and clears the comments.
     * setOnlineNum(0) resets a live count label to 0, because 0 passes both the first-update and
     * non-negative checks.
     */
    private void refreshView() {
        mDataBinding.btnInput.setVisibility(View.GONE);
        getPresenter().clearData();
        setOnlineNum(0);
        XLoggerUtils.i(TAG, "refresh" );
    }

    // 刷新处理
    public void refresh() {
        getPresenter().refresh();
    }

    //竖屏下获取分享内容
    public void launchPortShare() {
        // Share is offered only when a presenter exists and getWsType() is at least 1.
        if (getPresenter() == null || getPresenter().getWsType() < 1) {
            return;
        }

        // Built once and cached, so its title, channel and URL come from the lesson at first use;
        // portrait uses the lesson's course title, while landscape uses the presenter's.
        if (mSharePortDialog == null) {
            Lesson lesson = getPresenter().getLesson();
            String courseId = lesson.getCourseId();
            String lessonId =  lesson.getLessonId();
            String courseName = lesson.getCourseTitle();
            // The channel name joins the ids; for example, course 12 and lesson 34 give
            // app_live_12_34.
            String channelName = "app_live_" + courseId +"_"+ lessonId;
            String url = SharePortDialogBuilder.getShareLiveUrl(lessonId);
            mSharePortDialog = SharePortDialogBuilder.createSharePortDialog(getActivity(),courseName,channelName, url,getPresenter().getWsType());
        }
        mSharePortDialog.show();
    }

    //横屏下获取分享内容
    public void launchLandShare() {
        if (getPresenter() == null || getPresenter().getWsType() < 1) {
            return;
        }

        if (mShareLandDialog == null) {
            Lesson lesson = getPresenter().getLesson();
            String courseId = lesson.getCourseId();
            String lessonId = lesson.getLessonId();
            String title = getPresenter().getCourseTitle();
            String channelName = "app_live_" + courseId +"_"+ lessonId;
            String url = ShareLandDialogBuilder.getShareLiveUrl(lessonId);
            mShareLandDialog = ShareLandDialogBuilder.createLandPortDialog(getActivity(),title,channelName,url,getPresenter().getWsType());

        }

        mShareLandDialog.show();
    }

    //隐藏对话框
    public void hideDialog() {
        if (mShareLandDialog != null) {
            mShareLandDialog.dismiss();
        }

        if (mSharePortDialog != null) {
            mSharePortDialog.dismiss();
        }
    }

    /**
     * The adapter is attached from the presenter before the layout check, and initLiveConfig sets
     * live or replay state once the binding exists.
     */
    @Override
    public void finishCreateDataBinding(ViewDataBinding viewDataBinding, Bundle savedInstanceState) {
        super.finishCreateDataBinding(viewDataBinding, savedInstanceState);
        // 设置adapter
        mDataBinding.discussList.setAdapter(getPresenter().getAdapter());
        // 检查并设置布局
        checkTheLayoutByOrientation(getResources().getConfiguration().orientation);
        initLiveConfig();

    }

    /**
     * Returns early if there are no layout params or no activity. Portrait sets the player height
     * to three quarters of the screen width, so a 1080px width gives 810px, and shows chat, banner
     * and input. Landscape fills the height, hides those, closes the input dialog, and shows the
     * back and top-right controls. Share dialogs are dismissed in both cases.
     */
    private void  checkTheLayoutByOrientation(int orientation) {
        ViewGroup.LayoutParams lp = mDataBinding.playerContainer.getLayoutParams();
        if(lp == null )
            return;
        if(getActivity() == null)
            return;

        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                WindowManager wm = (WindowManager) KcApplicationDelegate.sApp.getApplication().getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();//获取屏幕的宽度
                lp.height = width * 3 / 4;// 高度设置为屏幕宽度的3/4

                mDataBinding.discussList.setVisibility(View.VISIBLE); // 显示聊天室
                setInpputVisiable(true, false);

                mDataBinding.liveBanner.setVisibility(View.VISIBLE); // 显示banner
                mDataBinding.layoutLandRightTop.setVisibility(View. GONE);
                mDataBinding.playerBack.setVisibility(View. GONE);

                if (getActivity() != null) {
                    ((PlayActivity) getActivity()).screenToPort();
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;// 高度铺满

                mDataBinding.discussList.setVisibility(View.GONE); // 隐藏聊天室
                setInpputVisiable(false, false);

                mDataBinding.liveBanner.setVisibility(View.GONE); // 隐藏banner
                if (mInputDialog != null) {
                    mInputDialog.dismiss();
                }
                // titleLayout隐藏
                ((PlayActivity)getActivity()).removeTitleLayout();
                mDataBinding.layoutLandRightTop.setVisibility(View. VISIBLE);
                mDataBinding.playerBack.setVisibility(View. VISIBLE);
                break;
            default:
                break;
        }
        // Reassigning the params makes the changed height take effect.
        mDataBinding.playerContainer.setLayoutParams(lp);
        hideDialog();
    }

    /**
     * Delays the layout check by 500 ms and uses the orientation from the new configuration passed
     * in.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 重新设置布局
        mDataBinding.playerWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkTheLayoutByOrientation(newConfig.orientation);
            }
        }, 500);
    }

    /**
     * When hidden it stops playback without finishing; when visible it reloads the last fetched
     * URL.
     */
    @Override
    public void onUserVisibleHint(boolean isVisibleToUser) {
        super.onUserVisibleHint(isVisibleToUser);
        XLoggerUtils.i(TAG, "isvisiable to User " + isVisibleToUser);
        if (!isVisibleToUser) {
            closePlayer(false);
        } else {
            getUrlSuccess(mLivePlayUrl);
        }
    }

    /**
     * Loading about:blank replaces the playing page; nothing happens at all when the WebView is
     * null.
     */
    private void closePlayer(boolean isNeedFinish) {
        if (mDataBinding.playerWebView != null) {
            // 关闭播放器
            mDataBinding.playerWebView.loadUrl("about:blank");
            if(isNeedFinish) {
                finish();
            }
            XLoggerUtils.i(TAG, "close Player");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mNetStateModel != null) {
            mNetStateModel.removeNetChangedListener(this);
        }
        KcApplicationDelegate.sApp.getApplication().unregisterReceiver(mNetStateChangeReceiver);
    }

    /**
     * Creates the net state model lazily and keeps it across reattaches, adding this fragment as a
     * listener on each attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mNetStateModel == null) {
            mNetStateModel = BaseNetStateModel.create();
        }
        mNetStateModel.addNetChangedListener(this);
        KcApplicationDelegate.sApp.getApplication().registerReceiver(mNetStateChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Creates the toast and its view once; later calls only replace the text and show it again.
     */
    private void showToast(String text) {
        if (mToast == null) {
            mToast = new Toast(getActivity());
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToastbinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.layout_toast_warning, null, false);
            mToast.setView(mToastbinding.getRoot());
            mToast.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL, 0,0);
        }
        mToastbinding.toastText.setText(text);
        mToast.show();
    }

    /**
     * Warns about mobile data only when the setting for playing without Wi-Fi is off, and warns
     * when there is no network; other states show nothing.
     */
    @Override
    public void onNetChanged(IBaseNetStateModel.NET_STATE state) {
        XLoggerUtils.i("net toast "  + state);
        if (state == IBaseNetStateModel.NET_STATE.NET_STATE_3G && !SettingModel.getInstance().canOnlinePlayAtNotWifi()) {
            showToast("正在使用移动网络学习课程会产生运营商流量~");
        } else if (state == IBaseNetStateModel.NET_STATE.NET_STATE_NONE){
            showToast("无网络");
        }
    }

    @Override
    public OnlinePlayerPresenter createPresenter() {
        return new OnlinePlayerPresenter(this);
    }

    /**
     * Each comment string from the page is handed to the presenter's addData.
     */
    private class CommentFromNative {
        @JavascriptInterface
        public void setData(String str) {
            getPresenter().addData(str);
        }
    }

    /**
     * Parses the count through the presenter, updates the label, then asks the presenter for the
     * next count.
     */
    private class OnlineNumInterface {
        @JavascriptInterface
        public void setData(String str) {
            XLoggerUtils.i(TAG, "num = " + getPresenter().getOnlineNum(str));
            setOnlineNum(getPresenter().getOnlineNum(str));
            getPresenter().requestOnlineNum();
        }
    }

    private class GetProgressInterface {
        @JavascriptInterface
        public void setData(String content) {
        }
    }

    /**
     * Switches to the UI thread because bridge calls arrive on another thread. While live, the
     * first update to an empty label always shows 0, and later updates show num only when it is
     * non-negative. So -1 from initLiveConfig shows 0 on an empty label and is ignored afterwards.
     * When not live, the label shows the replay text.
     */
    private void setOnlineNum(final int num) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getPresenter().isLive()) {
                    boolean first = TextUtils.isEmpty(mDataBinding.tvOnlineNum.getText());
                    int showNum = first ? 0 : num;
                    String text = KcApplicationDelegate.sApp.getApplication().getString(R.string.play_live_online_num, showNum);
                    if (first || num >= 0) { // 第一次刷新标题
                        mDataBinding.tvOnlineNum.setText(text);
                    }
                } else {
                    mDataBinding.tvOnlineNum.setText("回放中");
                }
            }
        });
    }

    /**
     * Live sessions get an animated icon loaded through Fresco and the input button; replays get a
     * static icon and no input. setOnlineNum(-1) then initialises the label.
     */
    private void initLiveConfig() {
        if (getPresenter().isLive()) {
            // 设置 +LIVE 的图标
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse("res://com.zenletia.galtabex/2131231678"))
                    .setAutoPlayAnimations(true)
                    .build();
            mDataBinding.iconLive.setController(controller);
            setInpputVisiable(true, false);
        } else {
            mDataBinding.iconLive.setImageURI("res://com.zenletia.galtabex/2131231679");
            setInpputVisiable(false, false);
        }
        setOnlineNum(-1);
    }

    /**
     * The dialog is created once and reused, and each send forwards the text to the presenter's
     * sendComment.
     */
    private void showInputDialog() {
        if (mInputDialog == null) {
            InputDialog.Builder builder = new InputDialog.Builder(getActivity());
            builder.setOnSendClickListener(new InputDialog.onSendClickListener() {
                @Override
                public void onSend(String text) {
                    getPresenter().sendComment(text);
                }
            });
            mInputDialog = builder.create();
        }

        mInputDialog.show();
    }
}
