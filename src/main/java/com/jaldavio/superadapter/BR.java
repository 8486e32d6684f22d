/*
 * Maps 52 names to int ids: the values run without gaps from 0 for _all up to 51 for viewModel,
 * and each name's value is its rank in alphabetical order, so BR.data is 7 because six names sort
 * before it.
 */
package com.jaldavio.superadapter;

/**
 * Only static final int constants and no methods; callers read the fields directly, for example
 * BR.title, which is 46.
 */
public class BR {
  /**
   * _all sorts ahead of every lowercase name and takes 0, the lowest id.
   */
  public static final int _all = 0;

  public static final int cameraOpened = 1;

  public static final int clickable = 2;

  public static final int content = 3;

  public static final int ctime = 4;

  public static final int currServer = 5;

  public static final int currentTime = 6;

  public static final int data = 7;

  public static final int delayedPort = 8;

  public static final int discuss = 9;

  public static final int enabled = 10;

  public static final int flag = 11;

  public static final int freeBrain = 12;

  public static final int gag = 13;

  public static final int gestureForword = 14;

  public static final int gestureForwordStr = 15;

  public static final int gestureVisible = 16;

  public static final int hideDiscuss = 17;

  public static final int isJustShowTeacher = 18;

  public static final int isLive = 19;

  public static final int isLocked = 20;

  public static final int isPlayback = 21;

  public static final int isPlaybackOnline = 22;

  public static final int isPlaying = 23;

  /**
   * No two names share a value, so a switch over these constants has no clashing cases.
   */
  public static final int isTeacherOnline = 24;

  public static final int maxDelay = 25;

  public static final int micModel = 26;

  public static final int model = 27;

  public static final int onlineInfo = 28;

  public static final int progress = 29;

  public static final int qqVisible = 30;

  public static final int recommend = 31;

  public static final int role = 32;

  public static final int selectCount = 33;

  public static final int selected = 34;

  public static final int selectedLocation = 35;

  public static final int shared = 36;

  public static final int showMediaController = 37;

  public static final int showQuestion = 38;

  public static final int showShareBtn = 39;

  public static final int showTime = 40;

  public static final int storageLocation = 41;

  public static final int storageName = 42;

  public static final int systemLocation = 43;

  public static final int text = 44;

  public static final int time = 45;

  public static final int title = 46;

  public static final int titleData = 47;

  public static final int totalBrain = 48;

  public static final int totalTime = 49;

  public static final int userName = 50;

  /**
   * viewModel holds 51, the highest id, so an array indexed by these ids needs 52 slots.
   */
  public static final int viewModel = 51;
}
