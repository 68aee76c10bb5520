package org.cocos2d.xiuzhen_xw;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.game.xiuzhenjianghu.pvpserver";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pvpserver";
  public static final int VERSION_CODE = 4775;
  public static final String VERSION_NAME = "4.7.7.5";
}
