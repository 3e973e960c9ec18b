/*
 * Shows the duration of the last picked song in whole seconds and as minutes:seconds, reading it
 * as a millisecond string from the private "time" preferences. onCreate inflates the layout, then
 * initialize binds both labels and opens the preferences, and only then can initializeLogic read
 * them.
 */
package com.my.newproject47;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import java.text.DecimalFormat;

public class ConverterActivity extends AppCompatActivity {
	
	private TextView text_seconds;
	private TextView text_minutes;
	
	private SharedPreferences time;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.converter);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		text_seconds = (TextView) findViewById(R.id.text_seconds);
		text_minutes = (TextView) findViewById(R.id.text_minutes);
		time = getSharedPreferences("time", Activity.MODE_PRIVATE);
	}
	
	private void initializeLogic() {
		// MainActivity's _playMusic stores the picked song's duration in milliseconds under "time".
		if (time.getString("time", "").equals("")) {
			text_seconds.setText("No Song Selected");
		}
		else {
			long _duration = Long.parseLong(time.getString("time", ""));
			text_seconds.setText(String.valueOf(_duration / 1000).concat(" seconds"));
			// Integer division drops partial seconds: 185000 ms gives 185 seconds, 3 minutes and
			// 185 % 60 = 5, padded by "00" to 3:05.
			text_minutes.setText(String.valueOf(_duration / 1000 / 60).concat(":".concat(new DecimalFormat("00").format(_duration / 1000 % 60))));
		}
	}
}
