/*
 * Builds fresh String-to-String parameter maps for server requests: port lists, port selection,
 * playback info and init. Each method creates a new HashMap, and every one of them sets device to
 * "3". Login data comes from Env.INSTANCE.getSLogin(), and user fields are added only when a login
 * is present.
 */
package com.galtabex.live.main.model.livedomain;

import com.galtabex.live.Env;
import com.galtabex.live.KliveImp;
import com.galtabex.live.main.model.livedomain.datasource.online.socket.bean.DelayedPort;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParamsFactory {
    private static final String TAG = "ParamsFactory";

    public static Map<String, String> createPortListParams() {
        Map<String, String> map = new HashMap<>();
        map.put("device", "3");
        map.put("size", "20");
        if (Env.INSTANCE.getSLogin() != null)
            map.put("uid", Env.INSTANCE.getSLogin().userId);
        return map;
    }

    /**
     * A null or empty ignorePorts leaves out the "ignore" key entirely, while a list such as [3,
     * 7, 12] becomes "ignore" = "3,7,12".
     */
    public static Map<String, String> createNewPortListParams(List<Integer> ignorePorts) {
        Map<String, String> map = new HashMap<>();

        if (Env.INSTANCE.getSLogin() != null && Env.INSTANCE.getSLogin().roomId != null)
            map.put("roomId", Env.INSTANCE.getSLogin().roomId);

        map.put("device", "3");
        map.put("size", "20");

        if (Env.INSTANCE.getSLogin() != null) {
            map.put("uid", Env.INSTANCE.getSLogin().userId);
        }
        if (ignorePorts != null && !ignorePorts.isEmpty()) {
            StringBuilder ignoreStr = new StringBuilder();
            // Each Integer is unboxed into an int, so a null element in the list throws a
            // NullPointerException.
            for (int ignore : ignorePorts) {
                // A comma goes in only before the second and later entries, which keeps the joined
                // string free of a leading or trailing comma.
                if (ignoreStr.length() > 0)
                    ignoreStr.append(",");
                ignoreStr.append(ignore);
            }
            map.put("ignore", ignoreStr.toString());
        }
        return map;
    }

    public static Map<String, String> createSelectPortListParams(String content, DelayedPort savedPort) {
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        if (Env.INSTANCE.getSLogin() != null)
            map.put("uid", Env.INSTANCE.getSLogin().userId);

        // Unlike createNewPortListParams, roomId is put without a null check, so the map may hold
        // a null value under "roomId".
        if (Env.INSTANCE.getSLogin() != null)
            map.put("roomId", Env.INSTANCE.getSLogin().roomId);

        map.put("device", "3");
        // savedPort.port must be non-null here, since its id is both logged and sent as "lu".
        if (savedPort != null) {
            KliveImp.INSTANCE.log(TAG, "savedport:" + savedPort.port.getId());
            map.put("lu", savedPort.port.getId() + "");
        }
        return map;
    }

    /**
     * Carries no uid; it sends the channel id as roomId, with role fixed at "2".
     */
    public static Map<String, String> createPlayBackInfoParams(String channelId) {
        Map<String, String> map = new HashMap<>();
        map.put("roomId", channelId);
        map.put("device", "3");
        map.put("role", "2");
        return map;
    }

    public static Map<String, String> createInitParams(String channelId) {
        Map<String, String> map = new HashMap<>();
        map.put("roomId", channelId);
        map.put("device", "3");
        if (Env.INSTANCE.getSLogin() != null)
            map.put("uid", Env.INSTANCE.getSLogin().userId);
        return map;
    }

}
