/*
 * Opens the page in a WebView under the fixed title 资讯, with the toolbar's confirm slot hidden and
 * the back icon finishing the screen.
 */
package xeus.pnn.timbre.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import xeus.pnn.timbre.R;

/**
 * Shows the page of the intent's "url" in a WebView.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ImageView toolBar_onBack = findViewById(R.id.toolBar_onBack);
        toolBar_onBack.setImageResource(R.drawable.icon_back);
        toolBar_onBack.setOnClickListener(v -> finish());
        TextView toolBar_title = findViewById(R.id.toolBar_title);
        toolBar_title.setText("资讯");
        findViewById(R.id.toolbar_sure).setVisibility(View.INVISIBLE);

        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
