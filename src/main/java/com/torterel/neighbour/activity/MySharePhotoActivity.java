/*
 * Declares an Activity subclass that adds no members of its own.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;

public class MySharePhotoActivity extends Activity {
}
