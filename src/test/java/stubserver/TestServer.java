package stubserver;

import java.io.IOException;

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
		if (server != null) {
			server.stop();
			server = null;
		}
		System.clearProperty(BASE_URL_PROPERTY);
	}
}
