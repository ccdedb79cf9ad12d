/*
 * Tests the host guide, the host list and the settings screen. The guide must reject a seven-digit
 * host and store an eight-digit one under the user. Choosing a host in the list writes it to
 * SocketMessage and the preferences, and removing one takes its rooms and scenes along. Name and
 * app id are set on SocketMessage before each test without loggedIn(), so the launcher is built
 * only where a test builds it.
 */
package com.fenritia.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenritia.smarthome.pojo.RoomBean;
import com.fenritia.smarthome.pojo.UserBean;
import com.fenritia.smarthome.service.impl.UserService;
import com.fenritia.smarthome.socket.SocketMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class HostsTest extends GatewayTestBase {

	/**
	 * SocketMessage is a process-wide singleton, the same instance the app's screens read and
	 * write.
	 */
	private final SocketMessage socketMessage = SocketMessage.getInstance();
	private UserService<UserBean> users;

	@Before
	public void ruthWithAppId() {
		socketMessage.setName("ruth");
		socketMessage.setAppid(1001);
		users = new UserService<UserBean>(app);
	}

	/** Goes through the host guide, and returns it at its last step. */
	private static Activity guide(String host) {
		// First next, then the host is typed, then the second next; the guide is at its last step
		// only if the host was accepted.
		Activity guide = Robolectric.buildActivity(DeviceGuidActivity.class).setup().get();
		guide.findViewById(R.id.next_button).performClick();
		type(guide, R.id.deviceId_edittext, host);
		guide.findViewById(R.id.next_button2).performClick();
		return guide;
	}

	@Test
	public void guideStoresAnEightDigitHostAndOpensHome() throws Exception {
		// Seven digits are refused with the eight-digit toast; the guide stays on its step, so the
		// host is retyped and sent again.
		Activity guide = guide("1234567");
		waitForToast("主机号为8位数字");
		type(guide, R.id.deviceId_edittext, "12345678");
		guide.findViewById(R.id.next_button2).performClick();
		guide.findViewById(R.id.finish_button).performClick();
		waitForStart(HomeActivity.class);
		List<UserBean> stored = users.getUsersByName("ruth");
		assertEquals(1, stored.size());
		assertEquals(12345678L, stored.get(0).getDevice_number());
		// The stored user's id becomes the preferences' user id, and its host the server id.
		assertEquals(stored.get(0).getId(), prefs.getUserId());
		assertEquals(12345678L, (long) prefs.getServerId());
	}

	@Test
	public void hostListChoosesDeletesAndAddsHosts() throws Exception {
		int first = addHost("ruth", 12345678L);
		int second = addHost("ruth", 87654321L);
		addScene(first, "回家");
		addScene(second, "离家");
		RoomBean room = new RoomBean();
		room.setName("客厅");
		room.setUserName("ruth");
		room.setDeviceNum(87654321L);
		rooms.add(room);
		ActivityController<DeviceActivity> controller = Robolectric.buildActivity(DeviceActivity.class).setup();
		Activity screen = controller.get();
		ListView list = screen.findViewById(R.id.device_listview);
		ListAdapter rows = list.getAdapter();
		// Two hosts make three rows; the extra row is the one that later opens the guide.
		assertEquals(3, rows.getCount());
		assertEquals("87654321", ((TextView) rows.getView(1, null, list).findViewById(R.id.deviceNum_textview)).getText().toString());

		rows.getView(1, null, list).performClick();
		waitForStart(HomeActivity.class);
		assertEquals(87654321L, socketMessage.getServerid());
		assertEquals(87654321L, (long) prefs.getServerId());
		// The user id saved is the row id of the chosen host, not of the first host.
		assertEquals(second, prefs.getUserId());

		// the first host chosen again, the second is removed with its rooms and scenes
		rows.getView(0, null, list).performClick();
		waitForStart(HomeActivity.class);
		// A long press opens a dialog; item 0 removes the host.
		rows.getView(1, null, list).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The count is polled instead of asserted, as the removal shows in the list only after
		// looper work.
		waitUntil("the host removed", () -> rows.getCount() == 2);
		assertEquals(1, users.getUsersByName("ruth").size());
		// The room stored earlier with host 87654321 goes with its host, while the first host's
		// scene stays.
		assertTrue(rooms.getRoomListByUserNameAndDeviceNumber("ruth", 87654321L).isEmpty());
		assertTrue(scenes.getListByFatherId(second).isEmpty());
		assertEquals(1, scenes.getListByFatherId(first).size());

		// With one host left, row 1 is the row that opens the guide.
		rows.getView(1, null, list).performClick();
		waitForStart(DeviceGuidActivity.class);
		guide("87654321").findViewById(R.id.finish_button).performClick();
		waitForStart(HomeActivity.class);
		// Pausing and resuming the list screen reloads it, so the newly added host gives three
		// rows again.
		controller.pause().resume();
		assertEquals(3, rows.getCount());
	}

	@Test
	public void settingsShowReconnectManageAndQuit() throws Exception {
		// Built first so that quitting from settings can be seen to finish it too.
		Activity launcher = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
		socketMessage.setServerid(12345678L);
		Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals("ruth", ((TextView) settings.findViewById(R.id.setting_username_textview)).getText().toString());
		assertEquals("12345678", ((TextView) settings.findViewById(R.id.setting_deviceNum_textview)).getText().toString());

		// Reconnect sends downcode=0 with dst from the server id set above and src from the app
		// id.
		press(settings.findViewById(R.id.setting_reconnect_textview), "<dst=12345678,src=1001,downcode=0>");

		settings.findViewById(R.id.setting_devicemanager_textview).performClick();
		waitForStart(DeviceActivity.class);

		settings.findViewById(R.id.setting_quit_textview).performClick();
		assertTrue(settings.isFinishing());
		assertTrue(launcher.isFinishing());
	}
}
