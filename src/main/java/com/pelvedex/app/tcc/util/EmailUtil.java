package com.pelvedex.app.tcc.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a PDF that the server sent as base64 text to the app's cache directory and builds the
 * intent that mails it as an attachment, served by {@link CachedFileProvider}.
 */
public final class EmailUtil {

	private static EmailUtil instance;

	/**
	 * Singleton: use getInstance().
	 */
	private EmailUtil() {
	}

	/**
	 * @return the one EmailUtil
	 */
	public static synchronized EmailUtil getInstance() {
		if (instance == null) {
			instance = new EmailUtil();
		}
		return instance;
	}

	/**
	 * Decodes the base64 PDF and writes it to the cache directory under fileName, replacing any
	 * earlier file of that name.
	 *
	 * @param context  any context of the app
	 * @param fileName name of the file in the cache directory
	 * @param pdf      the PDF as base64 text
	 * @throws IOException if the file can't be written; a null or malformed pdf throws an unchecked
	 *                     exception
	 */
	public void createCachedFile(final Context context, final String fileName, final String pdf)
			throws IOException {
		byte[] bytes = Base64.decode(pdf, Base64.DEFAULT);
		FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), fileName));
		try {
			out.write(bytes);
		} finally {
			out.close();
		}
	}

	/**
	 * Builds a send intent for a mail app with the cached file fileName attached.
	 *
	 * @param context  any context of the app
	 * @param to       the recipient, or null to let the user enter one
	 * @param subject  the mail subject
	 * @param body     the mail text
	 * @param fileName name of a file written by createCachedFile
	 * @return the intent, to be wrapped in a chooser
	 */
	public Intent getSendEmailIntent(final Context context, final String to, final String subject,
			final String body, final String fileName) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		if (to != null) {
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		intent.putExtra(Intent.EXTRA_STREAM, CachedFileProvider.getUri(fileName));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		return intent;
	}
}
