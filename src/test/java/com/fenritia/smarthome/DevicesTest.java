/*
 * Drives each device screen, and the room list's quick controls, against the gateway. For every
 * button it checks the exact message the gateway receives, the lastdo written to storage and the
 * picture shown. Codes are never written out: they are read from the widgets a screen stored when
 * it opened, so a device's screen must be opened before code() or widget() is used on it. press()
 * waits for the exact text, so a wrong code shows up as a timeout that names the expected message.
 * All devices go into one room, made fresh before each test.
 */
package com.fenritia.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenritia.smarthome.pojo.FurnitureBean;
import com.fenritia.smarthome.pojo.RoomBean;
import com.fenritia.smarthome.pojo.WidgetBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Set;

public class DevicesTest extends GatewayTestBase {

	/**
	 * Backgrounds an unpressed television key may show; keys differ, so membership is checked
	 * instead of one resource per key.
	 */
	private static final Set<Integer> IDLE = Set.of(R.drawable.air_lucency1, R.drawable.colse1, R.drawable.aircondition_round1,
			R.drawable.aircondition_top1, R.drawable.aircondition_buttom1, R.drawable.aircondition_left1, R.drawable.aircondition_right1);
	/**
	 * Backgrounds of the key just pressed, in the same order as IDLE.
	 */
	private static final Set<Integer> PRESSED = Set.of(R.drawable.air_lucency3, R.drawable.colse3, R.drawable.aircondition_round4,
			R.drawable.aircondition_top4, R.drawable.aircondition_buttom4, R.drawable.aircondition_left4, R.drawable.aircondition_right4);
	private RoomBean room;

	@Before
	public void loggedInWithARoom() {
		loggedIn();
		room = room("客厅");
	}

	/**
	 * The tag is also the name, yet the light's title check below expects "灯", so the title shown
	 * does not come from this name.
	 */
	private FurnitureBean device(String tag) {
		return device(room, tag, tag);
	}

	private Activity open(Class<? extends Activity> screen, FurnitureBean device) {
		return open(screen, device, room);
	}

	/**
	 * Throws an AssertionError, through widget(), if the screen stored no widget for that view id.
	 */
	private long code(FurnitureBean device, int button) {
		return widget(device, button).getDowncode();
	}

	private String lastdo(FurnitureBean device) {
		// Reads the device back from storage so the lastdo the screen wrote is seen, not the copy
		// held by the test.
		return devices.getAllById(device.getId()).getLastdo();
	}

	@Test
	public void lightAndOutletSendTheirButtonsCodesAndKeepTheLastAction() throws Exception {
		FurnitureBean light = device("light");
		Activity screen = open(LightActivity.class, light);
		assertEquals("灯", ((TextView) screen.getActionBar().getCustomView().findViewById(R.id.widget_title)).getText().toString());
		assertEquals(R.drawable.light_background_turnoff, background(screen.findViewById(R.id.light_imageview)));
		long on = code(light, R.id.light_turnon_button);
		// A device's off code is one above its on code: if on is 5, off is 6.
		assertEquals(on + 1, code(light, R.id.light_turnoff_button));
		press(screen.findViewById(R.id.light_turnon_button), TO + "downcode=" + on + ">");
		assertEquals(R.drawable.light_background, background(screen.findViewById(R.id.light_imageview)));
		assertEquals("开", lastdo(light));
		press(screen.findViewById(R.id.light_turnoff_button), TO + "downcode=" + (on + 1) + ">");
		assertEquals(R.drawable.light_background_turnoff, background(screen.findViewById(R.id.light_imageview)));
		assertEquals("关", lastdo(light));

		FurnitureBean outlet = device("outlet");
		screen = open(OutLetActivity.class, outlet);
		// new widgets are numbered on from the largest stored code
		assertEquals(on + 2, code(outlet, R.id.outlet_turnon_button));
		// Outlet codes continue after the light's: with on = 5 the outlet's on is 7 and its off is
		// 8, hence on + 3 here.
		press(screen.findViewById(R.id.outlet_turnoff_button), TO + "downcode=" + (on + 3) + ">");
		assertEquals(R.drawable.outlet_background_turnoff, background(screen.findViewById(R.id.outlet_imageview)));
		assertEquals("关", lastdo(outlet));
		press(screen.findViewById(R.id.outlet_turnon_button), TO + "downcode=" + (on + 2) + ">");
		assertEquals(R.drawable.outlet_background_turnon, background(screen.findViewById(R.id.outlet_imageview)));
		assertEquals("开", lastdo(outlet));

		// pressed again before the answer: that answer is not for the last code sent, and no bell is there
		String off = TO + "downcode=" + (on + 3) + ">";
		screen.findViewById(R.id.outlet_turnoff_button).performClick();
		// Before this click the received list held light on, light off, outlet off and outlet on
		// at indexes 0 to 3, with off last at index 2. An index above 2 means the new off has
		// arrived.
		waitUntil(off, () -> gateway.received().lastIndexOf(off) > 2);
		// Clicked directly rather than through press(), so the off answer has not yet been
		// handled.
		screen.findViewById(R.id.outlet_turnon_button).performClick();
		waitForToast("发送命令失败");
	}

	@Test
	public void curtainSendsCurtainCodes() throws Exception {
		FurnitureBean curtain = device("curtain");
		Activity screen = open(CurtainActivity.class, curtain);
		// The two arrays are parallel: pressing buttons[i] must show pictures[i].
		int[] buttons = { R.id.curtain_turnon_button, R.id.curtain_turnoff_button, R.id.curtain_stop_button };
		int[] pictures = { R.drawable.curtain_turnon, R.drawable.curtain_turnoff, R.drawable.curtain_stop };
		for (int i = 0; i < buttons.length; i++) {
			Button button = screen.findViewById(buttons[i]);
			// Curtain messages carry curtcode instead of downcode.
			press(button, TO + "curtcode=" + code(curtain, buttons[i]) + ">");
			assertEquals(button.getText().toString(), lastdo(curtain));
			assertEquals(pictures[i], background(screen.findViewById(R.id.curtain_background_imageview)));
		}
	}

	/**
	 * Presses every widget the screen stored, in stored order, after checking that there are
	 * exactly as many as keys. Each key is found by the view id kept in its widget. On a
	 * television only the pressed key may show a PRESSED background and every other key an IDLE
	 * one. Other devices must echo the key's label in tmp_textview.
	 */
	private void pressEveryKey(Activity screen, FurnitureBean device, int keys) throws Exception {
		List<WidgetBean> made = widgets.getListByFatherId(device.getId());
		assertEquals(keys, made.size());
		for (WidgetBean widget : made) {
			// widgetid is stored wider than a view id, so it is cast back to int.
			Button key = screen.findViewById((int) widget.getWidgetid());
			press(key, TO + "downcode=" + widget.getDowncode() + ">");
			assertEquals(key.getText().toString(), lastdo(device));
			if (device.getTag().equals("television")) {
				for (WidgetBean other : made) {
					int shown = background(screen.findViewById((int) other.getWidgetid()));
					// The identity test holds because both loops walk the same list of widget
					// objects.
					assertTrue((other == widget ? PRESSED : IDLE).contains(shown));
				}
			} else {
				assertEquals(key.getText().toString(), ((TextView) screen.findViewById(R.id.tmp_textview)).getText().toString());
			}
		}
	}

	@Test
	public void airConditionerSendsEachButtonsCodeAndLearns() throws Exception {
		FurnitureBean air = device("aircondition");
		Activity screen = open(AirConditionActivity.class, air);
		pressEveryKey(screen, air, 17);
		// Runs after all keys; learning sends ircode=0, not any key's code.
		press(screen.findViewById(R.id.aircondition_studyircode_button), TO + "ircode=0>");
	}

	@Test
	public void televisionSendsEachKeysCodeAndShowsItPressed() throws Exception {
		FurnitureBean tv = device("television");
		Activity screen = open(TelevisionActivity.class, tv);
		pressEveryKey(screen, tv, 19);
		press(screen.findViewById(R.id.television_study), TO + "ircode=0>");
	}

	@Test
	public void alarmBellLearnsOnTheSecondAckAndArms() throws Exception {
		FurnitureBean bell = device("alarmbell");
		Activity screen = open(AlarmBellActivity.class, bell);
		long study = code(bell, R.id.alarmbell_study_button);
		screen.findViewById(R.id.alarmbell_study_button).performClick();
		// The study message must be the first the gateway received in this test, and the success
		// toast comes before it is checked.
		waitForToast("学习成功");
		assertEquals(TO + "studycode=" + study + ">", gateway.received().get(0));

		screen.findViewById(R.id.alarmbell_turnon_button).performClick();
		// No wait follows the click, so the widget status and lastdo must already be written when
		// performClick returns: 1 when armed, 0 after turning off.
		assertEquals(1, widgets.getListByFatherId(bell.getId()).get(0).getStatus());
		assertEquals("开", lastdo(bell));
		assertEquals(R.drawable.alarmbell_turnon, background(screen.findViewById(R.id.allarmbell_imageview)));
		screen.findViewById(R.id.alarmbell_turnoff_button).performClick();
		assertEquals(0, widgets.getListByFatherId(bell.getId()).get(0).getStatus());
		assertEquals("关", lastdo(bell));
	}

	@Test
	public void alarmBellStudyFailsWhenTheBellIsNotPressedIn30Seconds() throws Exception {
		// The gateway is told not to press the bell during study, so no learning success comes
		// back.
		gateway.pressBellOnStudy(false);
		Activity screen = open(AlarmBellActivity.class, device("alarmbell"));
		screen.findViewById(R.id.alarmbell_study_button).performClick();
		View countdown = screen.findViewById(R.id.alarmbell_liner_number);
		// The countdown only shows once study has begun.
		waitUntil("the countdown", () -> countdown.getVisibility() == View.VISIBLE);
		// The 40000 ms limit leaves room past the 30 seconds in the test name; the countdown must
		// be hidden again afterwards.
		waitForToastWithin("学习失败", 40000);
		assertEquals(View.GONE, countdown.getVisibility());
	}

	@Test
	public void cameraOpensWithItsTitleAndBackReturnsToTheRoom() throws Exception {
		Activity screen = open(AddCameraActivity.class, device("camera"));
		assertEquals("摄像头", ((TextView) screen.getActionBar().getCustomView().findViewById(R.id.widget_title)).getText().toString());
		clickActionBar(screen, R.id.back_button);
		assertTrue(screen.isFinishing());
		// Back finishes the camera screen and starts RoomActivity with the same room extra.
		Intent back = waitForStart(RoomActivity.class);
		assertEquals(room.getId(), ((RoomBean) back.getSerializableExtra("room")).getId());
	}

	@Test
	public void roomRowQuickControlsSendTheScreensCodes() throws Exception {
		FurnitureBean light = device("light");
		FurnitureBean curtain = device("curtain");
		open(LightActivity.class, light);
		open(CurtainActivity.class, curtain);
		// Built after both device screens have stored their widgets, so the rows' controls have
		// codes to send.
		Activity screen = Robolectric.buildActivity(RoomActivity.class, new Intent(app, RoomActivity.class).putExtra("room", room)).setup().get();
		ListView list = screen.findViewById(R.id.furniture_listview);
		// Row 0 holds no device; rows 1 and 2 are the light and the curtain in creation order. The
		// row's open control sends the same code as the light screen's on button.
		press(list.getAdapter().getView(1, null, list).findViewById(R.id.item_room_open), TO + "downcode=" + code(light, R.id.light_turnon_button) + ">");
		assertEquals("开", lastdo(light));
		// A fresh row view shows the lastdo that the quick control stored.
		assertEquals("开", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.furniture_lastdo_textview)).getText().toString());
		press(list.getAdapter().getView(2, null, list).findViewById(R.id.item_room_stop), TO + "curtcode=" + code(curtain, R.id.curtain_stop_button) + ">");
		assertEquals("停止", lastdo(curtain));
		press(list.getAdapter().getView(2, null, list).findViewById(R.id.item_room_colse), TO + "curtcode=" + code(curtain, R.id.curtain_turnoff_button) + ">");
		assertEquals("关", lastdo(curtain));
	}
}
