/*
 * Adds itself to the WindowManager as a non-focusable, translucent overlay. show must come before
 * any movement: it attaches the window and, when wandering, sends message 21 to its ScrollHandler.
 * dismiss stops the tick thread, clears every pending handler message, detaches the window if it
 * is attached, and then calls the dismiss listener. The handler, the tick thread and the periodic
 * task all receive this view and share its fields. Window updates go through message 999 to the
 * handler rather than being applied directly.
 */
package com.torterel.neighbour.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.torterel.neighbour.model.BaseItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Random;

/**
 * An overlay window over other apps showing the item's animated picture (iconUrl, a GIF file).
 * When it wanders, TickThread and ScrollHandler move it a step at a time to random targets.
 */
public final class FloatingView extends FrameLayout {

    private static final Random random = new Random();

    final Handler handler = new ScrollHandler(this);
    final TickThread tickThread = new TickThread(this);
    final Runnable layoutTask = new PeriodicTask(this);
    final WindowManager windowManager;
    final WindowManager.LayoutParams layoutParams;
    final BaseItem item;
    /**
     * Screen size in pixels, read once at construction; randomOffset scales moves by it, so a
     * later rotation keeps the old size.
     */
    final int screenWidth;
    final int screenHeight;
    /** Milliseconds between PeriodicTask runs. */
    long interval = 100;
    /** What is left of the move to the current target. */
    int offsetX;
    int offsetY;
    /** The way it moves (ScrollHandler's arrow codes). */
    int direction;
    /** The tick thread runs while set. */
    volatile boolean running;
    /** The tick thread holds still while set. */
    volatile boolean paused;
    /** Set once a target has been picked. */
    volatile boolean enabled;
    boolean periodicLayout;
    boolean repositionable;
    private final boolean wander;
    private CompletionCallback dismissListener;

    public FloatingView(Context context, BaseItem item, boolean wander) {
        super(context);
        this.item = item;
        this.wander = wander;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // From API 26 an overlay must use TYPE_APPLICATION_OVERLAY instead of TYPE_PHONE. Either
        // type needs the draw-over-other-apps permission, or addView throws.
        layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Top-left gravity makes layoutParams.x and y offsets from the screen's top-left corner.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The picture is shown only when iconUrl names an existing local file; a remote url or a
        // missing file leaves the overlay empty.
        if (!TextUtils.isEmpty(item.iconUrl) && new File(item.iconUrl).isFile()) {
            try {
                addView(new MovieView(this, context, new FileInputStream(item.iconUrl), wander));
            } catch (IOException e) {
                // shown without a picture
            }
        }
    }

    public void setDismissListener(CompletionCallback listener) {
        dismissListener = listener;
    }

    public void show() {
        // A view can be in only one window, so calling show again without dismiss in between
        // throws.
        windowManager.addView(this, layoutParams);
        if (wander) {
            handler.sendEmptyMessage(21);
        }
    }

    /** Stops its movement, takes it off the screen and tells the dismiss listener. */
    public void dismiss() {
        running = false;
        repositionable = false;
        // Passing null clears all messages and callbacks, so no queued move or periodic run
        // touches the detached window.
        handler.removeCallbacksAndMessages(null);
        // getParent is non-null only while the view is attached, so dismiss before show, or a
        // second dismiss, skips removeView.
        if (getParent() != null) {
            windowManager.removeView(this);
        }
        if (dismissListener != null) {
            dismissListener.onComplete();
        }
    }

    /** Applies the current position to the window. */
    void moveStep() {
        // Sent as a message instead of updating directly, so the window change runs on the
        // handler's thread and not on the caller's.
        handler.sendEmptyMessage(999);
    }

    static void setRunning(FloatingView view, boolean running) {
        view.running = running;
    }

    static void setDirection(FloatingView view, int direction) {
        view.direction = direction;
    }

    /** Moves the window to the position of the last step and redraws the picture. */
    static void advanceAnimation(FloatingView view) {
        // updateViewLayout throws for a view that is not in a window, hence the parent check.
        if (view.getParent() != null) {
            view.windowManager.updateViewLayout(view, view.layoutParams);
        }
        view.invalidate();
    }

    /** A random move of up to a quarter of the screen, either way along x or along y. */
    static int randomOffset(FloatingView view, boolean x) {
        // Example: on a 1080-pixel-wide screen range is 270, nextInt(541) gives 0..540, and
        // subtracting 270 yields -270..270.
        int range = (x ? view.screenWidth : view.screenHeight) / 4;
        return random.nextInt(2 * range + 1) - range;
    }
}
