package com.fenritia.smarthome;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenritia.smarthome.pojo.FurnitureBean;
import com.fenritia.smarthome.pojo.RoomBean;
import com.fenritia.smarthome.pojo.WidgetBean;
import com.fenritia.smarthome.service.impl.FurnitureService;
import com.fenritia.smarthome.service.impl.RoomService;
import com.fenritia.smarthome.service.impl.WidgetServcie;
import com.fenritia.smarthome.socket.SocketMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AlarmReportTest extends GatewayTestBase {

	private FurnitureBean device(RoomBean room, String tag) {
		FurnitureBean device = new FurnitureBean();
		device.setRoomId(room.getId());
		device.setTag(tag);
		device.setName(tag);
		device.setId(new FurnitureService<FurnitureBean>(app).add(device));
		return device;
	}

	private Activity open(Class<? extends Activity> screen, FurnitureBean device, RoomBean room) {
		Intent intent = new Intent(app, screen).putExtra("furniture", device).putExtra("room", room);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void aRungBellsRoomIsToldAndTheAlarmDialogOpens() throws Exception {
		Robolectric.buildActivity(LoginMainActivity.class).setup();
		SocketMessage.getInstance().setName("ruth");
		SocketMessage.getInstance().setAppid(1001);
		SocketMessage.getInstance().setServerid(12345678L);
		RoomBean room = new RoomBean();
		room.setName("卧室");
		room.setUserName("ruth");
		room.setDeviceNum(12345678L);
		room.setId(new RoomService<RoomBean>(app).add(room));
		FurnitureBean bell = device(room, "alarmbell");
		open(AlarmBellActivity.class, bell, room);
		WidgetBean bellWidget = new WidgetServcie<WidgetBean>(app).getListByFatherId(bell.getId()).get(0);

		gateway.ring(bellWidget.getDowncode());
		Activity light = open(LightActivity.class, device(room, "light"), room);
		light.findViewById(R.id.light_turnon_button).performClick();
		waitForToast("房间名字为卧室报警");
		Intent alarm = waitForStart(AlarmBellDialog.class);

		Activity dialog = Robolectric.buildActivity(AlarmBellDialog.class, alarm).setup().get();
		dialog.findViewById(R.id.ok_button).performClick();
		assertTrue(dialog.isFinishing());
		dialog = Robolectric.buildActivity(AlarmBellDialog.class, alarm).setup().get();
		dialog.findViewById(R.id.refuse_button).performClick();
		assertTrue(dialog.isFinishing());
	}
}
