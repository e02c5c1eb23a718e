package com.evdazo.f3.android.corea.manager;

public class ClientConfig {
	/** Module (customer service and other modules) server, used when no server is stored. */
	public static final String ModuleServer = "http://module.example";
	/** Central server, used when no server is stored. */
	public static final String Global_ServerDomain = "http://central.example";
}
