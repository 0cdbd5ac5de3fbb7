package com.torterel.neighbour.view;

/**
 * Listens on the list being pulled to refresh, which reloads the first page: the list's own name
 * for deprecated.RefreshListener.
 */
public interface PageResetCallback extends com.torterel.neighbour.deprecated.RefreshListener {
}
