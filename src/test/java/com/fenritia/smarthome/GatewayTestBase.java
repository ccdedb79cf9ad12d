/*
 * Shared setup for the Robolectric tests. Before each test it resets the preferences singleton,
 * stores HomeGateway.HOST as the gateway address, opens a HomeGateway on HOST and PORT, and builds
 * the storage services that tests seed and read. After each test it closes that gateway. Helpers
 * add rooms, devices, scenes and hosts straight into storage, and open screens with the extras the
 * room list passes. The wait helpers idle the main looper in 50 ms steps until a condition holds
 * or a deadline passes; press() joins a click to a wait for the exact message at the gateway.
 */
package com.fenritia.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fenritia.smarthome.pojo.FurnitureBean;
import com.fenritia.smarthome.pojo.PatternBean;
import com.fenritia.smarthome.pojo.RoomBean;
import com.fenritia.smarthome.pojo.UserBean;
import com.fenritia.smarthome.pojo.WidgetBean;
import com.fenritia.smarthome.service.impl.FurnitureService;
import com.fenritia.smarthome.service.impl.PatternService;
import com.fenritia.smarthome.service.impl.RoomService;
import com.fenritia.smarthome.service.impl.UserService;
import com.fenritia.smarthome.service.impl.WidgetService;
import com.fenritia.smarthome.sharedpreference.MessageSharedPreferences;
import com.fenritia.smarthome.socket.SocketMessage;
import com.fenritia.smarthome.socket.ReceiveUdpSocketThread;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import gateway.HomeGateway;

/**
 * Runs the app under Robolectric against the gateway stand-in at 127.0.0.2, stored as the app's
 * gateway setting before the first screen starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GatewayTestBase {

	/** The head of a device message from the app after loggedIn(). */
	protected static final String TO = "<dst=12345678,src=1001,";

	protected Application app;
	protected HomeGateway gateway;
	protected MessageSharedPreferences prefs;
	/**
	 * Built anew for each test on the current application; tests use them both to seed data and to
	 * check what screens stored.
	 */
	protected RoomService<RoomBean> rooms;
	protected FurnitureService<FurnitureBean> devices;
	protected WidgetService<WidgetBean> widgets;
	protected PatternService<PatternBean> scenes;

	@Before
	public void startGateway() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// the preferences singleton outlives the application of an earlier test
		Field instance = MessageSharedPreferences.class.getDeclaredField("messageSharedPreferences");
		instance.setAccessible(true);
		// Clearing the static field makes getInstance build a new instance on this test's
		// application.
		instance.set(null, null);
		prefs = MessageSharedPreferences.getInstance(app);
		// Saved before any screen is built, so screens read this address.
		prefs.saveIp(HomeGateway.HOST);
		rooms = new RoomService<RoomBean>(app);
		devices = new FurnitureService<FurnitureBean>(app);
		widgets = new WidgetService<WidgetBean>(app);
		scenes = new PatternService<PatternBean>(app);
		gateway = new HomeGateway(HomeGateway.HOST, HomeGateway.PORT);
		// the receive thread is a singleton: a bell screen of an earlier test still listens on it
		ReceiveUdpSocketThread.getInstance().setOnIfSucceedMessageListener(null);
	}

	@After
	public void stopGateway() {
		gateway.close();
	}

	/** As after a log-in: the launcher has set the gateway address; ruth has app id 1001 and host 12345678. */
	protected static void loggedIn() {
		// Built only for what its start-up does; the controller is dropped.
		Robolectric.buildActivity(LoginMainActivity.class).setup();
		SocketMessage.getInstance().setName("ruth");
		SocketMessage.getInstance().setAppid(1001);
		// These values make up TO: dst is the server id and src the app id.
		SocketMessage.getInstance().setServerid(12345678L);
	}

	protected RoomBean room(String name) {
		RoomBean room = new RoomBean();
		room.setName(name);
		room.setDescription(name + "的描述");
		room.setUserName("ruth");
		// Matches the server id that loggedIn() sets, so the room is listed under ruth's current
		// host.
		room.setDeviceNum(12345678L);
		// add returns the new row id; keeping it on the bean lets tests pass the bean in intents
		// and compare ids.
		room.setId(rooms.add(room));
		return room;
	}

	protected FurnitureBean device(RoomBean room, String tag, String name) {
		FurnitureBean device = new FurnitureBean();
		device.setRoomId(room.getId());
		device.setTag(tag);
		device.setName(name);
		// As for rooms, the returned id is what tests later match against intent extras and stored
		// lists.
		device.setId(devices.add(device));
		return device;
	}

	/** A scene of the user with this id, as the scene list stores it. */
	protected int addScene(int user, String name) {
		PatternBean pattern = new PatternBean();
		pattern.setName(name);
		pattern.setDescription(name + "的描述");
		pattern.setUserid(user);
		return scenes.add(pattern);
	}

	/** A host number of a user name, as the host guide stores it. */
	protected int addHost(String name, long host) {
		UserBean user = new UserBean();
		user.setName(name);
		user.setDevice_number(host);
		return new UserService<UserBean>(app).add(user);
	}

	/** The widget a device's screen made for the view with this id. */
	protected WidgetBean widget(FurnitureBean device, int view) {
		// Linear scan returning the first match; the int view id is compared against the stored
		// widgetid.
		for (WidgetBean widget : widgets.getListByFatherId(device.getId())) {
			if (widget.getWidgetid() == view) {
				return widget;
			}
		}
		throw new AssertionError("no widget for view " + view);
	}

	/** Opens a device's screen from its room, as the room list does. */
	protected Activity open(Class<? extends Activity> screen, FurnitureBean device, RoomBean room) {
		Intent intent = new Intent(app, screen).putExtra("furniture", device).putExtra("room", room);
		// setup() takes the screen through create, start and resume, so it is ready for clicks.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Idles the main looper, where the app posts its results, until the condition holds. */
	protected static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
		waitUntil(what, 15000, condition);
	}

	protected static void waitUntil(String what, long ms, BooleanSupplier condition) throws InterruptedException {
		// The deadline is fixed once. The condition is read before the timeout check, so a
		// condition that holds at the deadline still passes. At 15000 ms this allows about 300
		// tries.
		long end = System.currentTimeMillis() + ms;
		while (true) {
			// Runs what the app's socket threads posted to the main thread, so the condition sees
			// their results.
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}

	protected static void waitForToast(String text) throws InterruptedException {
		waitForToastWithin(text, 15000);
	}

	protected static void waitForToastWithin(String text, long ms) throws InterruptedException {
		waitUntil("toast " + text, ms, () -> ShadowToast.showedToast(text));
	}

	/** Waits for the next screen the app starts and checks which one it is. */
	protected Intent waitForStart(Class<? extends Activity> screen) throws InterruptedException {
		Intent[] next = new Intent[1];
		// The array lets the lambda hand back the intent. getNextStartedActivity removes the
		// intent it returns, so each started screen is seen once and a second call waits for the
		// next start.
		waitUntil(screen.getSimpleName(), () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(screen.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	/** Presses a button that sends to the gateway, and waits until the gateway got the message and answered. */
	protected void press(View button, String message) throws InterruptedException {
		button.performClick();
		// Any earlier copy of the same message already satisfies this, so pressing the same button
		// again returns without waiting for a new one.
		waitUntil(message, () -> gateway.received().contains(message));
		// The fixed 400 ms gives the gateway's answer time to arrive; callers assert right after,
		// with no further wait.
		Thread.sleep(400);
	}

	/** The drawable resource a view's background was made from. */
	protected static int background(View view) {
		// Robolectric keeps the resource id a drawable was built from; comparing it to R.drawable
		// values identifies the picture.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	protected static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	protected static void clickActionBar(Activity screen, int id) {
		// The buttons live in the action bar's custom view, not in the screen's layout.
		screen.getActionBar().getCustomView().findViewById(id).performClick();
	}
}
