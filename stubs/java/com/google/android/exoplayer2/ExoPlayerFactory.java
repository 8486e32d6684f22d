/*
 * Stand-in for ExoPlayer 2.9-2.11's ExoPlayerFactory (removed in 2.12; the build has the served
 * exoplayer 2.14.2): builds the SimpleExoPlayer with the 2.14 Builder.
 */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, RenderersFactory renderersFactory,
                                                    TrackSelector trackSelector) {
        return new SimpleExoPlayer.Builder(context, renderersFactory).setTrackSelector(trackSelector).build();
    }
}
