/*
 * Robolectric tests of the scene screens: the list where a user adds, edits, deletes and opens
 * scenes, the room and device pickers, the per-device screens that link chosen buttons to the
 * current scene, and running a scene against the gateway. The setup logs in as USER, gives that
 * user one scene and another user one more, and makes the first the current scene. Device screens
 * file their choices under that current scene, which linkedWidgets reads back through
 * MiddleService. Each test's later steps depend on the state its earlier steps leave behind.
 */
package com.fenritia.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenritia.smarthome.pojo.FurnitureBean;
import com.fenritia.smarthome.pojo.MiddleBean;
import com.fenritia.smarthome.pojo.PatternBean;
import com.fenritia.smarthome.pojo.RoomBean;
import com.fenritia.smarthome.service.impl.MiddleService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScenesTest extends GatewayTestBase {

	/**
	 * Saved as the logged-in user id; the scene filed under USER + 1 belongs to someone else and
	 * must stay out of this user's list.
	 */
	private static final int USER = 5;
	private RoomBean room;
	private MiddleService<MiddleBean> links;
	/**
	 * Id of the user's own scene; linkedWidgets looks links up under it, so device screens are
	 * expected to save under the current pattern id set below.
	 */
	private int scene;

	@Before
	public void loggedInWithARoomAndAScene() {
		loggedIn();
		prefs.saveUserId(USER);
		links = new MiddleService<MiddleBean>(app);
		room = room("客厅");
		scene = addScene(USER, "回家");
		addScene(USER + 1, "别人的");
		prefs.setPatternId(scene);
	}

	private FurnitureBean device(String tag) {
		// Every device goes into the one room, with the tag given for both of the helper's text
		// arguments.
		return device(room, tag, tag);
	}

	private Activity openPattern(Class<? extends Activity> screen, FurnitureBean device) {
		// The same two extras the room screen sends when it opens a device (the second test
		// asserts them), so a screen opened here acts as if picked from a room.
		Intent intent = new Intent(app, screen).putExtra("furniture", device).putExtra("patternflag", "pattern");
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private List<Integer> linkedWidgets() {
		List<Integer> ids = new ArrayList<>();
		// Ids come back in the order getpatternById gives; the tests compare whole lists, so they
		// expect that to be the order the links were saved in.
		for (MiddleBean link : links.getpatternById(scene)) {
			ids.add(link.getWidgetid());
		}
		return ids;
	}

	private static void fillDialog(String name, String description) {
		// Takes the most recent dialog, so this must run right after the click that opens the add
		// or edit dialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((TextView) dialog.findViewById(R.id.pattername_edittext)).setText(name);
		((TextView) dialog.findViewById(R.id.patterdeclare_edittext)).setText(description);
		// The same OK button saves both a new scene and an edited one.
		dialog.findViewById(R.id.pattern_set_okbutton).performClick();
	}

	@Test
	public void sceneListAddsEditsDeletesAndOpensTheUsersScenes() throws Exception {
		Activity screen = Robolectric.buildActivity(PatternOfSituationsActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.listview);
		ListAdapter rows = list.getAdapter();
		// Two rows: the user's one scene and a last row that opens the add dialog; the other
		// user's scene is left out.
		assertEquals(2, rows.getCount());
		assertEquals("回家", ((TextView) rows.getView(0, null, list).findViewById(R.id.patternname_textview)).getText().toString());
		assertEquals("回家的描述", ((TextView) rows.getView(0, null, list).findViewById(R.id.declare_textview)).getText().toString());

		// Clicking the last row opens the empty add dialog.
		rows.getView(1, null, list).performClick();
		fillDialog("离家", "关灯");
		// Adding a scene opens the scene home screen straight away.
		Intent open = waitForStart(PatternHomeActivity.class);
		// Lets queued main-thread work run so the list has redrawn before its children are
		// counted.
		ShadowLooper.idleMainLooper();
		// Three rows now: two scenes and the add row.
		assertEquals(3, list.getChildCount());
		List<PatternBean> stored = scenes.getListByFatherId(USER);
		// The new scene is stored second for USER, and its id is both sent as "patternid" and made
		// the current scene.
		assertEquals(2, stored.size());
		assertEquals("离家", stored.get(1).getName());
		assertEquals("关灯", stored.get(1).getDescription());
		assertEquals(stored.get(1).getId(), open.getIntExtra("patternid", 0));
		assertEquals(stored.get(1).getId(), prefs.getPatternId());

		View row = rows.getView(0, null, list);
		// A long press shows the row's hidden bar with the edit and delete buttons.
		row.performLongClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.pattern_linearlayout).getVisibility());
		row.findViewById(R.id.pattern_editor_imagebutton).performClick();
		// The edit dialog opens filled with the scene's current name.
		assertEquals("回家", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.pattername_edittext)).getText().toString());
		fillDialog("到家", "开灯");
		// Editing rewrites the stored scene under the same id rather than adding one.
		assertEquals("到家", scenes.getInstanceById(scene).getName());
		assertEquals("到家", ((TextView) rows.getView(0, null, list).findViewById(R.id.patternname_textview)).getText().toString());

		// Row 1 is now the scene added above.
		rows.getView(1, null, list).findViewById(R.id.pattern_delete_imagebutton).performClick();
		// The count only falls back to 2 once the deletion has reached the list, so this waits
		// instead of asserting at once.
		waitUntil("the scene removed", () -> rows.getCount() == 2);
		assertNull(scenes.getInstanceById(stored.get(1).getId()));

		// Clearing the current scene first makes the next assertion prove that clicking a row sets
		// it.
		prefs.setPatternId(0);
		rows.getView(0, null, list).performClick();
		assertEquals(scene, waitForStart(PatternHomeActivity.class).getIntExtra("patternid", 0));
		assertEquals(scene, prefs.getPatternId());
	}

	@Test
	public void sceneRoomsListDevicesAndLeaveOutCameraAndBell() throws Exception {
		FurnitureBean light = device("light");
		device("camera");
		device("alarmbell");
		Activity home = Robolectric.buildActivity(PatternHomeActivity.class).setup().get();
		ListView rooms = home.findViewById(R.id.room_gridview);
		// All three devices share the one room, so there is one room tile.
		assertEquals(1, rooms.getAdapter().getCount());
		rooms.getAdapter().getView(0, null, rooms).performClick();
		// The started intent is reused below, so the room screen gets the same extras the tile
		// sent.
		Intent intent = waitForStart(PatternRoomActivity.class);

		Activity screen = Robolectric.buildActivity(PatternRoomActivity.class, intent).setup().get();
		ListView list = screen.findViewById(R.id.furniture_listview);
		// Camera and bell are listed but refused when clicked.
		assertEquals(3, list.getAdapter().getCount());
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals("摄像头不能加入情景模式里面", ShadowToast.getTextOfLatestToast());
		list.getAdapter().getView(2, null, list).performClick();
		assertEquals("警铃不能加入到情景模式里面", ShadowToast.getTextOfLatestToast());
		// Neither refused click started a screen.
		assertNull(shadowOf(app).getNextStartedActivity());
		list.getAdapter().getView(0, null, list).performClick();
		Intent open = waitForStart(PatternLightActivity.class);
		assertEquals(light.getId(), ((FurnitureBean) open.getSerializableExtra("furniture")).getId());
		assertEquals("pattern", open.getStringExtra("patternflag"));
	}

	@Test
	public void lightAndOutletKeepOneChosenActionAndShowItAgain() throws Exception {
		// Each row holds: device tag, screen, button that should stay chosen, OK button, the other
		// button clicked first, image view and the background the choice should show.
		Object[][] screens = { { "light", PatternLightActivity.class, R.id.light_turnoff_button, R.id.light_turnon_ok,
				R.id.light_turnon_button, R.id.light_imageview, R.drawable.light_background_turnoff },
				{ "outlet", PatternOutletActivity.class, R.id.outlet_turnon_button, R.id.outlet_ok_button,
						R.id.outlet_turnoff_button, R.id.outlet_imageview, R.drawable.outlet_background_turnon } };
		List<Integer> expected = new ArrayList<>();
		for (Object[] kind : screens) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) kind[1];
			int choice = (Integer) kind[2];
			FurnitureBean device = device((String) kind[0]);
			Activity screen = openPattern(cls, device);
			// Clicking the other action first and then the kept one checks that only the last
			// choice survives.
			screen.findViewById((Integer) kind[4]).performClick();
			screen.findViewById(choice).performClick();
			// For the light, choosing turn-off shows the off background; for the outlet, turn-on
			// shows the on background.
			assertEquals(kind[6], background(screen.findViewById((Integer) kind[5])));
			screen.findViewById((Integer) kind[3]).performClick();
			assertTrue(screen.isFinishing());
			// Each device adds exactly one link, and the light's link stays when the outlet's is
			// added after it, so the list grows to two.
			expected.add(widget(device, choice).getId());
			assertEquals(expected, linkedWidgets());
			// Reopening the screen shows the saved choice checked again.
			assertTrue(((CompoundButton) openPattern(cls, device).findViewById(choice)).isChecked());
		}
	}

	@Test
	public void airConditionerAndTelevisionKeepEveryChosenKey() throws Exception {
		FurnitureBean air = device("aircondition");
		Activity screen = openPattern(PatternAirconditionActivity.class, air);
		screen.findViewById(R.id.aircondition_turnon_button).performClick();
		screen.findViewById(R.id.aircondition_button_temperature_16).performClick();
		// The study button saves every key pressed so far, here power and 16 degrees, in press
		// order.
		screen.findViewById(R.id.aircondition_studyircode_button).performClick();
		assertEquals(Arrays.asList(widget(air, R.id.aircondition_turnon_button).getId(),
				widget(air, R.id.aircondition_button_temperature_16).getId()), linkedWidgets());
		screen = openPattern(PatternAirconditionActivity.class, air);
		assertTrue(((CheckBox) screen.findViewById(R.id.aircondition_button_temperature_16)).isChecked());
		// Only the chosen temperature comes back checked.
		assertTrue(!((CheckBox) screen.findViewById(R.id.aircondition_button_temperature_18)).isChecked());

		FurnitureBean tv = device("television");
		screen = openPattern(PatternTelevisionActivity.class, tv);
		int[] keys = { R.id.television_five, R.id.television_one, R.id.television_nine };
		for (int i = 0; i < keys.length; i++) {
			CheckBox key = screen.findViewById(keys[i]);
			key.performClick();
			// Each pressed key shows its place in the press order: 1, 2, 3.
			assertEquals(String.valueOf(i + 1), key.getText().toString());
		}
		screen.findViewById(R.id.television_study).performClick();
		// The air conditioner's two links stay ahead of the television's keys.
		List<Integer> expected = new ArrayList<>(linkedWidgets().subList(0, 2));
		for (int key : keys) {
			expected.add(widget(tv, key).getId());
		}
		assertEquals(expected, linkedWidgets());
		screen = openPattern(PatternTelevisionActivity.class, tv);
		assertTrue(((CheckBox) screen.findViewById(R.id.television_nine)).isChecked());
	}

	@Test
	public void runningASceneSendsEachLinkedCodeInTurn() throws Exception {
		FurnitureBean light = device("light");
		FurnitureBean curtain = device("curtain");
		FurnitureBean tv = device("television");
		Activity screen = openPattern(PatternLightActivity.class, light);
		screen.findViewById(R.id.light_turnon_button).performClick();
		screen.findViewById(R.id.light_turnon_ok).performClick();
		screen = openPattern(PatternCurtainActivity.class, curtain);
		screen.findViewById(R.id.curtain_stop_button).performClick();
		// The curtain screen's confirm button carries the id light_turnon_ok.
		screen.findViewById(R.id.light_turnon_ok).performClick();
		screen = openPattern(PatternTelevisionActivity.class, tv);
		screen.findViewById(R.id.television_up_button).performClick();
		screen.findViewById(R.id.television_two).performClick();
		screen.findViewById(R.id.television_study).performClick();

		Activity list = Robolectric.buildActivity(PatternOfSituationsActivity.class).setup().get();
		ListView rows = list.findViewById(R.id.listview);
		// Row 0 is the user's scene, which now holds all four links.
		View run = rows.getAdapter().getView(0, null, rows).findViewById(R.id.turnon_pattern_button);
		run.performClick();
		// One code per linked button, in the order they were linked; the curtain's uses the
		// curtcode key.
		waitUntil("four codes", () -> gateway.received().size() >= 4);
		// Waits so that any message beyond the fourth would arrive and fail the exact comparison
		// below.
		Thread.sleep(1500);
		List<String> codes = Arrays.asList(
				TO + "downcode=" + widget(light, R.id.light_turnon_button).getDowncode() + ">",
				TO + "curtcode=" + widget(curtain, R.id.curtain_stop_button).getDowncode() + ">",
				TO + "downcode=" + widget(tv, R.id.television_up_button).getDowncode() + ">",
				TO + "downcode=" + widget(tv, R.id.television_two).getDowncode() + ">");
		assertEquals(codes, gateway.received());

		// the gateway stops answering during the next run, which fails; the run after it starts from the first code again
		run.performClick();
		// At least two codes of the second run have gone out before the gateway stops answering.
		waitUntil("a second code", () -> gateway.received().size() >= 6);
		gateway.answer(false);
		waitForToast("发送失败，请重新发送");
		gateway.answer(true);
		// Marks where the third run's messages start, since the failed run leaves an unknown
		// number behind.
		int sent = gateway.received().size();
		run.performClick();
		waitUntil("four codes", () -> gateway.received().size() >= sent + 4);
		Thread.sleep(1500);
		// The third run sends the same four codes, in the same order, as the first.
		assertEquals(codes, gateway.received().subList(sent, gateway.received().size()));
	}
}
