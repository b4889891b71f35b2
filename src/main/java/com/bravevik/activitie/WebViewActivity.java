/*
 * Opens a page whose address is Constants.BASE with the intent's "link" appended, under the
 * intent's "title". Both extras are read once, in onCreate.
 */
package com.bravevik.activitie;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.bravevik.R;
import com.bravevik.utils.Constants;

/**
 * Shows the "title" extra and loads Constants.BASE followed by the "link" extra.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the title and web views are looked up below.
        setContentView(R.layout.activity_web_view);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
        ((WebView) findViewById(R.id.webView)).loadUrl(Constants.BASE + getIntent().getStringExtra("link"));
    }
}
