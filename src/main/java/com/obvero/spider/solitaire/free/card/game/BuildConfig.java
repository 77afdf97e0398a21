package com.obvero.spider.solitaire.free.card.game;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obvero.spider.solitaire.free.card.game";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.13.00";
  public static final int VERSION_CODE = 374;
}
