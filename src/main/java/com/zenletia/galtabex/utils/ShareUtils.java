/*
 * Wraps the Umeng ShareAction API to send text, web links and images to the SHARE_MEDIA QQ, QZONE,
 * WEIXIN, WEIXIN_CIRCLE and SINA targets. Each public shareTo* method first checks that the target
 * app is installed. That check shows a warning toast when it fails, and otherwise the method hands
 * its arguments to the private share method. share builds UMWeb and UMImage media and attaches a
 * listener that toasts the outcome and records it for analytics. launchShareToPlatform maps a
 * numeric platform code from a ShareData.JSShareBean onto those methods and logs a click event,
 * while the bitmap methods use the caller's listener instead. Two switch tables translate
 * SHARE_MEDIA into analytics type codes and report channel names.
 */
package com.zenletia.galtabex.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.galtabex.library.base.kc.ToastUtils;
import com.galtabex.library.base.utils.DialogUtils;
import com.galtabex.library.base.utils.XLoggerUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zenletia.galtabex.R;
import com.zenletia.galtabex.common.model.ShareSloganMappingModel;
import com.zenletia.galtabex.common.model.bean.ShareData;
import com.zenletia.galtabex.common.model.bean.ShareSloganMapping;
import com.zenletia.galtabex.common.network.KcNet;
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit;
import com.zenletia.galtabex.common.share.KcShareUtilsKt;
import com.zenletia.galtabex.tracker.PageInfoInterface;
import com.zenletia.galtabex.tracker.Tracker;
import com.zenletia.galtabex.tracker.config.AppEvent;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 与友盟相关。
 */

public class ShareUtils {

    private static final String TAG = ShareUtils.class.getSimpleName();

    /**
     * 分享到QQ，未安装QQ时返回false
     */
    public static final Boolean shareToQQ(Activity activity, String content, String urlTitle, String description,
                              String img, String thumbImg, String url) {
        // Returns false without sharing when the QQ package is missing, because isInstalledQQ has
        // already shown the toast. Otherwise it returns share's result, which is true once the
        // request is dispatched, not when the share succeeds.
        if (isInstalledQQ(activity)){
            return share(activity, content, urlTitle, description,
                    img, thumbImg, url, SHARE_MEDIA.QQ);
        }else {
            return false;
        }
    }

    /**
     * Uses the same QQ package gate as shareToQQ, since this target also relies on that app, but
     * posts to SHARE_MEDIA.QZONE.
     */
    public static final Boolean shareToQZone(Activity activity, String content, String urlTitle, String description,
                                 String img, String thumbImg, String url) {
        if (isInstalledQQ(activity)) {
            return share(activity, content, urlTitle, description,
                    img, thumbImg, url, SHARE_MEDIA.QZONE);
        }else {
            return false;
        }

    }

    public static final Boolean shareToWeixin(Activity activity, String content, String urlTitle, String description,
                                  String img, String thumbImg, String url) {
        // Gated on the IWXAPI installed check rather than a package lookup; returns false when it
        // fails.
        if (isInstalledWechat(activity)) {
            return share(activity, content, urlTitle, description,
                    img, thumbImg, url, SHARE_MEDIA.WEIXIN);
        }else {
            return false;
        }
    }

    /**
     * 是否可以分享到微信
     * @param activity
     * @return
     */
    public static boolean isInstalledWechat(Activity activity) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        // The IWXAPI instance is created on each call and used only for this check. The warning
        // toast is raised here on false, so every shareTo* caller can simply return false.
        boolean isPaySupported = wxApi.isWXAppInstalled();
        if (!isPaySupported) {
            ToastUtils.INSTANCE.show(R.drawable.ic_kc_toast_warn, R.string.warning_not_install_wechat);
        }
        return isPaySupported;
    }
    /**
     * 是否可以分享到QQ
     * @param activity
     * @return
     */
    public static boolean isInstalledQQ(Activity activity) {

        // Checked by package name through Tools.isAppInstalled; the toast below is a side effect
        // of every negative check.
        boolean isPaySupported = isInstalledApp("com.tencent.mobileqq");
        if (!isPaySupported) {
            ToastUtils.INSTANCE.show(R.drawable.ic_kc_toast_warn, R.string.warning_not_install_qq);
        }
        return isPaySupported;
    }

    public static final Boolean shareToWeixinCircle(Activity activity, String content, String urlTitle, String description,
                                        String img, String thumbImg, String url) {
        // Posts to SHARE_MEDIA.WEIXIN_CIRCLE behind the same gate as shareToWeixin.
        if (isInstalledWechat(activity)) {
            return share(activity, content, urlTitle, description,
                    img, thumbImg, url, SHARE_MEDIA.WEIXIN_CIRCLE);
        }else {
            return false;
        }
    }

    public static final Boolean shareToSina(Activity activity, String content, String urlTitle, String description,
                                String img, String thumbImg, String url) {
        // The Weibo package gate works like isInstalledQQ, with its own warning string.
        if (isInstalledWeiBo(activity)) {
            return share(activity, content, urlTitle, description,
                    img, thumbImg, url, SHARE_MEDIA.SINA);
        }else {
            return false;
        }
    }

    /**
     * 是否可以分享到微博
     * @param activity
     * @return
     */
    public static boolean isInstalledWeiBo(Activity activity) {

        boolean isPaySupported = isInstalledApp("com.sina.weibo");
        if (!isPaySupported) {
            ToastUtils.INSTANCE.show(R.drawable.ic_kc_toast_warn, R.string.warning_not_install_weibo);
        }
        return isPaySupported;
    }

    private static boolean isInstalledApp(String packageStr) {
        return Tools.isAppInstalled(packageStr);

    }

    public static final void shareBitmapToWeixin(Activity mActivity, Bitmap bitmap, UMShareListener umShareListener){
        // Despite the method name, the target is SHARE_MEDIA.WEIXIN_CIRCLE; install checking,
        // compression and the loading dialog all come from shareBitmapToPlatform.
        shareBitmapToPlatform(mActivity, bitmap, SHARE_MEDIA.WEIXIN_CIRCLE, umShareListener);
    }

    public static final void shareBitmapToSina(Activity mActivity, Bitmap bitmap, UMShareListener umShareListener) {
        // Unlike shareBitmapToPlatform, this makes no install check and sets no thumbnail; the
        // post carries a fixed promotional text plus the image.
        UMImage image = new UMImage(mActivity, bitmap);//bitmap文件

        image.compressStyle = UMImage.CompressStyle.QUALITY;
        image.compressFormat = Bitmap.CompressFormat.PNG;

        // The loading dialog is shown just before dispatch and this method does not hide it; the
        // share result is delivered only to the caller's listener.
        showLoadingDialogWithoutBg(mActivity);

        new ShareAction(mActivity).withText("越努力，越幸运。我的努力考虫见证，http://a.app.qq.com/o/simple.jsp?pkgname=com.zenletia.galtabex").setPlatform(SHARE_MEDIA.SINA).
                setCallback(umShareListener).withMedia(image).share();
    }

    private static void showLoadingDialogWithoutBg(Activity mActivity) {
        DialogUtils.INSTANCE.showLoadingDialogWithoutBg(mActivity, R.drawable.ic_toast_loading, R.color.white);
    }

    public static final void shareBitmapToPlatform(Activity mActivity, Bitmap bitmap, SHARE_MEDIA media, UMShareListener umShareListener) {

        // Install checks run before the dialog is shown, so a missing app returns without starting
        // a share; media other than SINA, WEIXIN and WEIXIN_CIRCLE skip both checks.
        if (SHARE_MEDIA.SINA == media) {
            if(!isInstalledWeiBo(mActivity)) {
                ToastUtils.INSTANCE.show(R.drawable.ic_kc_toast_warn, R.string.warning_not_install_weibo);
                return;
            }
        }

        if (SHARE_MEDIA.WEIXIN == media ||SHARE_MEDIA.WEIXIN_CIRCLE == media) {
            if(!isInstalledWechat(mActivity)) {
                ToastUtils.INSTANCE.show(R.drawable.ic_kc_toast_warn, R.string.warning_not_install_wechat);
                return;
            }
        }

        UMImage image = new UMImage(mActivity, bitmap);//bitmap文件
        // The same bitmap serves as both the shared image and its thumbnail.
        image.setThumb(new UMImage(mActivity,bitmap));//缩略图

        image.compressStyle = UMImage.CompressStyle.QUALITY;
        image.compressFormat = Bitmap.CompressFormat.PNG;

        showLoadingDialogWithoutBg(mActivity);

        new ShareAction(mActivity).setPlatform(media).
                setCallback(umShareListener).withMedia(image).share();
    }

    /**
     * Builds one ShareAction from the string arguments and returns true as soon as share() is
     * called; the real outcome reaches only the listener below.
     */
    private static final Boolean share(Activity activity, String content, String urlTitle, String description,
                                       String img, String thumbImg, final String url, final SHARE_MEDIA platform) {

        XLoggerUtils.i(TAG, "share to " + platform + " ");

        UMImage image = null;
        UMWeb web;

        ShareAction action = new ShareAction(activity);

        UMImage thumb;
        // The thumbnail defaults to thumbImg when given, otherwise to the bundled share logo.
        if(!TextUtils.isEmpty(thumbImg)) {
            thumb = new UMImage(activity, thumbImg);   // 缩略图（大图）
        }else {
            thumb = new UMImage(activity, R.drawable.ic_share_logo);
        }

        // A non-empty img replaces that thumbnail with img itself, so thumbImg is ignored whenever
        // img is set: img "a.png" with thumbImg "b.png" gives a link thumbnail of a.png.
        if(!TextUtils.isEmpty(img)) {   //传图片
            image = new UMImage(activity, img);
            thumb = new UMImage(activity, img);  // 缩略图(小图)
            image.setThumb(thumb);
        }

        // Only a non-empty url produces a link card; without it the share is text plus the
        // optional image.
        if(!TextUtils.isEmpty(url)) {  //传url
            web = new UMWeb(url);
            web.setTitle(urlTitle);//标题
            web.setThumb(thumb);  //缩略图
            web.setDescription(description);//描述
            action.withMedia(web);

            XLoggerUtils.i(TAG, "set url " + url);
        }

        XLoggerUtils.i(TAG, "text = " + content);
        action.withText(content);
        action.setPlatform(platform);

        // The image is attached after the link, so when both exist the action carries both media.
        if(image != null)   action.withMedia(image);

        action.setCallback(new UMShareListener() {
                    /**
                     * @descrption 分享开始的回调
                     * @param iShareMedia 平台类型
                     */
                    @Override
                    public void onStart(SHARE_MEDIA iShareMedia) {
                    }

                    /**
                     * @descrption 分享成功的回调
                     * @param share_media 平台类型
                     */
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // A course id is found only for URLs matching getCourseIdFromUrl's
                        // patterns. An empty id skips the server report, but the toast and
                        // tracking below still run.
                        if (url != null && !getCourseIdFromUrl(url).isEmpty()) {
                            addShenCeEventFromShareSuccess(getCourseIdFromUrl(url), platform);
                        }
                        XLoggerUtils.i(TAG, "SUCCESS");

                        ToastUtils.INSTANCE.show(R.drawable.ic_kc_toast_success, "分享成功");
                        // Status codes sent to trackerShareFeedback are 1 for success, 0 for error
                        // and 2 for cancel.
                        trackerShareFeedback(share_media, activity, "1", url);
                    }

                    /**
                     * @descrption 分享失败的回调
                     * @param share_media 平台类型
                     */
                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        XLoggerUtils.i(TAG, "FAIL");
                        ToastUtils.INSTANCE.show(R.drawable.ic_kc_toast_warn, "分享失败");
                        trackerShareFeedback(share_media, activity, "0", url);
                    }

                    /**
                     * @descrption 分享取消的回调
                     * @param share_media 平台类型
                     */
                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        XLoggerUtils.i(TAG, "CANCEL");
                        ToastUtils.INSTANCE.show(R.drawable.ic_kc_toast_warn, "取消分享");
                        trackerShareFeedback(share_media, activity, "2", url);
                    }
                }
        );
        action.share();
        return true;
    }

    private static void trackerShareFeedback(SHARE_MEDIA action, Activity mActivity, String status, String url) {
        // Records nothing unless the activity implements PageInfoInterface, which supplies the
        // page info. The type uses getShareTypeByShareMedia's codes, and content is the shared
        // URL, which can be null.
        if (mActivity instanceof PageInfoInterface) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", getShareTypeByShareMedia(action));
            map.put("status", status);
            map.put("content", url);
            Tracker.INSTANCE.tracker(((PageInfoInterface) mActivity).pageInfo(), AppEvent.shareChannelResult, map);
        }
    }

    /**
     * Builds the Weibo post text from the slogan for wsType, then the title inside 【】, then the
     * link. With shareChannel "abc" the link becomes url + "?c=abc_" followed by the Weibo channel
     * constant. A null or empty shareChannel leaves the url unchanged.
     */
    public static final String getShareSinaCourseContent(String title, String shareChannel, String url, int wsType) {
        // need we add ?c=shareChannel to the share link?
        String shareChannelPrefix = null;
        String needAppendUrl = null;
        if (!TextUtils.isEmpty(shareChannel)) {
            shareChannelPrefix = shareChannel + "_" + KcShareUtilsKt.getSHARE_CHANNEL_WEIBO();
        }
        if (TextUtils.isEmpty(shareChannelPrefix)) {
            needAppendUrl = url;
        } else {
            needAppendUrl = url + "?c=" + shareChannelPrefix;
        }

        ShareSloganMapping shareSloganMapping = ShareSloganMappingModel.Companion.findMapping(wsType);

        return shareSloganMapping.getShareContent() + "【" + title + "】：" + needAppendUrl;
    }

    public static void addShenCeEventFromShareSuccess(String courseId, SHARE_MEDIA actions) {
        // Sends the course id and the channel name from getShareChannelByPlatform through
        // KCSuperRetrofit with a null callback, so the response is not handled here.
        KCSuperRetrofit.sendKCRequest(KcNet.getCommonRequest().upSAForShare(courseId, getShareChannelByPlatform(actions)), null);
    }

    private static String getCourseIdFromUrl(String url) {
        // 先匹配 detail-<id>.html，再匹配 _<id>_ 形式的地址
        Pattern detailPattern = Pattern.compile("detail-(\\d+)\\.html");
        Matcher detailMatcher = detailPattern.matcher(url);

        //如果内容能按照这个规则匹配
        if (detailMatcher.find()) {
            return detailMatcher.group(1);
        }

        // The greedy leading .* makes this pick the last _digits_ run, so "a_1_2_b" yields "2".
        Pattern underscorePattern = Pattern.compile(".*\\_(\\d+)\\_.*");
        Matcher underscoreMatcher = underscorePattern.matcher(url);
        if (underscoreMatcher.find()) {
            return underscoreMatcher.group(1);
        }

        // An empty string means no course id; the listener checks isEmpty rather than null.
        return "";
    }

    private static void trackerType(Context mActivity, String type) {
        // Logs a shareChannelClick event with the type code, again only for activities
        // implementing PageInfoInterface.
        if (mActivity instanceof PageInfoInterface) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", type);
            Tracker.INSTANCE.tracker(((PageInfoInterface) mActivity).pageInfo(), AppEvent.shareChannelClick, map);
        }
    }

    private static String getShareChannelByPlatform(SHARE_MEDIA media) {
        // These channel names go with the share report, and any media not listed falls back to
        // "Weixin".
        String platform = "Weixin";
        switch (media) {
            case WEIXIN:
                platform = "Weixin";
                break;
            case WEIXIN_CIRCLE:
                platform = "WeixinCircle";
                break;
            case QQ:
                platform = "QQ";
                break;
            case QZONE:
                platform = "QZone";
                break;
            case SINA:
                platform = "Weibo";
                break;
            default:
                break;
        }
        return platform;
    }

    /**
     * Dispatches a JS-supplied share item by its numeric platform code, using the same codes that
     * getShareTypeByShareMedia produces. Unknown codes, including 3, return false and log nothing.
     * For known codes the click event is logged after the attempt, whether or not the app was
     * installed.
     */
    public static Boolean launchShareToPlatform(Activity context, ShareData.JSShareBean shareItem, String shareChannel) {
        String img = shareItem.img;
        String mUrlTitle = shareItem.title;
        String mContent = shareItem.content;
        // The link is rewritten by getChannelStr from the channel and platform before any branch
        // uses it.
        String url = KcShareUtilsKt.getChannelStr(shareChannel, shareItem.platform, shareItem.url);
        Boolean shareResult = false;
        switch (shareItem.platform) {
            case 0:
                //新浪微博
                shareResult = ShareUtils.shareToSina(context, url, null, null, img, shareItem.thumbImg, null);
                ShareUtils.trackerType(context, getShareTypeByShareMedia(SHARE_MEDIA.SINA));
                break;
            case 1:
                //微信
                shareResult = ShareUtils.shareToWeixin(context, mContent, mUrlTitle, mContent, null, shareItem.thumbImg, url);
                ShareUtils.trackerType(context, getShareTypeByShareMedia(SHARE_MEDIA.WEIXIN));
                break;
            case 2:
                //微信朋友圈
                shareResult = ShareUtils.shareToWeixinCircle(context, mContent, mUrlTitle, mContent, null, shareItem.thumbImg, url);
                ShareUtils.trackerType(context, getShareTypeByShareMedia(SHARE_MEDIA.WEIXIN_CIRCLE));
                break;
            case 4:
                //qq
                shareResult = ShareUtils.shareToQQ(context, mContent, mUrlTitle, mContent, null, shareItem.thumbImg, url);
                ShareUtils.trackerType(context, getShareTypeByShareMedia(SHARE_MEDIA.QQ));
                break;
            case 5:
                //qq空间
                shareResult = ShareUtils.shareToQZone(context, mContent, mUrlTitle, mContent, null, shareItem.thumbImg, url);
                ShareUtils.trackerType(context, getShareTypeByShareMedia(SHARE_MEDIA.QZONE));
                break;
            default:
                break;
        }
        return shareResult;
    }

    public static String getShareTypeByShareMedia(SHARE_MEDIA shareMedia) {
        // These type codes mirror the platform codes used in launchShareToPlatform, so click and
        // result events share one numbering; unlisted media count as "1".
        String type = "1";
        switch (shareMedia) {
            case WEIXIN:
                type = "1";
                break;
            case WEIXIN_CIRCLE:
                type = "2";
                break;
            case QQ:
                type = "4";
                break;
            case QZONE:
                type = "5";
                break;
            case SINA:
                type = "0";
                break;
            default:
                break;
        }
        return type;
    }
}
