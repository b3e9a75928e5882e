package xeus.pnn.timbre.ad.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import xeus.pnn.timbre.R;
import xeus.pnn.timbre.activity.MainActivity;

/**
 * A splash screen: asks one ad SDK for a splash ad in the full-screen container, and opens
 * MainActivity once the ad is over or none comes.
 */
public abstract class BaseSplashActivity extends AppCompatActivity {
    /**
     * Several ad callbacks can each call openMain, and this flag lets only the first one through.
     */
    private boolean opened = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The container is the full-screen view of activity_splash, so the layout must define
        // splash_container.
        showAd(findViewById(R.id.splash_container));
    }

    /**
     * Every outcome, whether shown, failed or timed out, must end in openMain, or the user stays
     * on the splash.
     */
    protected abstract void showAd(ViewGroup container);

    /**
     * Opens MainActivity and finishes, the first time only.
     */
    protected void openMain() {
        if (opened) {
            return;
        }
        opened = true;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
