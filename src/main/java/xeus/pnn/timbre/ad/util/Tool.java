/*
 * Static helpers for the ad code: millisecond-to-minutes formatting, random picks, version lookup,
 * px/dp conversion, int preferences through SharedPreUtils, device ID, screen size, status-bar and
 * navigation-bar sizes, and zero-padded date parts. The bar-size and getDisplayMetrics helpers
 * take their resources from App.getContext(), so that context must be set before they are called.
 * The other helpers use the Context that is passed in.
 */
package xeus.pnn.timbre.ad.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Random;

import xeus.pnn.timbre.ad.application.App;

public class Tool {

    // 将毫秒格式化为 分:秒
    public static String generateTime(long time) {
        long remainder = 0; // 不足一分钟的剩余时间（毫秒）
        long minutes = 0; // 总分钟数
        long seconds = 0; // 剩余秒数
        String timeStr = ""; // 合并时间：分+秒

        // The time is first rounded to whole seconds, so 59500 ms or more carries into the next
        // minute. Example: 125400 ms rounds to 125000 ms, 2 whole minutes and 5000 ms left over,
        // shown as "02:05".
        time = Math.round(time / 1000.0) * 1000;
        remainder = time % 60000; // 获取未完整的时间 （毫秒）
        // Minutes are not capped at 60, so 3600000 ms gives "60:00"; no hour field is produced.
        minutes = time / 60000; // 时间转换成分钟

        // 分钟不足两位时补0
        if (minutes < 10) {
            timeStr = timeStr + "0" + minutes + ":";
        } else {
            timeStr = timeStr + minutes + ":";
        }

        seconds = remainder / 1000;

        // 判断秒是否小于10
        if (seconds < 10) {
            timeStr = timeStr + "0" + seconds;
        } else {
            timeStr = timeStr + seconds;
        }

        return timeStr;

    }

    /**
     * Draws from nextInt(pmax), reduces the result modulo the range width and shifts it by pmin.
     * With pmin 1 and pmax 3 the draw is 0..2, stays 0..2 after the modulo and ends as 1..3. pmax
     * must be positive, or nextInt throws IllegalArgumentException.
     */
    public static int getRandomNum(int pmin, int pmax) {
        Random random = new Random();
        return random.nextInt(pmax) % (pmax - pmin + 1) + pmin;
    }

    /**
     * 获取版本号
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            // Returns null when the package lookup fails.
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 随机返回 1 或 0
     */
    public static int getAdRandom() {
        int r;
        // Math.random() lies in [0, 1), so a value of exactly 0.5 gives 0.
        if (Math.random() > 0.5) {
            r = 1;
        } else {
            r = 0;
        }
        return r;
    }

    /**
     * 进行单位转换,根据手机的分辨率从 px 转dip
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest whole dp: 1080 px
        // at density 3.0 gives 360.5, which is cut to 360.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 进行单位转换,根据手机的分辨率从 dip 转px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The same rounding works the other way: 16 dp at density 2.75 gives 44.5, which is cut to
        // 44.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getShareValue(String key) {
        // A key that was never stored reads as the fallback 0 passed here.
        return SharedPreUtils.getInstance().getInt(key, 0);
    }

    public static void setShareValue(String key, int value) {
        SharedPreUtils.getInstance().putInt(key, value);
    }

    public static String getIMEI(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Without READ_PHONE_STATE this returns "" instead of calling getDeviceId. An empty or
        // null ID also becomes "", so callers never receive null.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }

        String imei = telephonyManager.getDeviceId();
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        return "";
    }


    //获取屏幕的宽度
    public static int getScreenWidth(final Context context) {
        DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();
        return mDisplayMetrics.widthPixels;
    }

    //获取屏幕的高度
    public static int getScreenHeight(final Context context) {
        DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();
        return mDisplayMetrics.heightPixels;
    }

    /* 获取状态栏高度
     * @return
	 */
    public static int getStatusBarHeight() {
        Resources res = App.getContext().getResources();
        // Reads the system's own status_bar_height dimension and returns it in whole pixels.
        int result = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        return result;
    }

    /* 获取虚拟按键高度
     * @return
     */
    public static int getNavigationBarHeight() {
        Resources res = App.getContext().getResources();
        int result = 0, resourceId = 0;
        resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");

        // Returns 0 when the system defines no such dimension or when hasNavigationBar() reports
        // none, so the height is read only if both checks pass.
        if (resourceId <= 0) {
            return 0;
        }

        if (!hasNavigationBar()) {
            return 0;
        }

        result = res.getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * Starts from the system's config_showNavigationBar value, or false when that resource is
     * absent. The qemu.hw.mainkeys property then decides: "1" gives false, "0" gives true, and any
     * other value keeps the resource value.
     */
    private static boolean hasNavigationBar() {
        Resources res = App.getContext().getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavigationBar = false;
        if (resourceId > 0) {
            hasNavigationBar = res.getBoolean(resourceId);
        }
        // 系统属性 qemu.hw.mainkeys 可覆盖上面的配置
        try {
            // SystemProperties is reached by reflection. Any exception in the lookup is swallowed
            // and the resource value stands.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;
    }

    public static DisplayMetrics getDisplayMetrics() {
        Resources res = App.getContext().getResources();
        return res.getDisplayMetrics();
    }

    public static int getYear() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR);
    }

    public static String getMonth() {
        // Calendar.MONTH counts from 0, hence the +1; a one-digit month such as 3 is padded to
        // "03".
        String str = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
        if (str.length() == 1) str = "0" + str;
        return str;
    }

    public static String getDay() {
        String str = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        if (str.length() == 1) str = "0" + str;
        return str;
    }

    /**
     * Joins year, month and day with dashes, with month and day zero-padded. Each part takes its
     * own Calendar.getInstance() reading.
     */
    public static String getCurrentDate() {
        return getYear() + "-" + getMonth() + "-" + getDay();
    }
}
