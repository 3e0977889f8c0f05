/*
 * Runs the full launcher with sign-in credentials set as system properties and checks that a home
 * screen image was written. The properties are cleared after each test, so later tests start
 * without them.
 */
package com.pelvedex.app.tcc;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The launcher signs a data-file member in and saves the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncherTest extends StandInTest {

	@After
	public void forgetMember() {
		System.clearProperty("user");
		System.clearProperty("password");
	}

	@Test
	public void signsInAndSavesTheHomeScreen() throws Exception {
		File home = new File("target/screens/GEHealthMobile.png");
		// Deleting first means the length check only passes for a file written by this run.
		home.delete();
		System.setProperty("user", "ann.lee@pelvedex.example");
		System.setProperty("password", "Sunrise#42");

		new AppLauncher().launch();

		assertTrue(home.length() > 0);
	}
}
