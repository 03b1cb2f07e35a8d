/*
 * Launches the app's entry activity and offers helpers that read its verse text and background
 * drawable name, which Main_ActivityTest reuses. Both helpers need an activity that launch has
 * already returned.
 */
package jesus.runhigher.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Starts the app as Android would, with Robolectric as the host: finds the MAIN/LAUNCHER
 * activity that the manifest declares, starts it and prints what its screen shows.
 * Run it with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	static Activity launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// Only the first match is used, and an empty result makes get(0) throw
		// IndexOutOfBoundsException.
		ActivityInfo info = context.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo;
		intent.setClassName(info.packageName, info.name);
		Class<? extends Activity> main = Class.forName(info.name).asSubclass(Activity.class);
		// setup() runs create, start and resume, so the views and preferences are in place before
		// the helpers read them.
		return Robolectric.buildActivity(main, intent).setup().get();
	}

	static String text(Activity activity) {
		return ((TextView) activity.findViewById(R.id.verse)).getText().toString();
	}

	static String backgroundName(Activity activity) {
		// The shadow gives the resource id the background was inflated from, which is then turned
		// into an entry name such as background_1.
		int id = Shadows.shadowOf(activity.findViewById(R.id.rel).getBackground()).getCreatedFromResId();
		return activity.getResources().getResourceEntryName(id);
	}

	@Test
	public void start() throws Exception {
		Activity activity = launch();
		System.out.println(text(activity));
		System.out.println(backgroundName(activity));
	}
}
