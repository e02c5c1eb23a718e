package com.evdazo.f3.android;

import com.squareup.okhttp.mockwebserver.MockWebServer;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;

/** A MockWebServer on 127.0.0.1 port 80, where stubs/hosts points the app's server names. */
public class LocalServer extends ExternalResource {
	public final MockWebServer server = new MockWebServer();

	@Override
	protected void before() throws IOException {
		server.start(InetAddress.getByName("127.0.0.1"), 80);
	}

	@Override
	protected void after() {
		try {
			server.shutdown();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
