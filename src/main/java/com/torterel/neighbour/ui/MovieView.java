/*
 * Plays a decoded animated Movie inside the floating window, looping it by elapsed time. The
 * constructor decodes and closes the stream, puts the window at the top-left corner, marks it
 * repositionable, and schedules the screen's layoutTask when periodic layout is requested. onDraw
 * picks the frame from time elapsed since the first draw and invalidates itself, so it keeps
 * redrawing.
 */
package com.torterel.neighbour.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

import com.torterel.neighbour.util.Logger;

import java.io.IOException;
import java.io.InputStream;

final class MovieView extends View {

    final FloatingView screen;
    private long startTime;
    private Movie movie;

    public MovieView(FloatingView screen, Context ctx, InputStream instream, boolean layout) {
        super(ctx);
        this.screen = screen;

        // The flag is stored on the shared screen, and the check further down reads it back from
        // there.
        screen.periodicLayout = layout;
        // get movie from instream
        try {
            // The finally block closes the stream even if decoding throws.
            this.movie = Movie.decodeStream(instream);
        } finally {
            if (instream != null) {
                try {
                    instream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // start at the top left corner
        this.screen.layoutParams.x = 0;
        this.screen.layoutParams.y = 0;
        // PeriodicTask checks this flag before each step.
        screen.repositionable = true;

        if (screen.periodicLayout) {
            this.screen.handler.postDelayed(this.screen.layoutTask, this.screen.interval);
        }
    }

    // draw view
    @Override
    public final void onDraw(Canvas canvas) {
        final long curTime = SystemClock.uptimeMillis();
        if (this.startTime == 0) {
            startTime = curTime;
        }
        if (this.movie != null) {
            int duration = this.movie.duration();
            // A zero duration would make the modulo below divide by zero, so a 1000 ms cycle is
            // used instead.
            if (duration == 0) {
                duration = 1000;
            }
            // set movie current time
            final int curTimePosition = (int) ((curTime - this.startTime) % duration);
            this.movie.setTime(curTimePosition);
            this.movie.draw(canvas, 0, 0);
            // draw next frame
            this.invalidate();
        } else {
            // No invalidate happens here, so without a movie the redraw loop stops after this
            // frame.
            Logger.reserved5();
        }
    }
}
