package jesus.runhigher.com;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class Main_Activity extends Activity {
	
	public static final String PREF_SETTINGS_DATA = "jesus_settings";
	public static final String PREF_OLD_DATE = "jesus_old_date";
	public static final String PREF_BACKGROUND = "jesus_background"; //yes this is the number of the background
	public static final String PREF_VERSE = "jesus_verse"; //this is the number of the verse
	public static final String PREF_INITIALIZE = "initialize";
	
	public String old_date;
	public int background_num;
	public int verse_num;
	public boolean initialize;
	
	public static final int NUMBER_OF_VERSES = 300;
	public final static String START_DATE = "01-01-1965";
	
	private SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
	public String[] backgrounds = new String[21];
	
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		GetSettings(); //gets saved settings from last time, if there were no settings, initialize is true and we get the rest of the settings fro Initialize
		if (initialize) {
			Initialize(); //sets default settings
			// Reading again loads the values Initialize just stored, so old_date is no longer null
			// when it is compared below.
			GetSettings(); //gets the default settings
		}
		
		CharSequence verse = null;
		
		// The stored date is compared as text, so it must keep the unpadded day-month-year format
		// of GetCurrentDate.
		if (!old_date.equals(GetCurrentDate())) {
			NewDay();
		}
		
		try {
			verse = readLine(R.raw.jesus_quotes, verse_num);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		TextView t = findViewById(R.id.verse);
		t.setText(sdf.format(Calendar.getInstance().getTime()) + "\n\n" + verse);
		
        RelativeLayout r = findViewById(R.id.rel);
         r.setBackgroundResource(getBackgroundImageRid(background_num)); 

	}
	
	private int getBackgroundImageRid(int bg_num) {
		switch(bg_num) {
		case 1:
			return R.drawable.background_1;
		case 2:
			return R.drawable.background_2;
		case 3:
			return R.drawable.background_3;
		case 4:
			return R.drawable.background_4;
		case 5:
			return R.drawable.background_5;
		case 6:
			return R.drawable.background_6;
		case 7:
			return R.drawable.background_7;
		case 8:
			return R.drawable.background_8;
		case 9:
			return R.drawable.background_9;
		case 10:
			return R.drawable.background_10;
		case 11:
			return R.drawable.background_11;
		case 12:
			return R.drawable.background_12;
		case 13:
			return R.drawable.background_13;
		case 14:
			return R.drawable.background_14;
		case 15:
			return R.drawable.background_15;
		case 16:
			return R.drawable.background_16;
		case 17:
			return R.drawable.background_17;
		case 18:
			return R.drawable.background_18;
		case 19:
			return R.drawable.background_19;
		case 20:
			return R.drawable.background_20;
		default:
			// Any number outside 1 to 20 gives -1 instead of a drawable id.
			return -1;
		}
	}
	
	/*
	 * this is a function that gets all the saved settings
	 */
	private void GetSettings() {
		SharedPreferences settings = getSharedPreferences(PREF_SETTINGS_DATA, MODE_PRIVATE);
		
		// A missing key reads as true, which marks a first run.
		if (settings.getBoolean(PREF_INITIALIZE, true)) {
			initialize = true;
		} else {
			initialize = false;
			old_date = settings.getString(PREF_OLD_DATE, "");
			background_num = settings.getInt(PREF_BACKGROUND, 0);
			verse_num = settings.getInt(PREF_VERSE, 0);
		}
	}
	
	/*
	 * this is a function that initializes all the settings, which is only done on first run
	 */
	private void Initialize() {
		// nextInt(NUMBER_OF_VERSES) gives a line index from 0 to 299 inclusive.
		int verse_num = (new Random()).nextInt(NUMBER_OF_VERSES);
		
		SharedPreferences settings = getSharedPreferences(PREF_SETTINGS_DATA, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// A past date never equals today's date, so the first launch always runs NewDay.
		editor.putString(PREF_OLD_DATE, START_DATE);
		// Background 0 has no drawable, so NewDay must raise it to 1 before it is shown.
		editor.putInt(PREF_BACKGROUND, 0);
		editor.putInt(PREF_VERSE, verse_num);
		editor.putBoolean(PREF_INITIALIZE, false);
		editor.commit();
	}
	
	private void NewDay() {
		//get a random number
		verse_num = (new Random()).nextInt(NUMBER_OF_VERSES);
		
		// Backgrounds cycle 1 to 20, so after 20 the next day shows 1.
		background_num++;
		if (background_num > 20) {
			background_num = 1;
		}
		
		old_date = GetCurrentDate();
		
		SharedPreferences settings = getSharedPreferences(PREF_SETTINGS_DATA, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(PREF_OLD_DATE, old_date);
		editor.putInt(PREF_BACKGROUND, background_num);
		editor.putInt(PREF_VERSE, verse_num);
		editor.commit();
		
	}
	
	//function that just formats the date for the program
	private String GetCurrentDate() {
		Calendar startTime = Calendar.getInstance();
		startTime.setTime(new Date());
		
		StringBuffer sb = new StringBuffer();
		sb.append(int_to_string(startTime.get(Calendar.DAY_OF_MONTH)));
		sb.append("-");
		sb.append(int_to_string(startTime.get(Calendar.MONTH)+1));
		sb.append("-");
		sb.append(startTime.get(Calendar.YEAR));
		//day-month-year, without zero padding
		
		return sb.toString();
	}
	
	private String int_to_string(int i) {
		return "" + i;
	}
	
	/******************
	 * readLine
	 * 
	 * Get a line from a text file
	 * Skips to the requested line (counted from 0) and returns it without its quote characters,
	 * or an empty string if the file has fewer lines
	 ******************/
	private String readLine(int jesus_quotes, int i_line) throws Exception {
		//this reads a line of a txt file
		InputStream inputStreamTxt = getResources().openRawResource(jesus_quotes);
		
		StringBuffer buf = new StringBuffer("");
		int lineCount = 0, read = 0;
		// Counts newlines until the wanted line starts, and stops early at end of file (-1).
		while(lineCount < i_line && read != -1) {
			read = inputStreamTxt.read();
			
			if (read == '\n') {
				lineCount++;
			}
		}
		read = inputStreamTxt.read();
		
		// If the file ran out first, lineCount is below i_line and an empty string is returned.
		if (lineCount == i_line && read != -1) {
			while(read != '\n' && read != -1) {
				// 34 is the double quote character.
				if (read != 34) { //this just means it skips the quotes in the text file
					buf.append((char)read);
				}
				read = inputStreamTxt.read();
			}
		}
		inputStreamTxt.close();
		return buf.toString();
	}
	
}
