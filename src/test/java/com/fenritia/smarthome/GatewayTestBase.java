package com.fenritia.smarthome;

import android.app.Application;

import com.fenritia.smarthome.sharedpreference.MessageSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import gateway.HomeGateway;

/**
 * Runs the app under Robolectric against the gateway stand-in at 127.0.0.2, stored as the app's
 * gateway setting before the first screen starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GatewayTestBase {

	protected Application app;
	protected HomeGateway gateway;

	@Before
	public void startGateway() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// the preferences singleton outlives the application of an earlier test
		Field prefs = MessageSharedPreferences.class.getDeclaredField("messageSharedPreferences");
		prefs.setAccessible(true);
		prefs.set(null, null);
		MessageSharedPreferences.getInstance(app).saveIp(HomeGateway.HOST);
		gateway = new HomeGateway(HomeGateway.HOST, HomeGateway.PORT);
	}

	@After
	public void stopGateway() {
		gateway.close();
	}
}
