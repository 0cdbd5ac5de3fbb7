/*
 * Holds the context only through a WeakReference, so context.get() returns null once the screen
 * has been collected, and callers must check for that. The item is held strongly.
 */
package com.torterel.neighbour.ui;

import android.content.Context;

import com.torterel.neighbour.model.BaseItem;

import java.lang.ref.WeakReference;

/**
 * The object BrowserLayout hands to the page's JavaScript: the screen (held weakly, so the page
 * does not keep it alive) and the item it shows.
 */
final class WeakActivityHolder {

    final WeakReference<Context> context;
    final BaseItem item;

    WeakActivityHolder(Context context, BaseItem item) {
        this.context = new WeakReference<Context>(context);
        this.item = item;
    }
}
