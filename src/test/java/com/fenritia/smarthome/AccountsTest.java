/*
 * Drives the account screens (register, login, change password and recover password) through
 * Robolectric, using the gateway stub, prefs and screen helpers from GatewayTestBase. Each test
 * seeds accounts or hosts on the gateway, fills in a screen and presses its action-bar OK, then
 * waits for the expected toast or started screen. gateway.received() lists the messages the app
 * sent, in order. Its size therefore shows which refusals are caught on the device before anything
 * is sent.
 */
package com.fenritia.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenritia.smarthome.socket.SocketMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class AccountsTest extends GatewayTestBase {

	/**
	 * Builds a new registration screen on each call, types the three fields and presses OK.
	 */
	private RegestActivity register(String name, String pwd, String mail) {
		RegestActivity screen = Robolectric.buildActivity(RegestActivity.class).setup().get();
		type(screen, R.id.regest_username_editText, name);
		type(screen, R.id.regest_password_editText, pwd);
		type(screen, R.id.regest_mail_editText, mail);
		clickActionBar(screen, R.id.ok_button);
		return screen;
	}

	/**
	 * The credentials go in through prefs, not typed, so the login screen has to pick them up
	 * during setup.
	 */
	private LoginActivity login(String name, String pwd) {
		prefs.saveUserName(name);
		prefs.savePassWord(pwd);
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		clickActionBar(screen, R.id.ok_button);
		return screen;
	}

	@Test
	public void registerSendsTheAccountAndOpensTheLauncher() throws Exception {
		register("ruth", "1234", "ruth@home.cn");
		waitForToast("注册成功");
		waitForStart(LoginMainActivity.class);
		// The first message sent carries the name, password and mail in that order.
		assertEquals("<add=ruth,1234,ruth@home.cn>", gateway.received().get(0));
		assertEquals("ruth", prefs.getUserName());
	}

	@Test
	public void registerRefusesTakenNamesAndMailsAndBadInput() throws Exception {
		gateway.account("ruth", "1234", "ruth@home.cn");
		register("ruth", "99", "other@home.cn");
		waitForToast("帐号已存在");
		register("paul", "99", "ruth@home.cn");
		waitForToast("邮箱已存在");
		register("pa ul", "99", "paul@home.cn");
		waitForToast("格式不正确，请重新输入");
		register("pau", "99", "paul@home.cn");
		waitForToast("账号不能少于4位");
		// Only the taken name and the taken mail reach the gateway. The name with a space and the
		// three-letter name are refused on the device, which leaves two messages.
		assertEquals(2, gateway.received().size());
	}

	@Test
	public void loginWithOneHostOpensHomeWithThatHost() throws Exception {
		gateway.account("ruth", "1234", "ruth@home.cn");
		addHost("ruth", 12345678L);
		login("ruth", "1234");
		waitForStart(HomeActivity.class);
		assertEquals("<log=ruth,1234>", gateway.received().get(0));
		// After login the socket singleton holds an app id, and the single host number as its
		// server id.
		assertEquals(1001L, SocketMessage.getInstance().getAppid());
		assertEquals(12345678L, SocketMessage.getInstance().getServerid());
		assertTrue(prefs.getUserId() > 0);
	}

	@Test
	public void loginWithNoHostOffersTheGuide() throws Exception {
		gateway.account("ruth", "1234", "ruth@home.cn");
		login("ruth", "1234");
		// A user with no host gets a dialog instead of a new screen. Its positive button leads to
		// the device guide.
		waitUntil("the no-host dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.devicestr), shadowOf(dialog).getTitle().toString());
		assertEquals(app.getString(R.string.todevice), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForStart(DeviceGuidActivity.class);
	}

	@Test
	public void loginWithSeveralHostsOpensTheHostList() throws Exception {
		gateway.account("ruth", "1234", "ruth@home.cn");
		addHost("ruth", 12345678L);
		addHost("ruth", 87654321L);
		login("ruth", "1234");
		// Two hosts open the host list instead of HomeActivity.
		waitForStart(DeviceActivity.class);
	}

	@Test
	public void loginRefusesWrongPasswordUnknownNameAndBadInput() throws Exception {
		gateway.account("ruth", "1234", "ruth@home.cn");
		login("ruth", "4321");
		waitForToast("登陆密码不正确");
		login("paul", "4321");
		waitForToast("登陆户名不正确");
		login("ruth", "12ab");
		waitForToast("格式不正确，请重新输入");
		// The password containing letters is refused on the device, so only two of the three
		// attempts are sent.
		assertEquals(2, gateway.received().size());
	}

	@Test
	public void loginScreenOpensPasswordScreens() throws Exception {
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		screen.findViewById(R.id.login_forgetpwd_button).performClick();
		waitForStart(RefindPasswordActivity.class);
		// A fresh screen is built for the second button.
		screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		screen.findViewById(R.id.login_changepwd_button).performClick();
		waitForStart(UpdatePasswordActivity.class);
	}

	private void changePassword(String name, String pwd, String newPwd) {
		UpdatePasswordActivity screen = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
		type(screen, R.id.update_name_edittext, name);
		type(screen, R.id.update_pwd_edittext, pwd);
		type(screen, R.id.update_updatepwd_edittext, newPwd);
		clickActionBar(screen, R.id.ok_button);
	}

	@Test
	public void changePasswordOpensTheLauncherAndTheNewPasswordLogsIn() throws Exception {
		gateway.account("ruth", "1234", "ruth@home.cn");
		changePassword("ruth", "1234", "5678");
		waitForToast("修改密码成功");
		waitForStart(LoginMainActivity.class);
		// The message carries the name, the old password and then the new one.
		assertEquals("<chgpw=ruth,1234,5678>", gateway.received().get(0));
		assertEquals("", prefs.getPassWord());
	}

	@Test
	public void changePasswordRefusesWrongOldPasswordAndEmptyFields() throws Exception {
		gateway.account("ruth", "1234", "ruth@home.cn");
		changePassword("ruth", "4321", "5678");
		waitForToast("修改密码，密码不正确");
		changePassword("ruth", "", "5678");
		waitForToast("账号、密码不能为空");
		// The empty old password is caught before sending, so only the wrong-password attempt
		// reaches the gateway.
		assertEquals(1, gateway.received().size());
	}

	private void recover(String name, String mail) {
		RefindPasswordActivity screen = Robolectric.buildActivity(RefindPasswordActivity.class).setup().get();
		type(screen, R.id.username_editText, name);
		type(screen, R.id.email_editText, mail);
		clickActionBar(screen, R.id.ok_button);
	}

	@Test
	public void recoverPasswordChecksTheAccountsMail() throws Exception {
		gateway.account("ruth", "1234", "ruth@home.cn");
		recover("ruth", "ruth@home.cn");
		waitForToast("找回密码成功");
		assertEquals("<getpw=ruth,ruth@home.cn>", gateway.received().get(0));
		// After a success, a wrong mail for the same account shows its own toast.
		recover("ruth", "paul@home.cn");
		waitForToast("找回密码邮箱不正确");
	}
}
