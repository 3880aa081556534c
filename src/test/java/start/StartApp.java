/*
 * A single test that boots the app from SplashActivity against the server TestServer starts,
 * follows the splash's next intent one screen further, and prints the texts on that screen. It
 * then renders the screen into a PNG bitmap. The server is stopped in a finally block, which also
 * cancels outstanding Volley requests and waits up to 2 s for the app's threads, even when the
 * splash opens nothing.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavia.elderia.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;
import stubserver.TestServer;

/**
 * The start (README): the replacement server and the app's launcher, SplashActivity, in Robolectric. It runs the
 * splash, prints the screen it lands on (the activity and the texts it shows) and draws it to target/start-screen.png.
 * Run with `mvn -q test -Dtest=StartApp`; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer server = TestServer.start();
		System.out.println("Replacement server: " + server.baseUrl());
		try {
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			// Advances the main looper 3.1 s of virtual time, so anything the splash posts within
			// that delay runs before its next intent is read.
			ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
			Intent next = shadowOf(splash).getNextStartedActivity();
			if (next == null) {
				System.out.println("The splash opened no screen.");
				return;
			}
			// The target class is loaded from the intent's component name and built with the same
			// intent, so whichever screen the splash picks gets its extras.
			Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			System.out.println("Landed on: " + screen.getClass().getName());
			View root = screen.getWindow().getDecorView();
			print(root);
			File png = new File("target/start-screen.png");
			// The decor view is measured and laid out at the bitmap's 1080 by 1920 size, so the
			// drawing fills the whole bitmap.
			root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 1080, 1920);
			Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Drawn: " + png.getAbsolutePath());
		} finally {
			TestServer.stop();
		}
	}

	/**
	 * Walks the view tree depth first, skipping any view that is not VISIBLE together with its
	 * children. A TextView prints its text, or else its hint in brackets, and prints nothing when
	 * both are empty.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			if (text != null && text.length() > 0) {
				System.out.println("  " + text);
			} else if (hint != null && hint.length() > 0) {
				System.out.println("  [" + hint + "]");
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
