package xeus.pnn.timbre.ad.application;

import android.app.Application;
import android.content.Context;

public class App extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until this runs, so getContext returns null to anything that calls it earlier.
        context = getApplicationContext();
    }

    /**
     * The application context, for helpers that are not handed one.
     */
    public static Context getContext() {
        return context;
    }
}
