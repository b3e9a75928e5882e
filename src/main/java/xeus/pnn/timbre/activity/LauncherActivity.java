/*
 * First screen of the app: it asks for phone-state, storage and location permissions, then queries
 * a remote on/off switch and opens a splash screen chosen by a launch counter kept in shared
 * values. On API 23 and up the path is initData, then requestPermissions, then
 * onRequestPermissionsResult, then the three-argument overload. That overload finishes the
 * activity on any denial and calls requestOFF only when every permission is granted.
 * RequestManager answers through onOffSuccess or onOffFail. Both lead to skipToMainActivity, which
 * rewrites the counter and starts the next screen.
 */
package xeus.pnn.timbre.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.RelativeLayout;

import butterknife.BindView;

import xeus.pnn.timbre.R;
import xeus.pnn.timbre.ad.activity.SplashBaiduActivity;
import xeus.pnn.timbre.ad.activity.SplashJrttActivity;
import xeus.pnn.timbre.ad.activity.SplashTencentActivity;
import xeus.pnn.timbre.ad.util.Constants;
import xeus.pnn.timbre.ad.util.Logger;
import xeus.pnn.timbre.ad.util.Tool;
import xeus.pnn.timbre.base.BaseActivity;
import xeus.pnn.timbre.https.OnOFFListener;
import xeus.pnn.timbre.https.RequestManager;

public class LauncherActivity extends BaseActivity implements OnOFFListener {

    @BindView(R.id.iv)
    RelativeLayout mLayout;

    private boolean isQuest = false;
    private boolean isPermission = false;
    private final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION};

    private final int PERMISSION_CODE = 200;
    private String TAG = "LaunchActivity";

    @Override
    protected int getContentId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Below API 23, permissions are granted at install and no callback is fired, so the
        // remote switch is queried at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The answer comes back in onRequestPermissionsResult with this same request code.
            requestPermissions(PERMISSIONS, PERMISSION_CODE);
        } else {
            RequestManager.getInstance().requestOFF(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_CODE:
                // perms[i] records whether a rationale can still be shown for permissions[i]. It
                // is false after a permanent denial and for a granted permission, and the overload
                // reads it only for denied entries.
                boolean[] perms = new boolean[permissions.length];
                for (int i = 0; i < permissions.length; i++) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        perms[i] = shouldShowRequestPermissionRationale(permissions[i]);
                    }
                }
                onRequestPermissionsResult(permissions, grantResults, perms);
                break;

        }
    }

    /**
     * Results arrive in the same order as the request, so grantResults[i] and perms[i] both
     * describe permissions[i].
     */
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults, boolean[] perms) {
        int length = permissions.length;
        int grantCount = 0;
        for (int i = 0; i < length; i++) {
            // Several denials can each call finish; the settings screen is started once, at the
            // first permanent denial, which ends the loop.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // True means the user can still be asked, so the app only closes. False, as after
                // a permanent denial, sends the user to this app's settings page to grant the
                // permission by hand.
                if (perms[i]) {
                    finish();
                } else {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromParts("package", getApplication().getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                    finish();
                    return;
                }
            } else {
                grantCount++;
            }
        }
        // Example: with three requested and three granted, 3 == 3 and the switch is queried; a
        // single denial has already finished the activity. An empty result array gives 0 == 0 and
        // also goes on.
        if (grantCount == length) {
            isPermission = true;
            RequestManager.getInstance().requestOFF(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onOffSuccess(int code) {
        Logger.outPut(TAG, "code = " + code);
        // Only code 1 turns the flag on; any other code turns it off.
        if (code == 1) {
            Constants.AD_JRTT_OFF = true;
        } else {
            Constants.AD_JRTT_OFF = false;
        }
        skipToMainActivity();
    }

    /**
     * On failure the flag keeps its value and the flow moves on, as on success.
     */
    @Override
    public void onOffFail(int stateCode, String errorMessage) {
        Logger.outPut(TAG, "onOffFail = " + errorMessage);
        skipToMainActivity();
    }

    /**
     * 根据开屏计数选择启动页面
     */
    private void skipToMainActivity() {
        // COOPEN holds which splash comes next. It is written back before this screen leaves, so
        // the next launch takes the other branch.
        int count = Tool.getShareValue("COOPEN");
        switch (1) {
            case 1:
                // Example: a fresh install reads 0, stores 2 and shows the Tencent splash; the
                // next launch reads 2, stores 1 and shows Baidu; then 1 leads back to Tencent, so
                // the two alternate. Both ifs test the value read before the write, so only one of
                // them fires. A stored value outside 0 to 2 matches neither branch and starts
                // nothing.
                if (count == 0 || count == 1) {
                    Tool.setShareValue("COOPEN", 2);
                    startActivity(new Intent(LauncherActivity.this, SplashTencentActivity.class));
                    finish();
                }
                if (count == 2) {
                    Tool.setShareValue("COOPEN", 1);
                    startActivity(new Intent(LauncherActivity.this, SplashBaiduActivity.class));
                    finish();
                }
                break;

            case 2:
                if (count == 0 || count == 3) {
                    Tool.setShareValue("COOPEN", 1);
                    Logger.outPut(TAG, "Constants.AD_JRTT_OFF = " + Constants.AD_JRTT_OFF);
                    if (Constants.AD_JRTT_OFF) {
                        startActivity(new Intent(LauncherActivity.this, SplashJrttActivity.class));
                    } else {
                        startActivity(new Intent(LauncherActivity.this, MainActivity.class));
                    }
                    finish();
                }
                if (count == 1) {
                    Tool.setShareValue("COOPEN", 3);
                    startActivity(new Intent(LauncherActivity.this, SplashTencentActivity.class));
                    finish();
                }
                break;

            case 3:
                if (count == 0 || count == 3) {
                    Tool.setShareValue("COOPEN", 1);
                    Logger.outPut(TAG, "Constants.AD_JRTT_OFF = " + Constants.AD_JRTT_OFF);
                    if (Constants.AD_JRTT_OFF) {
                        startActivity(new Intent(LauncherActivity.this, SplashJrttActivity.class));
                    } else {
                        startActivity(new Intent(LauncherActivity.this, MainActivity.class));
                    }
                    finish();
                }
                if (count == 1) {
                    Tool.setShareValue("COOPEN", 2);
                    startActivity(new Intent(LauncherActivity.this, SplashTencentActivity.class));
                    finish();
                }
                if (count == 2) {
                    Tool.setShareValue("COOPEN", 3);
                    startActivity(new Intent(LauncherActivity.this, SplashBaiduActivity.class));
                    finish();
                }
                break;

            default:
                break;
        }
    }
}
