package com.pelvedex.app.tcc;

import java.io.IOException;

import stub.librarian.LibrarianServer;

/**
 * Starts the stand-in server (stubs/librarian) once, on a free local port, and points the app's
 * settings at it.
 */
public final class StandIn {

	private static LibrarianServer server;

	private StandIn() {
	}

	/**
	 * @return the running stand-in server
	 */
	public static synchronized LibrarianServer start() throws IOException {
		if (server == null) {
			server = LibrarianServer.start(0);
		}
		// Each Robolectric sandbox (graphics mode) loads this class anew and so has its own server:
		// the settings point at the server of the test that runs now.
		System.setProperty("tcc.api.url", server.getBaseUrl());
		System.setProperty("tcc.geocoder.url", server.getGeocoderUrl());
		System.setProperty("tcc.sso.url", server.getSsoUrl());
		return server;
	}
}
