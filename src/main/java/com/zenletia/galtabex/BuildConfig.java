/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.zenletia.galtabex;

import java.util.HashMap;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.ganweixueyuan.app";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  // Field from build type: debug
  // The hosts of each environment, chosen by the name in EnvConfig's environment file
  // (cacheDir/.evnConfig). "local" is this machine, where the stand-in servers run: its host is
  // the system property kc.host (default 127.0.0.1), one port per service.
  public static final HashMap<String, HashMap<String, String>> API_URLS = new HashMap<String, HashMap<String, String>>() {{
    put("debug", hosts("https://main.rdtest.example", "https://main.rdtest.example", "https://main.qatest.example", "http://log.rdtest.example", "https://teaching.rdtest.example", "https://wormhole.rdtest.example"));
    put("qa", hosts("https://main.qatest.example", "https://main.qatest.example", "https://main.qatest.example", "http://log.qatest.example", "https://teaching.qatest.example", "https://wormhole.qatest.example"));
    put("sandbox", hosts("https://main.sandbox.example", "https://main.sandbox.example", "https://main.sandbox.example", "http://log.sandbox.example", "https://teaching.sandbox.example", "https://wormhole.sandbox.example"));
    put("release", hosts("https://main.example", "https://main.example", "https://main.example", "http://log.example", "https://teaching.example", "https://wormhole.example"));
    String local = "http://" + System.getProperty("kc.host", "127.0.0.1");
    put("local", hosts(local + ":18081", local + ":18082", local + ":18083", local + ":18084", local + ":18085", local + ":18086"));
  }};

  private static HashMap<String, String> hosts(String api, String web, String qBank, String tracker, String classRoom, String wormHole) {
    HashMap<String, String> map = new HashMap<>();
    map.put("API_HOST", api);
    map.put("WEB_HOST", web);
    map.put("QBANK_HOST", qBank);
    map.put("TRACKER_HOST", tracker);
    map.put("CLASSROOM_HOST", classRoom);
    map.put("WORM_HOLE_HOST", wormHole);
    return map;
  }
}
