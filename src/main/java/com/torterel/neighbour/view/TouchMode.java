/*
 * Names three touch states: NONE, DRAG and ZOOM.
 */
package com.torterel.neighbour.view;

enum TouchMode {
    NONE,
    DRAG,
    ZOOM
}
