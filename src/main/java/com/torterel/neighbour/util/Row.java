/*
 * Holds one app's label, package name, version name and version code, joined by toString into a
 * comma-separated line.
 */
package com.torterel.neighbour.util;

final class Row {
    String label;

    String packageName;

    String versionName;

    int versionCode;

    Row() {
        label = "";
        packageName = "";
        versionName = "";
        versionCode = 0;
    }

    @Override
    public final String toString() {
        return label + "," + packageName + "," + versionName + "," + versionCode;
    }
}
