/*
 * Drives Main_Activity through Launcher.launch and checks both its screen and its private
 * preferences: date and verse text, background drawable, stored date, verse index, background
 * number and first-run flag. Tests for a returning user seed a past date before launching, so the
 * activity should treat the run as a new day.
 */
package jesus.runhigher.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Main_ActivityTest {

	private final SharedPreferences settings = RuntimeEnvironment.getApplication()
			.getSharedPreferences(Main_Activity.PREF_SETTINGS_DATA, Context.MODE_PRIVATE);

	private static String today() {
		Calendar c = Calendar.getInstance();
		// Months are zero-based in Calendar, hence the +1, and nothing is zero-padded, so the 5th
		// of March becomes "5-3-" plus the year.
		return c.get(Calendar.DAY_OF_MONTH) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR);
	}

	@Test
	public void firstLaunchShowsTodaysVerseOverBackground1() throws Exception {
		Activity activity = Launcher.launch();

		int verse = settings.getInt(Main_Activity.PREF_VERSE, -1);
		// The stored verse index counts lines of the raw file from 0, and double quotes are
		// stripped before comparing.
		String line = Files.readAllLines(Paths.get("src/main/res/raw/jesus_quotes.txt")).get(verse).replace("\"", "");
		assertFalse(line.isEmpty());
		String date = new SimpleDateFormat("MMMM dd, yyyy", Locale.US).format(Calendar.getInstance().getTime());
		assertEquals(date + "\n\n" + line, Launcher.text(activity));
		assertEquals("background_1", Launcher.backgroundName(activity));
		assertEquals(today(), settings.getString(Main_Activity.PREF_OLD_DATE, null));
		assertEquals(1, settings.getInt(Main_Activity.PREF_BACKGROUND, -1));
		assertFalse(settings.getBoolean(Main_Activity.PREF_INITIALIZE, true));
	}

	@Test
	public void relaunchOnTheSameDayChangesNothing() throws Exception {
		Activity first = Launcher.launch();
		// This snapshot of all preferences is compared after the second launch to show a same-day
		// relaunch stores nothing new.
		Object stored = settings.getAll();

		Activity again = Launcher.launch();

		assertEquals(Launcher.text(first), Launcher.text(again));
		assertEquals(Launcher.backgroundName(first), Launcher.backgroundName(again));
		assertEquals(stored, settings.getAll());
	}

	@Test
	public void laterDayMovesBackground20On1() throws Exception {
		// Background 20 on a past date is expected to wrap to 1.
		settings.edit().putString(Main_Activity.PREF_OLD_DATE, "1-1-2000").putInt(Main_Activity.PREF_BACKGROUND, 20)
				.putBoolean(Main_Activity.PREF_INITIALIZE, false).commit();

		Activity activity = Launcher.launch();

		assertEquals("background_1", Launcher.backgroundName(activity));
		assertEquals(today(), settings.getString(Main_Activity.PREF_OLD_DATE, null));
		assertEquals(1, settings.getInt(Main_Activity.PREF_BACKGROUND, -1));
	}

	@Test
	public void newDaysCanPickTheLastVerse() throws Exception {
		int last = Main_Activity.NUMBER_OF_VERSES - 1, highest = -1;
		// Each pass resets the date so every launch counts as a new day, and the loop stops once
		// the last index shows up or after 4000 tries.
		for (int day = 0; day < 4000 && highest < last; day++) {
			settings.edit().putString(Main_Activity.PREF_OLD_DATE, "1-1-2000").commit();
			Launcher.launch();
			highest = Math.max(highest, settings.getInt(Main_Activity.PREF_VERSE, -1));
		}
		assertEquals(last, highest);
	}
}
