package com.torterel.neighbour.model;

/**
 * The item a floating overlay shows (util.AppState).
 */
public class Announcement extends BaseItem {
}
