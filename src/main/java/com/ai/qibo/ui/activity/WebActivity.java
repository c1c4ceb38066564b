/*
 * Shows a web page in a WebView, with the header title and start URL taken from the KEY_TITLE and
 * KEY_URL intent extras. initContent finds the header and page views by hand, wires back and
 * refresh to the activity's onClick, and loads the URL with zoom and JavaScript on. initLogic then
 * shows the 明细 link or the customer-service button, depending on the exact title text. The back
 * key walks the WebView history before it closes the screen, and followed links stay inside this
 * WebView.
 */
package com.ai.qibo.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.ai.qibo.AppConfig;
import com.ai.qibo.MainActivity;
import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.hxchat.others.ChatActivity;
import com.ai.qibo.util.PropertiesUtil;

/**
 * 网页View
 */
public class WebActivity extends BaseAppCompatActivity implements View.OnClickListener {
    /**
     * Customer-service button; like titleBack, title, webRefresh and webView, it is looked up in
     * initContent rather than bound.
     */
    TextView btn_point;

    public WebActivity() {
        super(R.layout.webview, true);
    }

    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";

    @Bind(R.id.more)
    TextView more;

    View titleBack;

    TextView title;

    Button webRefresh;

    WebView webView;

    @Override
    protected void initHead() {

    }

    @Override
    protected void initContent() {
        // Hides the divider line under the title bar.
        findViewById(R.id.title_divider).setVisibility(View.GONE);
        titleBack = findViewById(R.id.back);
        titleBack.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title_name);
        titleBack.setOnClickListener(this);
        webRefresh = (Button) findViewById(R.id.web_refresh);
        btn_point = (TextView) findViewById(R.id.btn_point);
        // Opens a chat with the fixed customer-service account and clears the Point_GM flag first.
        // It does nothing only when there is no current user and chatLoggedIn is true.
        btn_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConfig.currentUser != null || !AppConfig.chatLoggedIn) {
                    PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.Point_GM, false);
                    Intent i = new Intent(WebActivity.this, ChatActivity.class);
                    i.putExtra("userId", "service_kf001");
                    i.putExtra("toUserNick", "客服");
                    i.putExtra("toUserAvatar", "http://avatar.example/FoTz5mmQNKrafpxGXLAiu_njBqZw");
                    i.putExtra("toUserSex", "2");
                    startActivity(i);
                    // Asks the running MainActivity, looked up through the base class, to redraw
                    // its unread badge after the chat is opened.
                    BaseAppCompatActivity.getActivity(MainActivity.class).refreshUnreadBadge();
                }
            }
        });
        webRefresh.setOnClickListener(this);
        // The refresh button starts hidden, and each page start sets it to INVISIBLE.
        webRefresh.setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);// webView可缩放
        webView.getSettings().setBlockNetworkImage(false);
        title.setText(getIntent().getStringExtra(KEY_TITLE));
        final String url = getIntent().getStringExtra(KEY_URL);
        // JavaScript and the default WebChromeClient are set before loadUrl, so the first page
        // already runs scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);
        webView.requestFocus();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading every link into this same view and returning true keeps navigation
                // inside the activity instead of handing the URL to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // INVISIBLE keeps the button's layout space while a page loads.
                webRefresh.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
    }

    @Override
    protected void initLogic() {
        // The more link reads 明细 and opens MyStrawberryDetailActivity, but it is visible only when
        // the title is exactly 如何赚草币.
        more.setText("明细");
        // Both checks call equals on the title extra, so the launching intent must carry
        // KEY_TITLE.
        if (getIntent().getStringExtra(KEY_TITLE).equals("如何赚草币")) {
            more.setVisibility(View.VISIBLE);
        } else {
            more.setVisibility(View.GONE);
        }
        // There is no else branch, so for other titles btn_point keeps the visibility its layout
        // gives it.
        if (getIntent().getStringExtra(KEY_TITLE).equals("我的积分")) {
            btn_point.setVisibility(View.VISIBLE);
        }
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WebActivity.this, MyStrawberryDetailActivity.class));
            }
        });
    }

    @Override
    protected void initLocation() {

    }

    @Override
    public void onClick(View view) {
        // titleBack and webRefresh share this handler; other ids do nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.web_refresh:
                webView.reload();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes one step back in the page history. For example, after following two links it
        // takes two presses to return to the first page and a third to finish. The event is
        // consumed either way, while other keys return false.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    private void goForward() {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
