/*
 * Checks that two alarm bells rung at the gateway reach the app as one toast per room and a start
 * of AlarmBellDialog, and that either dialog button closes it. Each bell's screen is opened first
 * so its widgets exist in storage and their codes can be read back. The gateway only answers what
 * the app sends, so a light press supplies the message whose answer brings the bells back.
 */
package com.fenritia.smarthome;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenritia.smarthome.pojo.FurnitureBean;
import com.fenritia.smarthome.pojo.RoomBean;
import com.fenritia.smarthome.pojo.WidgetBean;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AlarmReportTest extends GatewayTestBase {

	@Test
	public void aRungBellsRoomIsToldAndTheAlarmDialogOpens() throws Exception {
		loggedIn();
		RoomBean room = room("卧室");
		FurnitureBean bell = device(room, "alarmbell", "警铃");
		open(AlarmBellActivity.class, bell, room);
		// The widget at index 0 of the stored list gives the code rung below; the hall bell's is
		// read the same way further down.
		WidgetBean bellWidget = widgets.getListByFatherId(bell.getId()).get(0);

		RoomBean hall = room("客厅");
		FurnitureBean hallBell = device(hall, "alarmbell", "警铃");
		open(AlarmBellActivity.class, hallBell, hall);

		// two bells rang: one report carries both codes
		gateway.ring(bellWidget.getDowncode());
		gateway.ring(widgets.getListByFatherId(hallBell.getId()).get(0).getDowncode());
		// The light is opened in the bedroom and pressed only to send a message; nothing the app
		// shows depends on the light itself.
		Activity light = open(LightActivity.class, device(room, "light", "灯"), room);
		light.findViewById(R.id.light_turnon_button).performClick();
		waitForToast("房间名字为卧室报警");
		waitForToast("房间名字为客厅报警");
		Intent alarm = waitForStart(AlarmBellDialog.class);

		// Both buttons are tried on fresh instances built from the same start intent, since the
		// first click finishes its dialog.
		Activity dialog = Robolectric.buildActivity(AlarmBellDialog.class, alarm).setup().get();
		dialog.findViewById(R.id.ok_button).performClick();
		assertTrue(dialog.isFinishing());
		dialog = Robolectric.buildActivity(AlarmBellDialog.class, alarm).setup().get();
		dialog.findViewById(R.id.refuse_button).performClick();
		assertTrue(dialog.isFinishing());
	}
}
