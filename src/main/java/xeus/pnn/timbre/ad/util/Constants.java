/*
 * Gathers the ad and backend settings as static fields: network codes, sort and show-type numbers,
 * per-network placement IDs, placement-kind labels and a preference key. Fields marked final are
 * compile-time constants copied into the code that reads them, so changing one means rebuilding
 * that code. The non-final ones can be reassigned while the app runs, and every reader then sees
 * the new value.
 */
package xeus.pnn.timbre.ad.util;

public class Constants {

    /**
     * Base URL of the app backend (switch and news endpoints). It points at this machine, where
     * the stand-in server of stubs/ answers; change it to reach another backend.
     */
    public static String BASE_URL = "http://localhost:8090/";

    /**
     * Unlike the sort values below, these two show types are not final, so they can be changed
     * while the app runs.
     */
    public static int AD_BANNER_SHOW_TYPE = 3;
    public static int AD_VIDEO_SHOW_TYPE = 3;

    public static final int AD_COOPEN_SORT = 1;
    public static final int AD_BANNER_SORT = 1;
    public static final int AD_INFO_SORT = 1;
    public static final int AD_INFO_LEFT_SORT = 1;
    public static final int AD_SCREEN_SORT = 1;
    public static final int AD_SPLASH_SORT = 1;
    public static final int AD_SEARCH_SORT = 3;

    public static final int AD_SHOW_TYPE = 3;
    public static final int AD_VIDEO_SORT = 2;

    public static final int AD_BANNER_SORT_ONE = 1;
    public static final int AD_BANNER_SORT_THREE = 1;

    public static final int AD_COOPEN_SORT_ONE = 1;
    public static final int AD_COOPEN_SORT_THREE = 1;

    /**
     * JRTT, PANGOLIN and TENCENT form one set of codes (3, 1, 2), and Tencent and BAIDU below form
     * another (1, 2). The numbers overlap, and Tencent differs from TENCENT, so a code only means
     * something within its own set.
     */
    public static final int JRTT = 3;
    public static int PANGOLIN = 1;
    public static int TENCENT = 2;

    public static final int Tencent = 1;
    public static final int BAIDU = 2;

    /**
     * These placement IDs are not final, like the JRTT ones below, so other code can fill them in
     * at runtime.
     */
    public static String Baidu_BANNER_ID = "";
    public static String Baidu_VIDEO_ID = "";
    public static String Baidu_COOPEN_ID = "";
    public static final String Baidu_APPID = "YOUR_BAIDU_APP_ID";
    public static String Baidu_SCREEN_ID = "";

    public static String JRTT_BANNER_ID = "";
    public static String JRTT_VIDEO_ID = "";
    public static final String JRTT_APPID = "YOUR_JRTT_APP_ID";
    public static String JRTT_INFO_FLOW_ID = "";
    public static String JRTT_INFO_FLOW_LEFT_ID = "";
    public static String JRTT_COOPEN_ID = "";
    public static final String VIDEO = "VIDEO";
    public static final String BANNER = "BANNER";
    public static final String Coopen = "COOPEN";
    public static final String INFO = "INFO";
    public static final String InfoLeft = "InfoLeft";
    public static final String Screen = "ScreenHelper";
    public static String PANGOLIN_JRTT_ID = "";


    public static boolean AD_JRTT_OFF = false;

    //*************************************************  腾讯   **************************************************************

    public static final String APPID = "YOUR_APP_ID";
    public static final String Tencent_BANNER_ID = "";
    public static final String Tencent_VIDEO_ID = "YOUR_TENCENT_VIDEO_ID";
    public static final String TencentAppId = "YOUR_TENCENT_APP_ID";
    public static final String Tencent_COOPEN_ID = "YOUR_TENCENT_COOPEN_ID";//腾讯开屏广告ID
    public static final String Tencent_INFO_FLOW_ID = "YOUR_TENCENT_INFO_FLOW_ID";//腾讯原生信息流ID
    public static final String Tencent_INFO_FLOW_ID1 = "";//腾讯原生信息流ID
    public static final String Tencent_INFO_FLOW_ID2 = "";//腾讯原生信息流ID
    public static final String Tencent_INFO_FLOW_LEFT_ID = "";//腾讯原生信息流ID
    public static final String Tencent_SCREEN_ID = "YOUR_TENCENT_SCREEN_ID";//腾讯全屏广告ID

    public static final int ChannelId = 9;
    /**
     * Holds a key name rather than a flag value.
     */
    public static String IS_FIRST_START = "IS_FIRST_START";


}
