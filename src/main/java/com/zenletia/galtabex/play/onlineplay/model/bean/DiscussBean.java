package com.zenletia.galtabex.play.onlineplay.model.bean;

import java.util.Objects;

/**
 * One comment of the live room's chat, as the player page reports it. A comment is the same
 * comment when its sender, text, time and role are the same; updateTime is when this app received
 * it, used only for ordering.
 */
public class DiscussBean {
    public String nickname;
    public String content;
    /** When the comment was sent, in ms. */
    public long timestamp;
    /** 1 teacher, 4 assistant, anything else or null a student. */
    public Integer role;
    public long updateTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DiscussBean)) {
            return false;
        }
        DiscussBean that = (DiscussBean) o;
        return timestamp == that.timestamp
                && Objects.equals(nickname, that.nickname)
                && Objects.equals(content, that.content)
                && Objects.equals(role, that.role);
    }

    @Override
    public int hashCode() {
        return Objects.hash(nickname, content, timestamp, role);
    }
}
