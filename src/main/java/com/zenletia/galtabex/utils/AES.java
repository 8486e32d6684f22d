package com.zenletia.galtabex.utils;

import java.util.UUID;

/**
 * Device id generation.
 */
public class AES {

    private AES() {
    }

    /**
     * A new device-unique id (DUID) for the app's install channel: the channel, then 32 random hex
     * digits.
     */
    public static String genDuid(String channel) {
        return channel + UUID.randomUUID().toString().replace("-", "");
    }
}
