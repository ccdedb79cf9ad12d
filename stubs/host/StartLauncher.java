/*
 * The start of the program on this machine. There is no Android device here: the app runs under
 * Robolectric, its host. This starts the home gateway stand-in (gateway.HomeGateway), stores its
 * address as the app's gateway setting, opens the launcher screen that the manifest names and
 * prints the texts that screen shows. It is not a test; the README gives the command that runs it.
 */
package host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenritia.smarthome.sharedpreference.MessageSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import gateway.HomeGateway;

@RunWith(RobolectricTestRunner.class)
public class StartLauncher {

	/** The activity that the manifest's MAIN / LAUNCHER entry names. */
	public static Class<? extends Activity> launcherClass(Context context) throws ClassNotFoundException {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		ResolveInfo info = context.getPackageManager().resolveActivity(main, 0);
		return Class.forName(info.activityInfo.name).asSubclass(Activity.class);
	}

	/** The texts of the shown text views below a view, buttons included, in screen order. */
	public static List<String> shownTexts(View view) {
		List<String> texts = new ArrayList<>();
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts.addAll(shownTexts(group.getChildAt(i)));
			}
		}
		return texts;
	}

	@Test
	public void start() throws Exception {
		try (HomeGateway gateway = new HomeGateway(HomeGateway.HOST, HomeGateway.PORT)) {
			Context app = RuntimeEnvironment.getApplication();
			MessageSharedPreferences.getInstance(app).saveIp(HomeGateway.HOST);
			Activity screen = Robolectric.buildActivity(launcherClass(app)).setup().get();
			ShadowLooper.idleMainLooper();
			System.out.println("screen: " + screen.getClass().getSimpleName());
			for (String text : shownTexts(screen.getWindow().getDecorView())) {
				System.out.println("  " + text);
			}
		}
	}
}
