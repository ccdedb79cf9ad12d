/*
 * Tests the home room list and a room's device list: what each row shows, adding and editing
 * through the dialog, opening the next screen with the right extras, and what deletion removes
 * from storage. In both lists row 0 holds the add control, so stored item i is at row i + 1.
 * Dialogs are reached as Robolectric's latest AlertDialog, so each fill must come right after the
 * click that opens it. Rooms are made under ruth and host 12345678, as loggedIn() sets before each
 * test.
 */
package com.fenritia.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenritia.smarthome.pojo.FurnitureBean;
import com.fenritia.smarthome.pojo.MiddleBean;
import com.fenritia.smarthome.pojo.RoomBean;
import com.fenritia.smarthome.pojo.WidgetBean;
import com.fenritia.smarthome.service.impl.MiddleService;
import com.fenritia.smarthome.service.impl.WidgetService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

public class RoomsTest extends GatewayTestBase {

	@Before
	public void loggedInWithHost() {
		loggedIn();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static AlertDialog latestDialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Serves both the room dialog and the device dialog, which share these field ids; confirming
	 * closes the add or edit step.
	 */
	private static void fillDialog(String name, String description) {
		AlertDialog dialog = latestDialog();
		((TextView) dialog.findViewById(R.id.main_room_name)).setText(name);
		((TextView) dialog.findViewById(R.id.main_room_nickname)).setText(description);
		dialog.findViewById(R.id.main_sure).performClick();
	}

	@Test
	public void homeListsAddsEditsAndOpensRooms() throws Exception {
		RoomBean living = room("客厅");
		device(living, "light", "灯");
		device(living, "television", "电视机");
		room("厨房");
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView list = home.findViewById(R.id.room_gridview);
		ListAdapter rows = list.getAdapter();
		// The add row plus the two rooms made above.
		assertEquals(3, rows.getCount());
		View row = rows.getView(1, null, list);
		assertEquals("客厅", text(row, R.id.gridview_textview));
		assertEquals("客厅的描述", text(row, R.id.discription_textview));
		// Each room row holds a grid of its devices' names in creation order, so the television is
		// second.
		ListAdapter names = ((GridView) row.findViewById(R.id.item_device_gridview)).getAdapter();
		assertEquals(2, names.getCount());
		assertEquals("电视机", text(names.getView(1, null, list), R.id.gridview_textview));
		ListAdapter none = ((GridView) rows.getView(2, null, list).findViewById(R.id.item_device_gridview)).getAdapter();
		// A room without devices shows one placeholder cell with "无设备" instead of an empty grid.
		assertEquals("无设备", text(none.getView(0, null, list), R.id.gridview_textview));

		rows.getView(0, null, list).findViewById(R.id.add_room).performClick();
		fillDialog("卧室", "朝南");
		// The new room shows at once after confirming, with no wait.
		assertEquals(4, rows.getCount());
		List<RoomBean> stored = rooms.getRoomListByUserNameAndDeviceNumber("ruth", 12345678L);
		// Index 2 is the third room of this user and host, after the two made above.
		assertEquals("卧室", stored.get(2).getName());
		assertEquals("朝南", stored.get(2).getDescription());

		row = rows.getView(1, null, list);
		row.performLongClick();
		// A long press reveals the row's edit and delete bar.
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_main_liear).getVisibility());
		row.findViewById(R.id.item_main_edit).performClick();
		// The edit dialog opens filled with the room's current name.
		assertEquals("客厅", ((TextView) latestDialog().findViewById(R.id.main_room_name)).getText().toString());
		fillDialog("大客厅", "朝北");
		assertEquals("大客厅", rooms.getInstanceById(living.getId()).getName());
		assertEquals("大客厅", text(rows.getView(1, null, list), R.id.gridview_textview));

		rows.getView(1, null, list).performClick();
		Intent open = waitForStart(RoomActivity.class);
		assertEquals(living.getId(), ((RoomBean) open.getSerializableExtra("room")).getId());
	}

	@Test
	public void homeMenuAndActionBarOpenScenesSettingsAndHome() throws Exception {
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(home).clickMenuItem(R.id.action_pattern);
		waitForStart(PatternOfSituationsActivity.class);
		shadowOf(home).clickMenuItem(R.id.action_set);
		waitForStart(SettingActivity.class);
		clickActionBar(home, R.id.actionbar_set);
		waitForStart(SettingActivity.class);
		clickActionBar(home, R.id.actionbar_home);
		waitForStart(HomeActivity.class);
	}

	@Test
	public void roomAddsEachKindEditsAndOpensItsScreen() throws Exception {
		RoomBean living = room("客厅");
		Intent intent = new Intent(app, RoomActivity.class).putExtra("room", living);
		Activity screen = Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
		ListView list = screen.findViewById(R.id.furniture_listview);
		ListAdapter rows = list.getAdapter();
		// Each pass opens the add dialog from row 0, picks one kind and confirms, adding one
		// device per kind in this order.
		int[] kinds = { R.id.add_room_light, R.id.add_room_camera, R.id.add_room_alarmbell, R.id.add_room_aircondition,
				R.id.add_room_television, R.id.add_room_curtain, R.id.add_room_outlet };
		for (int kind : kinds) {
			rows.getView(0, null, list).findViewById(R.id.add_room).performClick();
			latestDialog().findViewById(kind).performClick();
			latestDialog().findViewById(R.id.main_sure).performClick();
		}
		// The names, icons and screens below run parallel to kinds; stored devices keep the order
		// they were added in.
		List<String> names = Arrays.asList("灯", "摄像头", "警铃", "空调", "电视机", "窗帘", "插座");
		int[] icons = { R.drawable.icon_light, R.drawable.icon_camera, R.drawable.icon_alarmbell, R.drawable.icon_aircondition,
				R.drawable.icon_television, R.drawable.icon_curtain, R.drawable.icon_outlet };
		List<Class<? extends Activity>> screens = Arrays.asList(LightActivity.class, AddCameraActivity.class, AlarmBellActivity.class,
				AirConditionActivity.class, TelevisionActivity.class, CurtainActivity.class, OutLetActivity.class);
		List<FurnitureBean> stored = devices.getListByFatherId(living.getId());
		assertEquals(7, stored.size());
		// The add row plus seven devices.
		assertEquals(8, rows.getCount());
		for (int i = 0; i < 7; i++) {
			assertEquals(names.get(i), stored.get(i).getName());
			View row = rows.getView(i + 1, null, list);
			assertEquals(names.get(i), text(row, R.id.gridview_textview));
			ImageView icon = row.findViewById(R.id.gridview_imageview);
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
			row.performClick();
			Intent open = waitForStart(screens.get(i));
			// Like open(), the started intent carries both the device and its room.
			assertEquals(stored.get(i).getId(), ((FurnitureBean) open.getSerializableExtra("furniture")).getId());
			assertEquals(living.getId(), ((RoomBean) open.getSerializableExtra("room")).getId());
		}

		// Row 1 is the light, the first device added.
		View light = rows.getView(1, null, list);
		light.performLongClick();
		light.findViewById(R.id.item_main_edit).performClick();
		fillDialog("台灯", "书桌上");
		// Reloaded from storage: the edit dialog sets both name and description.
		FurnitureBean edited = devices.getAllById(stored.get(0).getId());
		assertEquals("台灯", edited.getName());
		assertEquals("书桌上", edited.getDescription());
	}

	@Test
	public void deletingARoomOrADeviceRemovesItsWidgetsAndSceneLinks() throws Exception {
		RoomBean living = room("客厅");
		FurnitureBean lamp = device(living, "light", "灯");
		FurnitureBean curtain = device(living, "curtain", "窗帘");
		RoomBean kitchen = room("厨房");
		FurnitureBean oven = device(kitchen, "outlet", "插座");
		// This local service hides the inherited field; both work on the same application storage.
		WidgetService<WidgetBean> widgets = new WidgetService<WidgetBean>(app);
		MiddleService<MiddleBean> links = new MiddleService<MiddleBean>(app);
		for (FurnitureBean device : Arrays.asList(lamp, curtain, oven)) {
			// Two widgets per device, for view ids 1 and 2, each linked to scene 9: six links in
			// all.
			for (WidgetBean widget : widgets.addWidget(device, Arrays.asList(1, 2))) {
				MiddleBean link = new MiddleBean();
				link.setPatternid(9);
				link.setWidgetid(widget.getId());
				links.add(link);
			}
		}

		Intent intent = new Intent(app, RoomActivity.class).putExtra("room", kitchen);
		Activity room = Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
		ListView devicesList = room.findViewById(R.id.furniture_listview);
		// The kitchen's row 1 is its only device, the outlet.
		devicesList.getAdapter().getView(1, null, devicesList).findViewById(R.id.item_main_delete).performClick();
		// Only the add row remains.
		assertEquals(1, devicesList.getAdapter().getCount());
		assertTrue(devices.getListByFatherId(kitchen.getId()).isEmpty());
		assertTrue(widgets.getListByFatherId(oven.getId()).isEmpty());
		// Six links less the outlet's two leaves four.
		assertEquals(4, links.getpatternById(9).size());

		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView roomsList = home.findViewById(R.id.room_gridview);
		// Home row 1 is the living room, created first.
		roomsList.getAdapter().getView(1, null, roomsList).findViewById(R.id.item_main_delete).performClick();
		// The add row plus the kitchen.
		assertEquals(2, roomsList.getAdapter().getCount());
		assertEquals(null, rooms.getInstanceById(living.getId()));
		assertTrue(devices.getListByFatherId(living.getId()).isEmpty());
		assertTrue(widgets.getListByFatherId(lamp.getId()).isEmpty());
		assertTrue(widgets.getListByFatherId(curtain.getId()).isEmpty());
		// The four links left belonged to the lamp and the curtain, so deleting their room removes
		// them all.
		assertTrue(links.getpatternById(9).isEmpty());
	}
}
