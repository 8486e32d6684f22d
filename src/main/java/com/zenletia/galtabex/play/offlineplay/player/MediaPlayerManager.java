package com.zenletia.galtabex.play.offlineplay.player;

import com.zenletia.galtabex.dataPacket.media.mp3.model.AbsMediaPlayerManager;
import com.zenletia.galtabex.download.DownLoadFileUtils;
import com.zenletia.galtabex.lesson.db.IDownloadLesson;

/**
 * The one MediaPlayer of the offline lesson player, playing a downloaded lesson from where it was
 * saved. Stopping releases it; the next getInstance makes a new one.
 */
public class MediaPlayerManager extends AbsMediaPlayerManager<IDownloadLesson> {

    private static MediaPlayerManager sInstance;

    private MediaPlayerManager() {
    }

    public static synchronized MediaPlayerManager getInstance() {
        if (sInstance == null) {
            sInstance = new MediaPlayerManager();
        }
        return sInstance;
    }

    @Override
    protected String getSavePath(IDownloadLesson lesson) {
        return DownLoadFileUtils.INSTANCE.getSavedPath(lesson);
    }

    @Override
    public void clearMemnory() {
        synchronized (MediaPlayerManager.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }
}
