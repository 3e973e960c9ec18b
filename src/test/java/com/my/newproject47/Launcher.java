package com.my.newproject47;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: Robolectric stands in for the phone. Copies the .mp3 files of the folder given as
 * -Dsongs into the device's storage root, launches MainActivity, grants its storage request and
 * prints the rows of the song list. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	
	@Test
	public void start() throws Exception {
		// -Dsongs must name an existing, readable folder; it defaults to the working directory.
		// Only names ending in ".mp3" are copied.
		for (File song : new File(System.getProperty("songs", ".")).listFiles((dir, name) -> name.endsWith(".mp3"))) {
			// Files.copy refuses to overwrite, so a name already in the storage root stops the
			// run.
			Files.copy(song.toPath(), new File(Environment.getExternalStorageDirectory(), song.getName()).toPath());
		}
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// setup runs onCreate, which makes the storage request; its code and permissions are
		// reused below.
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
		// Robolectric does not answer the request itself, so the result is delivered by hand
		// before the list is read.
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
		ListView list = (ListView) activity.findViewById(R.id.listview1);
		for (int i = 0; i < list.getCount(); i++) {
			System.out.println(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textview1)).getText());
		}
	}
}
