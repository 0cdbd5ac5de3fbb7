/*
 * Behaves exactly as CardCloseListener, having no code of its own.
 */
package com.torterel.neighbour.ui;

/** The close button over a link's page. */
final class BrowserCloseListener extends CardCloseListener {

    BrowserCloseListener(NeighbourActivity activity) {
        super(activity);
    }
}
