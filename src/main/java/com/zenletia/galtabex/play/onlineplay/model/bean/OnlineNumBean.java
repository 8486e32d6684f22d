package com.zenletia.galtabex.play.onlineplay.model.bean;

/**
 * The number of people in the live room, as the player page reports it.
 */
public class OnlineNumBean {
    public int num;
}
