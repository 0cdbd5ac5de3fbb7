/*
 * Builds a card in code: a horizontal header row whose title takes the spare width, above a
 * vertical body that fills the remaining height. Every optional part starts hidden. Each setter
 * goes through show, which reveals a part only for non-empty values, writing texts directly and
 * loading picture urls through the card's own ImageLoader. loadContent swaps the body's children
 * for a single WebView on first use, and destroy releases that WebView when the card goes away.
 */
package com.torterel.neighbour.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torterel.neighbour.image.ImageLoader;

/**
 * A card: a header (icon, title, label, close button) over a body (picture, message,
 * description), or over a page loaded with loadContent.
 */
public class NeighbourCardView extends LinearLayout {
    final BaseItem item;
    public final LinearLayout header;
    public final LinearLayout body;
    public final ImageView icon;
    public final TextView title;
    public final TextView label;
    public final ImageView close;
    public final ImageView image;
    public final TextView message;
    public final TextView description;
    WebView webView;
    private final ImageLoader imageLoader = new ImageLoader();

    public NeighbourCardView(Context context, BaseItem item) {
        super(context);
        this.item = item;
        setOrientation(VERTICAL);
        header = new LinearLayout(context);
        icon = new ImageView(context);
        title = new TextView(context);
        label = new TextView(context);
        close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        header.addView(icon);
        // Zero width with weight 1 lets the title take whatever the icon, label and close button
        // leave over.
        header.addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(label);
        header.addView(close);
        body = new LinearLayout(context);
        body.setOrientation(VERTICAL);
        image = new ImageView(context);
        message = new TextView(context);
        description = new TextView(context);
        body.addView(image);
        body.addView(message);
        body.addView(description);
        addView(header);
        // Zero height with weight 1 makes the body fill the card's height below the header.
        addView(body, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Every part except the close button starts GONE, so a card given no data shows only its
        // close button.
        for (View v : new View[] {icon, title, label, image, message, description}) {
            v.setVisibility(GONE);
        }
    }

    /** Shows the page at url in the body instead of texts and pictures. */
    public void loadContent(String url, boolean fitToScreen, boolean javaScript) {
        // The WebView and its settings are made only once; later calls just load a new url, and
        // their fitToScreen and javaScript values are not applied.
        if (webView == null) {
            webView = new WebView(getContext());
            webView.getSettings().setUseWideViewPort(fitToScreen);
            webView.getSettings().setLoadWithOverviewMode(fitToScreen);
            webView.getSettings().setJavaScriptEnabled(javaScript);
            // The picture and text views are taken out of the body so the page fills it alone.
            body.removeAllViews();
            body.addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        webView.loadUrl(url);
    }

    public void setTitle(String text) {
        show(title, text);
    }

    /** Fills the header (icon, title, label) from the content. */
    public void setHeader(CardItem.Content content) {
        setIcon(content.icon);
        setTitle(content.title);
        setLabel(content.label);
    }

    /** Fills the body (picture, message, description) from the content. */
    public void setBody(CardItem.Content content) {
        setImage(content.image);
        setMessage(content.message);
        setDescription(content.description);
    }

    public void setMessage(String text) {
        show(message, text);
    }

    public void setDescription(String text) {
        show(description, text);
    }

    public void setImage(String url) {
        show(image, url);
    }

    public void setIcon(String url) {
        show(icon, url);
    }

    public void setLabel(String text) {
        show(label, text);
    }

    public void setOnCardClickListener(View.OnClickListener listener) {
        // Only the body takes clicks; taps on the header's icon, title or label do nothing.
        body.setOnClickListener(listener);
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        close.setOnClickListener(listener);
    }

    public void destroy() {
        // Clearing the reference makes a second call do nothing, and a later loadContent builds a
        // fresh WebView.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    private void show(View view, String value) {
        // Null and empty both hide the view: setLabel("") hides the label, while setLabel("New")
        // shows it with that text.
        view.setVisibility(TextUtils.isEmpty(value) ? GONE : VISIBLE);
        if (view instanceof TextView) {
            ((TextView) view).setText(value);
        } else if (!TextUtils.isEmpty(value)) {
            // Any view that is not a TextView is taken to be an ImageView and its value a picture
            // url; an empty url only hides the view and leaves its old picture in place.
            imageLoader.displayImage(value, (ImageView) view);
        }
    }
}
