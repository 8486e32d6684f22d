/*
 * Server reply holding a stream URL, its start time and a share-button flag exposed as a boolean.
 */
package com.zenletia.galtabex.play.onlineplay.model.bean;

public class LivePlayUrl {

    /**是否开启分享**/
    private int needShowShareButton;
    /**直播流地址**/
    private String url;
    /**直播开始时间**/
    private long stime;

    public boolean getNeedShowShareButton() {
        // Any non-zero value counts as true: 0 gives false, while 1 or 2 give true.
        return needShowShareButton != 0;
    }

    public void setNeedShowShareButton(int needShowShareButton) {
        this.needShowShareButton = needShowShareButton;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getStime() {
        return stime;
    }

    @Override
    public String toString() {
        // Only the URL is printed.
        return "LivePlayUrl{" +
                "url='" + url + '\'' +
                '}';
    }
}
