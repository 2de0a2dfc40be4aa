/*
 * Shows a web page whose URL, title and logo choice come from the launching intent's extras, with
 * a progress bar that follows loading. The chrome client passes page progress to the bar, and the
 * view client shows the bar when a page starts and hides it when it finishes. One URL scheme is
 * intercepted: the activity closes and hands that URL to the system as a view intent. Every exit
 * goes through the overridden finish, which sets a canceled result carrying an online_payment
 * flag.
 */
package driver.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import driver.hamgaman.R;

public class WebviewActivity extends AppCompatActivity {
    private TextView title;
    /**
     * Stays -1 when no TYPE extra is given.
     */
    private int type = -1;
    private ProgressBar progressBar;
    private ImageView ivLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If inflating the layout or looking up a view throws, finish is requested, but onCreate
        // still runs the lines below.
        try {
            setContentView(R.layout.activity_webview);
            Toolbar toolbar = findViewById(R.id.toolbar_header1);
            title = toolbar.findViewById(R.id.title);
            ivLogo = toolbar.findViewById(R.id.logo);
            progressBar = findViewById(R.id.progressBar);
            // The 0 to 100 scale matches the newProgress values the chrome client reports.
            progressBar.setMax(100);
            progressBar.setProgress(1);
        } catch (Exception e) {
            finish();
        }
        WebView webView = findViewById(R.id.webview);
        Bundle basket = getIntent().getExtras();
        // Without extras nothing is set up and the WebView stays blank.
        if (basket != null) {
            if (basket.containsKey("TYPE")) {
                type = basket.getInt("TYPE");
                // Values 1, 2 and 3 each pick a toolbar icon; any other value keeps the icon from
                // the layout.
                switch (basket.getInt("TYPE")) {
                    case 1:
                        ivLogo.setImageResource(R.drawable.ic_rain_white);
                        break;
                    case 2:
                        ivLogo.setImageResource(R.drawable.wallet_white);
                        break;
                    case 3:
                        ivLogo.setImageResource(R.drawable.ic_turn_white);
                        break;
                    default:
                        break;
                }

            }
            // A missing TITLE gives an empty title.
            title.setText(basket.getString("TITLE", ""));
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    progressBar.setProgress(newProgress);


                }
            });

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Matched as a substring, so the scheme anywhere in the URL triggers it.
                    // finish runs first, then the system opens the URL, and returning true keeps
                    // the WebView from loading it.
                    if (url.contains("naver://main")) {
                        finish();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                    // Every other URL loads inside this WebView.
                    return false;
                }
            });
            // Enable Javascript
            WebSettings webSettings = webView.getSettings();
            // WebView leaves JavaScript off unless it is turned on like this.
            webSettings.setJavaScriptEnabled(true);
            // Loading the URL
            webView.loadUrl(basket.getString("URL", ""));
        }
    }

    /** Tells the caller (the wallet's payment) that the page was left. */
    @Override
    public void finish() {
        // The result is RESULT_CANCELED on every exit, including the intercepted-scheme exit,
        // always with online_payment set to true.
        Intent intent = new Intent();
        intent.putExtra("online_payment", true);
        setResult(Activity.RESULT_CANCELED, intent);
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
