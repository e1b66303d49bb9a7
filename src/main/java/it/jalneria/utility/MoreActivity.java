/*
 * Opens a WebView on a fixed page of more games, with zoom controls and a title-bar progress bar
 * that follows page loading.
 */
package it.jalneria.utility;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import it.jalneria.angryhornetslight.R;

public class MoreActivity extends Activity{
    private WebView webView;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.webview);
        String uriVal="http://www.gamestudio.example/MoreGames/more.html";
        webView = (WebView)findViewById(R.id.webview);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // WebView reports progress from 0 to 100 while Activity progress runs to 10000,
                // hence the factor of 100.
                MoreActivity.this.setProgress(progress * 100);
            }
        });
        loadUriOnWebView(uriVal);
    }

    private void loadUriOnWebView(String Uri) {
        webView.loadUrl(Uri);

    }
}
