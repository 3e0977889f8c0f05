package com.pelvedex.app.tcc;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowInstrumentation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.pelvedex.app.tcc.login.SSOLoginActivity;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.view.controls.EditTextControl;

/**
 * Starts the app in its host, Robolectric, as a device would: from the manifest's launcher
 * intent, running the main looper and following each activity the app starts, saving a PNG of
 * each screen under target/screens/. With -Duser=... -Dpassword=... it types them into the login
 * screen and presses Go. Run with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	/** The screens started since the last {@link #pauseAll()}. */
	private static final List<Activity> STARTED = new ArrayList<Activity>();

	/**
	 * Runs the app from its launcher until it stops starting screens.
	 */
	@Test
	public void launch() throws Exception {
		String user = System.getProperty("user");
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = start(intent);
		boolean typed = false;
		while (activity != null) {
			snapshot(activity);
			if (activity instanceof SSOLoginActivity && user != null && !typed) {
				typed = true;
				signIn(activity, user, System.getProperty("password"));
			}
			activity = next(15000);
		}
	}

	/**
	 * Types a username and password into the login screen and presses Go, as a member would.
	 */
	public static void signIn(final Activity login, final String user, final String password) {
		((EditTextControl) login.findViewById(R.id.edittext_sso_username)).setText(user);
		Button go = (Button) login.findViewById(R.id.button_sso_go);
		go.performClick();
		if (password != null) {
			((EditTextControl) login.findViewById(R.id.edittext_sso_password)).setText(password);
			go.performClick();
		}
		idle();
	}

	/**
	 * Creates, starts and shows the activity an intent names.
	 */
	public static Activity start(final Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		STARTED.add(activity);
		idle();
		return activity;
	}

	/**
	 * Runs the main looper until the app starts another activity, and starts it; null when none is
	 * started within the time.
	 */
	public static Activity next(final long millis) throws Exception {
		final Intent[] started = new Intent[1];
		if (waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis)) {
			return start(started[0]);
		}
		return null;
	}

	/**
	 * Runs the main looper until the condition holds (the app's network calls answer on other
	 * threads); false when it does not within the time.
	 */
	public static boolean waitFor(final BooleanSupplier condition, final long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	/**
	 * Pauses the screens started so far, as a device does with screens that another one covers:
	 * a screen left resumed keeps listening to the app's navigation events.
	 */
	public static void pauseAll() {
		for (Activity activity : new ArrayList<Activity>(STARTED)) {
			pause(activity);
		}
	}

	/**
	 * Pauses a screen started by {@link #start(Intent)}, once.
	 */
	public static void pause(final Activity activity) {
		if (STARTED.remove(activity)) {
			ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
		}
	}

	/**
	 * Runs the main looper until the app's calls have answered and nothing more is due, as a
	 * member waits out the app's progress dialogs.
	 */
	public static void settle() throws InterruptedException {
		int quiet = 0;
		for (int i = 0; i < 400 && quiet < 6; i++) {
			idle();
			boolean idle = NetworkEngine.getInstance().getActiveCount() == 0
					&& shadowOf(Looper.getMainLooper()).isIdle();
			quiet = idle ? quiet + 1 : 0;
			Thread.sleep(50);
		}
	}

	/**
	 * Runs what is due on the main looper.
	 */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Draws the activity's window into target/screens/NAME.png.
	 */
	public static File snapshot(final Activity activity) throws IOException {
		View view = activity.getWindow().getDecorView();
		int width = 480;
		int height = 800;
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + file);
		return file;
	}
}
