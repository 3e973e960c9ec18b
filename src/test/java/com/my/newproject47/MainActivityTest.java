/*
 * Robolectric tests that drive MainActivity only through its views. Each test makes empty files
 * under the emulated storage root with song, which also gives ShadowMediaPlayer a fake duration
 * for each file. The test then builds the activity with start and acts through click, pick and the
 * seekbar listener. The helpers read the private fields mp and _timer by name through reflection.
 * click and waitMs drain the main looper because posted work and timer ticks reach the views only
 * when it idles.
 */
package com.my.newproject47;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	/**
	 * Set by start, or by a test that builds the activity itself; every view and player helper
	 * reads activity, so one of these must run first.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	
	@Test
	public void startAsksForStorageThenListsSongsOfRootAndItsSubfolders() throws Exception {
		// Four files but two expected rows: the scan reaches one folder deep, so sub/deep/c.mp3 is
		// left out, and notes.txt is not an .mp3.
		song("a.mp3", 1000);
		song("sub/b.mp3", 1000);
		song("sub/deep/c.mp3", 1000);
		song("notes.txt", 1000);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// With nothing granted, setup must leave a request with code 1000 and an empty list; rows
		// appear only after the callback below.
		assertEquals(1000, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertEquals(Collections.emptyList(), rows());
		activity.onRequestPermissionsResult(1000, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
		assertEquals(Arrays.asList("a.mp3", "b.mp3"), rows());
	}
	
	@Test
	public void refreshShowsAddedAndDropsRemovedSongsOnce() throws Exception {
		File a = song("a.mp3", 1000);
		song("one/b.mp3", 1000);
		song("two/c.mp3", 1000);
		start();
		// a.mp3 goes and d.mp3 comes after the first scan; each name is expected once, so a
		// refresh that kept or appended to the old rows fails.
		a.delete();
		song("d.mp3", 1000);
		click(R.id.image_refresh);
		assertEquals(Arrays.asList("b.mp3", "c.mp3", "d.mp3"), rows());
	}
	
	@Test
	public void pickLoadsTheSongAndKeepsPlayingIfTheLastOneWas() throws Exception {
		song("a.mp3", 185000);
		song("b.mp3", 1000);
		start();
		pick("a.mp3");
		assertEquals("a.mp3", text(R.id.text_title));
		// 185000 ms is 185 s, or 3 min 5 s, shown with two-digit seconds; the seekbar max stays in
		// milliseconds and the preference holds the string ConverterActivity parses.
		assertEquals("3:05", text(R.id.text_max));
		assertEquals(185000, ((SeekBar) view(R.id.seekbar1)).getMax());
		assertEquals("185000", activity.getSharedPreferences("time", Context.MODE_PRIVATE).getString("time", ""));
		// Picking loads without starting; once play is on, picking b.mp3 keeps it playing with the
		// pause icon.
		assertFalse(player().isPlaying());
		click(R.id.image_play);
		pick("b.mp3");
		assertTrue(player().isPlaying());
		assertEquals(R.drawable.ic_pause_white, icon(R.id.image_play));
	}
	
	@Test
	public void playFollowsThePlayerEvery400MsAndPauseStops() throws Exception {
		song("a.mp3", 185000);
		start();
		pick("a.mp3");
		click(R.id.image_play);
		assertEquals(R.drawable.ic_pause_white, icon(R.id.image_play));
		// Moves the fake player 63 s on; waitMs then lets a real timer tick post the update, 63000
		// ms showing 1:03, with progress divided so leftover milliseconds don't matter.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(63));
		waitMs(500);
		assertEquals("1:03", text(R.id.text_current));
		assertEquals(63, ((SeekBar) view(R.id.seekbar1)).getProgress() / 1000);
		click(R.id.image_play);
		assertFalse(player().isPlaying());
		assertEquals(R.drawable.ic_play_arrow_white_20190619011122, icon(R.id.image_play));
	}
	
	@Test
	public void playWithNoSongFlashesTheTitleRed() throws Exception {
		start();
		click(R.id.image_play);
		assertEquals("No Song Selected", text(R.id.text_title));
		// The red set on the tap must clear to transparent within 600 ms of real time.
		assertEquals(0xFFF44336, background(R.id.text_title));
		waitMs(600);
		assertEquals(0x00000000, background(R.id.text_title));
	}
	
	@Test
	public void nextAndPreviousStepOneRow() throws Exception {
		song("a.mp3", 1000);
		song("b.mp3", 1000);
		start();
		// List order, not sorted order, because next and previous move by list position.
		List<String> rows = rowsInListOrder();
		pick(rows.get(0));
		// Both ends are no-ops: previous on the first row and next on the last keep the title,
		// with no wrap.
		click(R.id.image_previous);
		assertEquals(rows.get(0), text(R.id.text_title));
		click(R.id.image_next);
		assertEquals(rows.get(1), text(R.id.text_title));
		// The player gets the row's absolute path under the storage root.
		assertEquals(DataSource.toDataSource(new File(Environment.getExternalStorageDirectory(), rows.get(1)).getAbsolutePath()), shadowOf(player()).getDataSource());
		click(R.id.image_next);
		assertEquals(rows.get(1), text(R.id.text_title));
		click(R.id.image_previous);
		assertEquals(rows.get(0), text(R.id.text_title));
	}
	
	@Test
	public void shuffleNeverPicksPastTheEnd() throws Exception {
		start();
		// A press with no songs must not fail; with one row, twenty presses must all land on it.
		click(R.id.imageview3);
		song("a.mp3", 1000);
		click(R.id.image_refresh);
		for (int i = 0; i < 20; i++) {
			click(R.id.imageview3);
			assertEquals("a.mp3", text(R.id.text_title));
		}
	}
	
	@Test
	public void rewindAndFastForwardMoveFiveSeconds() throws Exception {
		song("a.mp3", 185000);
		start();
		pick("a.mp3");
		click(R.id.image_fastforward);
		assertEquals(5000, player().getCurrentPosition());
		// Robolectric's player ends a seek on the next loop, so a tap reads the position that the
		// tap before it left.
		click(R.id.image_fastforward);
		assertEquals(10000, player().getCurrentPosition());
		// Labels show the position read before each seek: after 0, 5000, 10000 they read 0:05 with
		// progress 5000, and after rewind returns the player to 5000 the label reads 0:10.
		assertEquals("0:05", text(R.id.text_current));
		assertEquals(5000, ((SeekBar) view(R.id.seekbar1)).getProgress());
		click(R.id.image_rewind);
		assertEquals(5000, player().getCurrentPosition());
		assertEquals("0:10", text(R.id.text_current));
	}
	
	@Test
	public void seekDragMovesTheLabelThenThePlayer() throws Exception {
		song("a.mp3", 185000);
		start();
		pick("a.mp3");
		click(R.id.image_play);
		SeekBar seekbar = (SeekBar) view(R.id.seekbar1);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(seekbar).getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(seekbar);
		// While dragging, the label follows progress, 65000 as 1:05, but the player stays at 0
		// until the drag stops, then seeks to 65000 and keeps playing.
		seekbar.setProgress(65000);
		assertEquals("1:05", text(R.id.text_current));
		assertEquals(0, player().getCurrentPosition());
		listener.onStopTrackingTouch(seekbar);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(65000, player().getCurrentPosition());
		assertTrue(player().isPlaying());
	}
	
	@Test
	public void repeatLoopsOnAndOff() throws Exception {
		song("a.mp3", 1000);
		start();
		pick("a.mp3");
		click(R.id.image_repeat);
		assertTrue(player().isLooping());
		assertEquals(R.drawable.ic_repeat_one_white, icon(R.id.image_repeat));
		click(R.id.image_repeat);
		assertFalse(player().isLooping());
		assertEquals(R.drawable.ic_repeat_white, icon(R.id.image_repeat));
	}
	
	@Test
	public void expandShowsAndHidesTheExtraControls() throws Exception {
		start();
		assertEquals(View.GONE, view(R.id.linear4).getVisibility());
		click(R.id.image_expand);
		assertEquals(View.VISIBLE, view(R.id.linear4).getVisibility());
		assertEquals(R.drawable.ic_expand_less_white_20190619011122, icon(R.id.image_expand));
		click(R.id.image_expand);
		assertEquals(View.GONE, view(R.id.linear4).getVisibility());
		assertEquals(R.drawable.ic_keyboard_arrow_down_white, icon(R.id.image_expand));
	}
	
	@Test
	public void menuSlidesTheConvertLabelInAndOut() throws Exception {
		start();
		// The label starts at translationX -950; one second of looper time must finish both the
		// slide to 30 and the 180 degree turn of imageview1.
		assertEquals(-950f, view(R.id.convert).getTranslationX(), 0);
		click(R.id.imageview1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(30f, view(R.id.convert).getTranslationX(), 0);
		assertEquals(180f, view(R.id.imageview1).getRotation(), 0);
		click(R.id.imageview1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(-950f, view(R.id.convert).getTranslationX(), 0);
		assertEquals(0f, view(R.id.imageview1).getRotation(), 0);
	}
	
	@Test
	public void converterShowsThePickedSongsDuration() throws Exception {
		song("a.mp3", 185000);
		start();
		// Nothing picked yet, so the empty preference must give the no-song text.
		TextView empty = (TextView) Robolectric.buildActivity(ConverterActivity.class).setup().get().findViewById(R.id.text_seconds);
		assertEquals("No Song Selected", empty.getText().toString());
		pick("a.mp3");
		click(R.id.convert);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ConverterActivity.class.getName(), intent.getComponent().getClassName());
		// The converter reads the preference pick wrote, so 185000 becomes 185 seconds and 3:05.
		ConverterActivity converter = Robolectric.buildActivity(ConverterActivity.class, intent).setup().get();
		assertEquals("185 seconds", ((TextView) converter.findViewById(R.id.text_seconds)).getText().toString());
		assertEquals("3:05", ((TextView) converter.findViewById(R.id.text_minutes)).getText().toString());
	}
	
	@Test
	public void missingFileShowsAToastAndLoadsNothing() throws Exception {
		song("a.mp3", 1000);
		File b = song("b.mp3", 2000);
		start();
		// Robolectric's player has no duration until it has held a song.
		pick("a.mp3");
		// b.mp3 stays listed but is deleted, so picking it must toast, leave the player IDLE and
		// keep a.mp3's 1000 stored.
		b.delete();
		pick("b.mp3");
		assertEquals("File is not exists!", ShadowToast.getTextOfLatestToast());
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player()).getState());
		assertEquals("1000", activity.getSharedPreferences("time", Context.MODE_PRIVATE).getString("time", ""));
	}
	
	@Test
	public void unplayableFileTurnsTheTitleRedFor700Ms() throws Exception {
		song("a.mp3", 1000);
		File b = song("b.mp3", 1000);
		// Makes loading b.mp3 throw IOException; the title still shows the name, turns red, and
		// must clear within 1000 ms.
		ShadowMediaPlayer.addException(DataSource.toDataSource(b.getAbsolutePath()), new IOException("bad file"));
		start();
		pick("a.mp3");
		pick("b.mp3");
		assertEquals("b.mp3", text(R.id.text_title));
		assertEquals(0xFFF44336, background(R.id.text_title));
		waitMs(1000);
		assertEquals(0x00000000, background(R.id.text_title));
	}
	
	@Test
	public void leavingTheAppPausesPlayback() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup().destroy();
		song("a.mp3", 1000);
		start();
		pick("a.mp3");
		click(R.id.image_play);
		MediaPlayer mp = player();
		// Afterwards the player must be stopped and released, and the timer cancelled, which makes
		// any later schedule throw IllegalStateException.
		controller.pause().stop().destroy();
		assertFalse(mp.isPlaying());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
		Timer timer = ReflectionHelpers.getField(activity, "_timer");
		assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() { @Override public void run() {} }, 0));
	}
	
	/**
	 * Creates an empty file, making parent folders for nested names, and registers its absolute
	 * path so a player given exactly that path reports ms as its duration.
	 */
	private File song(String name, int ms) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		file.getParentFile().mkdirs();
		file.createNewFile();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new MediaInfo(ms, 0));
		return file;
	}
	
	private void start() {
		// Granted before setup so the activity finds storage access already allowed when created.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}
	
	private List<String> rowsInListOrder() {
		ListView list = (ListView) view(R.id.listview1);
		List<String> rows = new ArrayList<>();
		// A null adapter, as before any scan, yields an empty list.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textview1)).getText().toString());
		}
		return rows;
	}
	
	private List<String> rows() {
		List<String> rows = rowsInListOrder();
		// Sorted so tests don't depend on file system order.
		Collections.sort(rows);
		return rows;
	}
	
	private void pick(String name) {
		ListView list = (ListView) view(R.id.listview1);
		// A name not in the list gives position -1; unlike click, this does not idle the looper.
		int position = rowsInListOrder().indexOf(name);
		list.performItemClick(null, position, position);
	}
	
	private MediaPlayer player() {
		return ReflectionHelpers.getField(activity, "mp");
	}
	
	private View view(int id) {
		return activity.findViewById(id);
	}
	
	private void click(int id) {
		view(id).performClick();
		// Runs work the click posted before the test checks views.
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}
	
	private int icon(int id) {
		return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
	}
	
	private int background(int id) {
		return ((ColorDrawable) view(id).getBackground()).getColor();
	}
	
	/** Timer ticks run on a real thread and post to the main looper. */
	private void waitMs(int ms) throws InterruptedException {
		// Sleeps in 50 ms steps and idles after each, so a 500 ms wait runs ten rounds and handles
		// ticks posted meanwhile.
		for (int waited = 0; waited < ms; waited += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
