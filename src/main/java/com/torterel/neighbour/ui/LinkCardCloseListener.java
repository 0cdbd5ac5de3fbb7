/*
 * Adds no code of its own; closing behaves exactly as in CardCloseListener.
 */
package com.torterel.neighbour.ui;

/** The close button of a link shown as a card. */
final class LinkCardCloseListener extends CardCloseListener {

    LinkCardCloseListener(NeighbourActivity activity) {
        super(activity);
    }
}
