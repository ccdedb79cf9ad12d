/*
 * Checks that launcherClass chooses LoginMainActivity, that its register and login buttons show
 * with their labels, and that pressing back on it finishes both the launcher and a screen started
 * from it.
 */
package com.fenritia.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;

import host.StartLauncher;

public class LauncherTest extends GatewayTestBase {

	@Test
	public void launcherShowsItsButtonsAndBackClosesEveryScreen() throws Exception {
		Class<? extends Activity> launcher = StartLauncher.launcherClass(app);
		assertEquals(LoginMainActivity.class, launcher);
		Activity main = Robolectric.buildActivity(launcher).setup().get();
		Button regest = main.findViewById(R.id.regest_button);
		Button login = main.findViewById(R.id.login_button);
		assertEquals(View.VISIBLE, regest.getVisibility());
		assertEquals("注册", regest.getText().toString());
		assertEquals("登录", login.getText().toString());

		regest.performClick();
		// The click only records the start; the register screen is then built from that same
		// intent.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(RegestActivity.class.getName(), next.getComponent().getClassName());
		Activity second = Robolectric.buildActivity(RegestActivity.class, next).setup().get();

		// The back key is delivered straight to onKeyDown on the launcher, not to the register
		// screen.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		assertTrue(second.isFinishing());
	}
}
