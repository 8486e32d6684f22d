/*
 * Serves as the base for dialogs that show a grid of social platforms and hand the chosen one to
 * ShareUtils. Subclasses supply the layout, window setup, grid, item layout and cell binding
 * through the abstract hooks. The base class chains setters for the URL, titles, text and images,
 * and create() then inflates, binds and wires everything in initData. A tap tags the URL with the
 * share channel for the WeChat and QQ targets, records a tracking event, starts the share, posts a
 * result code to resultLiveData and dismisses the dialog. When the dialog is shown, it also checks
 * for external storage write permission.
 */
package com.zenletia.galtabex.common.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.jaldavio.superadapter.base.IViewHolder;
import com.jaldavio.superadapter.databinding.DataBindingAdapter;
import com.galtabex.library.base.kc.PermissionDelegate;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zenletia.galtabex.EnvConfig;
import com.zenletia.galtabex.R;
import com.zenletia.galtabex.common.share.KcShareUtilsKt;
import com.zenletia.galtabex.tracker.PageInfoInterface;
import com.zenletia.galtabex.tracker.Tracker;
import com.zenletia.galtabex.tracker.config.AppEvent;
import com.zenletia.galtabex.utils.ShareUtils;
import com.zenletia.galtabex.webview.article.ArticleActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public abstract class ShareDialogBuilder {

    private Dialog mDialog;
    protected Activity mContext;
    protected ViewDataBinding mBinding;

    private String mUrl;
    private String mUrlTitle;
    private String mDialogTitle;
    private String mCourseTitle;
    private String mContent;
    private String mSinaContent;
    private String mImgUrl;
    private String mThumbImg;
    /**
     * Passed, together with a platform constant, to KcShareUtilsKt.getChannelStr to build the URL
     * for each WeChat and QQ target.
     */
    private String shareChannel;

    /**
     * Receives 0 for WEIXIN_CIRCLE, 1 for WEIXIN, 2 for SINA, 3 for QQ and 4 for QZONE when the
     * share call returns true, and -1 when it returns false. postValue lets the tap handler post
     * without being tied to observer threads.
     */
    private MutableLiveData<Integer> resultLiveData = new MutableLiveData<>();

    public String getImgUrl() {
        return mImgUrl;
    }

    public ShareDialogBuilder setImgUrl(String imgUrl) {
        mImgUrl = imgUrl;
        return this;
    }

    /**
     * Static fields are set when the class loads, so this field already holds the five-entry
     * default. That list is shared by all instances and, coming from Arrays.asList, has a fixed
     * size.
     */
    private List<SHARE_MEDIA> sharePlatformList = DEFAULT_SHARE_PLATFORM;

    private static List<SHARE_MEDIA> DEFAULT_SHARE_PLATFORM = Arrays.asList(
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.SINA,
            SHARE_MEDIA.QZONE,
            SHARE_MEDIA.QQ);

    public ShareDialogBuilder(Activity context, int wsType) {
        mContext = context;
    }

    public MutableLiveData<Integer> getResultLiveData() {
        return resultLiveData;
    }

    public String getShareChannel() {
        return shareChannel;
    }

    public ShareDialogBuilder setShareChannel(String shareChannel) {
        this.shareChannel = shareChannel;
        return this;
    }

    /**
     * Call the setters first. initData reads the platform list and the dialog title here, while
     * the share fields are read only when a cell is tapped.
     */
    public Dialog create() {
        mDialog = new Dialog(mContext, R.style.Dialog);
        mDialog.setCanceledOnTouchOutside(true);
        Window win = mDialog.getWindow();
        initWindow(win);
        // The subclass supplies the layout. mBinding must be set before initData because subclass
        // getGridView implementations cast it and read from it.
        View view = LayoutInflater.from(mContext).inflate(getViewLayoutId(), null);
        mBinding = DataBindingUtil.bind(view);
        mDialog.setContentView(view);
        initData();
        // The show listener fires on every show, not once per create(). The two trailing nulls are
        // passed through to PermissionDelegate unchanged.
        mDialog.setOnShowListener(dialog -> {
            PermissionDelegate delegate = new PermissionDelegate();
            delegate.checkNecessaryPermission(
                    mContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    "当前状态无法存储，请尝试以下方案解决：\n1、未开启存储权限：在设置应用权限中允许使用存储权限\n2、如果您手机系统版本是Android6.0以上，请打开读取外置存储权限",
                    null, null
            );
        });
        return mDialog;
    }

    /**
     * These hooks are package-private, so subclasses must live in this package.
     */
    abstract int getViewLayoutId();

    abstract void initWindow(Window win);

    abstract GridView getGridView();

    abstract int getAdapterItemViewId();

    abstract void setAdapterView(ShareItem item, ViewDataBinding binding, int position);

    abstract View getCancelView();

    /**
     * The default null skips title setup entirely; a subclass overrides this to display
     * mDialogTitle.
     */
    public TextView getDialogTitleView() {
        return null;
    }

    public ShareDialogBuilder setUrl(String url) {
        mUrl = url;
        return this;
    }

    public ShareDialogBuilder setUrlTitle(String urlTitle) {
        mUrlTitle = urlTitle;
        return this;
    }

    public ShareDialogBuilder setCourseTitle(String courseTitle) {
        mCourseTitle = courseTitle;
        return this;
    }

    public ShareDialogBuilder setContent(String content) {
        mContent = content;
        return this;
    }

    public String getSinaContent() {
        return mSinaContent;
    }

    public ShareDialogBuilder setSinaContent(String sinaContent) {
        mSinaContent = sinaContent;
        return this;
    }

    /**
     * Null or empty input restores the default five platforms. Otherwise ids are mapped in the
     * given order, duplicates are kept and ids outside 0, 1, 2, 4 and 5 are dropped, so {2, 0, 3}
     * yields WEIXIN_CIRCLE then SINA.
     */
    public ShareDialogBuilder setPlatformList(int[] platformList) {
        if (platformList == null || platformList.length <= 0) {
            sharePlatformList = DEFAULT_SHARE_PLATFORM;
        } else {
            List<SHARE_MEDIA> mediaList = new ArrayList<SHARE_MEDIA>(platformList.length);
            // platform ids: 0 weibo, 1 wechat, 2 wechat moments, 4 qq, 5 qzone
            for (int platformId : platformList) {
                switch (platformId) {
                    case 0:
                        mediaList.add(SHARE_MEDIA.SINA);
                        break;
                    case 4:
                        mediaList.add(SHARE_MEDIA.QQ);
                        break;
                    case 5:
                        mediaList.add(SHARE_MEDIA.QZONE);
                        break;
                    case 1:
                        mediaList.add(SHARE_MEDIA.WEIXIN);
                        break;
                    case 2:
                        mediaList.add(SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                }
            }
            sharePlatformList = mediaList;
        }
        return this;
    }

    protected ShareDialogBuilder setDialogTitle(String dialogTitle) {
        mDialogTitle = dialogTitle;
        return this;
    }

    protected ShareDialogBuilder setThumbImg(String thumbImg) {
        mThumbImg = thumbImg;
        return this;
    }

    private void initData() {
        // A null return means there is no cancel control. getCancelView is called twice here, so
        // it should return the same view each time.
        if (getCancelView() != null) {
            getCancelView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }
        // An empty or null title hides the view. Otherwise the title is parsed as HTML, so markup
        // in it renders styled.
        if (getDialogTitleView() != null) {
            getDialogTitleView().setVisibility(TextUtils.isEmpty(mDialogTitle) ? View.GONE : View.VISIBLE);
            getDialogTitleView().setText(TextUtils.isEmpty(mDialogTitle) ? ""
                    : Html.fromHtml(mDialogTitle));
        }
        ShareAdapter adapter = new ShareAdapter(mContext);
        adapter.setDatas(initShareItem(sharePlatformList));
        // With fewer than three platforms the column count equals the item count; for example, two
        // items give two columns filling the row. Three or more items keep the layout's own column
        // setting.
        if (sharePlatformList.size() < 3) {
            getGridView().setNumColumns(sharePlatformList.size());
        }
        getGridView().setAdapter(adapter);
        getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The order matches sharePlatformList because initShareItem preserves input order,
                // so position maps straight to the tapped cell.
                ShareItem shareItem = adapter.getDatas().get(position);
                switch (shareItem.platform) {
                    case WEIXIN:
                        // Each WeChat and QQ case tags mUrl with shareChannel and its own platform
                        // constant. Each posts its success code, or -1 if the share call returns
                        // false.
                        String wxUrl=KcShareUtilsKt.getChannelStr(shareChannel, KcShareUtilsKt.getSHARE_PLATFORM_WEIXIN_FRIENDS(), mUrl);
                        trackerType(ShareUtils.getShareTypeByShareMedia(SHARE_MEDIA.WEIXIN));
                        if (
                                ShareUtils.shareToWeixin(mContext, mContent, mUrlTitle, mContent, null, mThumbImg, wxUrl)) {
                            resultLiveData.postValue(1);
                        } else {
                            resultLiveData.postValue(-1);
                        }
                        break;
                    case SINA:
                        trackerType(ShareUtils.getShareTypeByShareMedia(SHARE_MEDIA.SINA));
                        // The Weibo case skips the channel URL and shares getSinaContent and
                        // getImgUrl instead of mContent and the link.
                        if (ShareUtils.shareToSina(mContext, getSinaContent(), null, null, getImgUrl(), mThumbImg, null)) {
                            resultLiveData.postValue(2);
                        } else {
                            resultLiveData.postValue(-1);
                        }
                        break;
                    case WEIXIN_CIRCLE:
                        String weChatFriendUrl=KcShareUtilsKt.getChannelStr(shareChannel, KcShareUtilsKt.getSHARE_PLATFORM_WEIXIN_CIRCLE(), mUrl);
                        trackerType(ShareUtils.getShareTypeByShareMedia(SHARE_MEDIA.WEIXIN_CIRCLE));
                        if (ShareUtils.shareToWeixinCircle(mContext, mContent, mUrlTitle, mContent, null, mThumbImg,
                                weChatFriendUrl)) {
                            resultLiveData.postValue(0);
                        } else {
                            resultLiveData.postValue(-1);
                        }
                        break;
                    case QQ:
                        String qqFriendUrl=KcShareUtilsKt.getChannelStr(shareChannel, KcShareUtilsKt.getSHARE_PLATFORM_QQ_FRIENDS(), mUrl);
                        trackerType(ShareUtils.getShareTypeByShareMedia(SHARE_MEDIA.QQ));
                        if (ShareUtils.shareToQQ(mContext, mContent, mUrlTitle, mContent, null, mThumbImg, qqFriendUrl)) {
                            resultLiveData.postValue(3);
                        } else {
                            resultLiveData.postValue(-1);
                        }
                        break;
                    case QZONE:
                        String qqSpaceUrl=KcShareUtilsKt.getChannelStr(shareChannel, KcShareUtilsKt.getSHARE_PLATFORM_QQ_SPACE(), mUrl);
                        trackerType(ShareUtils.getShareTypeByShareMedia(SHARE_MEDIA.QZONE));
                        if (ShareUtils.shareToQZone(mContext, mContent, mUrlTitle, mContent, null, mThumbImg,
                                qqSpaceUrl)) {
                            resultLiveData.postValue(4);
                        } else {
                            resultLiveData.postValue(-1);
                        }
                        break;
                }
                // The dialog is dismissed after every tap, whatever the share result.
                mDialog.dismiss();
            }
        });
    }

    /**
     * Sends a shareChannelClick event only when the host activity implements PageInfoInterface and
     * is not an ArticleActivity; in any other case the tap is not recorded.
     */
    private void trackerType(String type) {
        if (!(mContext instanceof PageInfoInterface)) {
            return;
        }
        if (mContext instanceof ArticleActivity) {
            return;
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", type);
        Tracker.INSTANCE.tracker(((PageInfoInterface) mContext).pageInfo(), AppEvent.shareChannelClick, paramsMap);
    }

    /**
     * Builds one ShareItem per platform, in input order, with its label and icon. A platform
     * outside the five cases would keep a null title and an icon of 0.
     */
    private List<ShareItem> initShareItem(List<SHARE_MEDIA> platforms) {
        List<ShareItem> list = new ArrayList<>();
        for (SHARE_MEDIA name : platforms) {
            ShareItem item = new ShareItem();
            item.platform = name;
            switch (name) {
                case WEIXIN:
                    item.title = "微信好友";
                    item.icon = R.drawable.ic_share_wechat;
                    break;
                case SINA:
                    item.title = "新浪微博";
                    item.icon = R.drawable.ic_share_weibo;
                    break;
                case WEIXIN_CIRCLE:
                    item.title = "微信朋友圈";
                    item.icon = R.drawable.ic_share_wechatfriend;
                    break;
                case QQ:
                    item.title = "QQ好友";
                    item.icon = R.drawable.ic_share_qqtfriend;
                    break;
                case QZONE:
                    item.title = "QQ空间";
                    item.icon = R.drawable.ic_share_qzone;
                    break;
            }
            list.add(item);
        }
        return list;
    }

    /**
     * Delegates both the item layout and the cell binding to the subclass, so each subclass owns
     * the cell look while the base class owns the GridView click handling.
     */
    private class ShareAdapter extends DataBindingAdapter<ShareItem> {

        public ShareAdapter(Context context) {
            super(context);
        }

        @Override
        public IViewHolder<ShareItem, ViewDataBinding> createViewHolder(int viewType) {

            return new IViewHolder<ShareItem, ViewDataBinding>() {

                @Override
                public void reset(ViewDataBinding viewDataBinding) {

                }

                @Override
                public void onSetView(ShareItem item, ViewDataBinding viewDataBinding, int position) {
                    setAdapterView(item, viewDataBinding, position);
                }

                @Override
                public int getItemLayout() {
                    return getAdapterItemViewId();
                }

            };
        }
    }

    /**
     * Joins the web host with the id; for example, courseId 42 gives the web host followed by
     * /course/detail-42.html.
     */
    public static String getShareCourseUrl(String courseId) {
        return EnvConfig.INSTANCE.getWebHost() + "/course/detail-" + courseId + ".html";
    }

    /**
     * Uses the API host rather than the web host, and passes skuId as a query parameter.
     */
    public static String getShareGoodsUrl(String skuId) {
        return EnvConfig.INSTANCE.getApiHost() + "/detail.html?skuId=" + skuId;
    }

    public static String getShareLiveUrl(String lessonId) {
        return EnvConfig.INSTANCE.getWebHost() + "/act/live/" + lessonId + ".html";
    }

    /**
     * Holds one grid cell: its label, its drawable resource id and the platform that a tap on it
     * shares to.
     */
    protected static class ShareItem {
        public String title;
        public int icon;
        public SHARE_MEDIA platform;
    }
}
