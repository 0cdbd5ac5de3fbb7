/*
 * Builds a full-size layout that puts a 5dp horizontal progress bar and a JavaScript-enabled
 * WebView together, exposes a helper object built from the item to page scripts, and can add a
 * close icon in the top-right corner loaded from assets. The constructor wires all the views.
 * setCloseListener and loadUrl are called afterwards on the built layout. destroy releases the
 * WebView, so later loadUrl calls do nothing. The static block's string table supplies the asset
 * name, script interface name and text encoding used here.
 */
package com.torterel.neighbour.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.torterel.neighbour.model.BaseItem;
import com.torterel.neighbour.util.Logger;
import com.torterel.neighbour.util.NeighbourHelper;

import java.io.IOException;
import java.io.InputStream;

/**
 * WebViewとプログレスクローム描画
 */
public final class BrowserLayout extends RelativeLayout {

    /**
     * Filled once by the static block and read by index: 0 is the close-icon asset name, 1 the
     * JavaScript interface name, 2 the default text encoding, and 3 is joined to the URL in
     * loadUrl.
     */
    private static final String[] strings;
    private final Context context;
    private WebView webView;
    /**
     * Package-private; stays null until setCloseListener runs and is cleared again by destroy.
     */
    ImageView closeIcon;

    // 文字列テーブルの復号
    static {
        String[] encoded = {"", "", "", ""};
        String[] decoded = new String[4];
        // Each entry is transformed character by character with a five-value key that repeats by
        // position, so position 7 uses the key at 7 % 5 = 2.
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int pos = 0;
            for (; pos < chars.length; pos++) {
                int keyVal;
                switch (pos % 5) {
                    case 0:
                        keyVal = 22;
                        break;
                    case 1:
                        keyVal = 14;
                        break;
                    case 2:
                        keyVal = 69;
                        break;
                    case 3:
                        keyVal = 16;
                        break;
                    default:
                        keyVal = 107;
                        break;
                }
                // XOR with the same key is its own inverse, and the keys are below 128, so only
                // the low seven bits of each char can change.
                chars[pos] = (char) (keyVal ^ chars[pos]);
            }
            // Interning lets equal strings from the table share one instance.
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }

    public BrowserLayout(Context context, BaseItem item) {
        super(context);

        this.context = context;

        // The bar's range is 0 to 100, and it is handed to the chrome client below.
        ProgressBar progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, NeighbourHelper.dpToPx(
                context, 5.0F)));

        // webview生成
        webView = new WebView(context);
        webView.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Used when a page does not declare its own character encoding.
        settings.setDefaultTextEncodingName(strings[2]);
        settings.setSupportZoom(true);
        // The WebView always goes to the network instead of reusing cached responses.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The object built from the context and item is reachable from page JavaScript under the
        // name strings[1]; JavaScript must be enabled above for this to matter.
        webView.addJavascriptInterface(new WeakActivityHolder(context, item),
                strings[1]);

        // ChromeClient生成
        webView.setWebChromeClient(new ProgressChromeClient(progressBar));
        // WebViewClient生成
        webView.setWebViewClient(new UrlOverrideWebViewClient(item));
        // 各ビューをセット
        addView(progressBar, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, NeighbourHelper.dpToPx(
                context, 5.0F)));
        // Neither child has positioning rules, so both sit at the top-left and the WebView, added
        // later, is drawn over the progress bar.
        addView(webView, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Safe to call more than once, because the null checks skip fields that were already cleared.
     */
    public final void destroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (closeIcon != null) {
            closeIcon = null;
        }
    }

    public final void setCloseListener(View.OnClickListener li) {
        final Context ctx = context;
        Logger.debug();
        // The icon is assigned before the asset is read, so the check below is true even when
        // loading failed and the icon was never added to the layout.
        closeIcon = new ImageView(ctx);

        InputStream in = null;
        try {
            in = ctx.getResources().getAssets()
                    .open(strings[0]);
            BitmapDrawable d = new BitmapDrawable(in);
            closeIcon.setImageDrawable(d);
            in.close();
            LayoutParams lp = new LayoutParams(NeighbourHelper.dpToPx(ctx, 40.0F),
                    NeighbourHelper.dpToPx(ctx, 40.0F));
            // These two rules pin the 40dp icon to the top-right corner, above the WebView added
            // earlier.
            lp.addRule(ALIGN_PARENT_TOP, TRUE);
            lp.addRule(ALIGN_PARENT_RIGHT, TRUE);
            addView(closeIcon, lp);
        } catch (IOException e) {
            // Icon読み込めなきゃ諦める。
        }
        // The listener is set whether or not the asset opened.
        if (closeIcon != null) {
            closeIcon.setOnClickListener(li);
        }
    }

    /**
     * Does nothing after destroy, because destroy clears webView.
     */
    public final void loadUrl(String url) {
        if (webView != null) {
            new StringBuilder(strings[3]).append(url).toString();
            Logger.debug();
            webView.loadUrl(url);
        }
    }

}
