/*
 * Stand-in for ExoPlayer 2.9-2.11's ExtractorMediaSource (removed in 2.12; the build has the served
 * exoplayer 2.14.2): its Factory makes the 2.14 ProgressiveMediaSource, which plays the same
 * progressive streams (MP4, MP3, FLV, ...) with the default extractors.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource {

    private ExtractorMediaSource() {
    }

    public static final class Factory {

        private final ProgressiveMediaSource.Factory factory;

        public Factory(DataSource.Factory dataSourceFactory) {
            factory = new ProgressiveMediaSource.Factory(dataSourceFactory);
        }

        public MediaSource createMediaSource(Uri uri) {
            return factory.createMediaSource(MediaItem.fromUri(uri));
        }
    }
}
