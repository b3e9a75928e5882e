package xeus.pnn.timbre.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Sets the layout from getContentId, binds the ButterKnife fields, then hands over to initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentId());
        // Runs after setContentView so the bound views exist, and before initData so initData can
        // use them.
        ButterKnife.bind(this);
        initData(savedInstanceState);
    }

    protected abstract int getContentId();

    /**
     * Empty by default; subclasses override it to set up their screen.
     */
    protected void initData(Bundle savedInstanceState) {
    }
}
