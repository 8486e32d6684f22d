/*
 * Stores a playback position per room as text, in a file named from the room id through Utils, and
 * reads it back as a float.
 */
package com.galtabex.live.main.model.livedomain.playback;

import android.text.TextUtils;

import com.galtabex.live.Env;
import com.galtabex.live.utils.Utils;

/**
 * 回放进度存储
 */
public class PlayProgress {
    public static final String ROOM_PROGRESS = "room_progress";

    public static void save(float currentPos, String roomId) {
        Utils.writeStringToFile(Env.INSTANCE.getSApp(), String.valueOf(currentPos), getKey(roomId));
    }

    public static float get(String roomId) {
        String progress = Utils.readStringFromFile(Env.INSTANCE.getSApp(), getKey(roomId));
        float pos = 0;
        if (!TextUtils.isEmpty(progress)) {
            try {
                // Parse errors are swallowed, so get returns 0 for missing, empty or unparsable
                // content.
                pos = Float.valueOf(progress);
            } catch (Exception e) {
            }
        }
        return pos;
    }

    private static String getKey(String roomId) {
        // The room id is appended as is; a null id gives the key "room_progressnull".
        return ROOM_PROGRESS + roomId;
    }
}
