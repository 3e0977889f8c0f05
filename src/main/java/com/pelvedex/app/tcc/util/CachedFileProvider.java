package com.pelvedex.app.tcc.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves files of the app's cache directory, read-only, by name:
 * content://com.pelvedex.app.tcc.cachedfile/&lt;fileName&gt;. Lets a mail app read the PDF
 * attachments that EmailUtil writes. Not exported; callers grant read access per URI.
 */
public class CachedFileProvider extends ContentProvider {

	/**
	 * Authority of this provider, as declared in the manifest.
	 */
	public static final String AUTHORITY = "com.pelvedex.app.tcc.cachedfile";

	/**
	 * @param fileName name of a file in the cache directory
	 * @return the content URI that serves it
	 */
	public static Uri getUri(final String fileName) {
		return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(fileName).build();
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	/**
	 * Opens the cached file named by the URI's last segment for reading.
	 */
	@Override
	public ParcelFileDescriptor openFile(final Uri uri, final String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(getFile(uri), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	/**
	 * Answers the display name and size that mail apps ask for.
	 */
	@Override
	public Cursor query(final Uri uri, final String[] projection, final String selection,
			final String[] selectionArgs, final String sortOrder) {
		File file = getFile(uri);
		MatrixCursor cursor = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME,
				OpenableColumns.SIZE });
		cursor.addRow(new Object[] { file.getName(), Long.valueOf(file.length()) });
		return cursor;
	}

	@Override
	public String getType(final Uri uri) {
		return "application/pdf";
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		return null;
	}

	@Override
	public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(final Uri uri, final ContentValues values, final String selection,
			final String[] selectionArgs) {
		return 0;
	}

	private File getFile(final Uri uri) {
		return new File(getContext().getCacheDir(), uri.getLastPathSegment());
	}
}
