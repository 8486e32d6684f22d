package com.galtabex.live.model.http.bean

/**
 * Room config from liveadmin/api/room/config (read by Gson): the room's state (1 live, 2 and 3
 * playback), its features and the base URLs of the courseware PDFs, tried in order.
 */
class InitInfo {
    var room: Room? = null
    var feature: Feature? = null
    var pptRepos: List<String> = emptyList()

    class Room {
        var state: Int = 0
    }

    class Feature {
        /**
         * 1: playback is served from the CDN as chips.
         */
        var cdnPlayback: Int = 0
    }

    override fun toString(): String {
        return "InitInfo(state=${room?.state}, cdnPlayback=${feature?.cdnPlayback}, pptRepos=$pptRepos)"
    }
}
