package com.zenletia.galtabex.play.onlineplay.model.bean;

import java.util.List;

/**
 * A batch of chat comments from the player page; init marks a full list that replaces the shown
 * one.
 */
public class DiscussList {
    public boolean init;
    public List<DiscussBean> comments;
}
