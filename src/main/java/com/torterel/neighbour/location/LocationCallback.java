/*
 * Callback receiving a chosen place's coordinates and address text.
 */
package com.torterel.neighbour.location;

public abstract interface LocationCallback
{
  public abstract void onPlaceSelected(double latitude, double longitude, String address);
}
