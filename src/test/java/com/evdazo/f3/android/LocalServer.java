/*
 * A JUnit rule that starts the mock server before each test and shuts it down after it. Tests
 * reach the server through its public field and set its answers there. The TLS form loads its
 * server key from the JVM's trust store file.
 */
package com.evdazo.f3.android;

import com.squareup.okhttp.mockwebserver.MockWebServer;

import org.junit.rules.ExternalResource;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A MockWebServer on 127.0.0.1, where stubs/hosts points the app's server names: port 80, or with
 * TLS port 443, using the build's stand-in certificate that the tests' JVM trusts (see pom.xml).
 */
public class LocalServer extends ExternalResource {
	public final MockWebServer server = new MockWebServer();
	private final boolean tls;

	public LocalServer() {
		this(false);
	}

	public LocalServer(boolean tls) {
		this.tls = tls;
	}

	@Override
	protected void before() throws Exception {
		if (tls) {
			// The file and password named by the trust store properties are loaded as the key
			// store, so that file must hold the server's private key. If either property is
			// missing, the call throws a NullPointerException.
			char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
				keys.load(in, password);
			}
			KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			factory.init(keys, password);
			SSLContext context = SSLContext.getInstance("TLS");
			// With null trust managers and random source, the JVM's defaults are used; only the
			// key managers matter for serving.
			context.init(factory.getKeyManagers(), null, null);
			// false means the server does not act as a tunnelling proxy.
			server.useHttps(context.getSocketFactory(), false);
		}
		server.start(InetAddress.getByName("127.0.0.1"), tls ? 443 : 80);
	}

	@Override
	protected void after() {
		try {
			server.shutdown();
		} catch (IOException e) {
			// after() cannot throw checked exceptions, so the IOException is wrapped.
			throw new UncheckedIOException(e);
		}
	}
}
