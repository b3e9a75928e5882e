package xeus.pnn.timbre;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "xeus.pnn.timbre";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Vivo";
  public static final int VERSION_CODE = 20008;
  public static final String VERSION_NAME = "3.5";
}
