package stubserver;

import java.io.IOException;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import com.cytavia.elderia.jobbuzz.listners.CustomVolleyRequestQueue;

/**
 * Starts the replacement server (stubs/server) in this process on a free port and points the app
 * at it through the system property that HttpUrlManager.withBaseUrl reads.
 */
public final class TestServer {

	public static final String BASE_URL_PROPERTY = "elderia.baseUrl";

	private static StubServer server;

	private TestServer() {
	}

	public static synchronized StubServer start() throws IOException {
		if (server == null) {
			server = StubServer.start(0);
		}
		System.setProperty(BASE_URL_PROPERTY, server.baseUrl());
		return server;
	}

	public static synchronized void stop() {
		// Requests still in flight are cancelled, and the app's own request threads are let finish while
		// this test's looper still takes their answers, so no answer reaches a screen of the next test.
		CustomVolleyRequestQueue.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue().cancelAll(request -> true);
		long end = System.currentTimeMillis() + 2000;
		while (appThreadRunning() && System.currentTimeMillis() < end) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
		}
		if (server != null) {
			server.stop();
			server = null;
		}
		System.clearProperty(BASE_URL_PROPERTY);
	}

	/** Whether a thread other than this one is running the app's code (an AsyncThread or AsyncTask request). */
	private static boolean appThreadRunning() {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			if (thread.getKey() != Thread.currentThread()) {
				for (StackTraceElement frame : thread.getValue()) {
					if (frame.getClassName().startsWith("com.cytavia.")) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
