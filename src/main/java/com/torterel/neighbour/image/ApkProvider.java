/*
 * Serves the update package at ApkStorage.apkFile as a read-only content uri under AUTHORITY, so
 * another app can open it. Only openFile and getType give answers. Query, insert, delete and
 * update do nothing and return null or 0.
 */
package com.torterel.neighbour.image;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands the downloaded update to the package installer, which may not read the app's files
 * through a file:// uri.
 */
public class ApkProvider extends ContentProvider {

	public static final String AUTHORITY = "com.torterel.neighbour.apk";

	/**
	 * Only the file's name goes into the path. openFile does not read the uri, so every uri under
	 * AUTHORITY opens the same file.
	 */
	public static Uri uriFor(File apk) {
		return Uri.parse("content://" + AUTHORITY + "/" + apk.getName());
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Opened read-only whatever mode is asked. FileNotFoundException is thrown when the file
		// does not exist.
		return ParcelFileDescriptor.open(ApkStorage.apkFile, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		// Android's package archive mime type, which the installer matches on.
		return "application/vnd.android.package-archive";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
