/*
 * Builds a small music player that finds .mp3 files on external storage, lists them by file name
 * and plays the chosen one through a single MediaPlayer. The scan looks at the storage root and
 * one level of subdirectories, and fills two parallel lists: one of names for display and one of
 * full paths for playback. Track changes from the list, the shuffle, previous and next buttons all
 * reset the player, load the new path and restart playback if play was last active. A shared Timer
 * runs the 400 ms seek bar refresh and the short red flashes on the title. The player is only
 * created in initializeLogic, which runs once storage read permission is held, so every handler
 * assumes that step has already happened.
 */
package com.my.newproject47;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {
	
	/**
	 * Single Timer that runs every TimerTask here on one background thread; cancelling it in
	 * onDestroy stops all pending refreshes and flashes at once.
	 */
	private Timer _timer = new Timer();
	/**
	 * Loop cursors for _Get_all_files_type; each starts at -1 and is incremented at the top of its
	 * loop, so it always equals that loop's counter.
	 */
	private double num1 = 0;
	private double num2 = 0;
	private double num3 = 0;
	
	private LinearLayout linear11;
	private LinearLayout linear2;
	private ListView listview1;
	private LinearLayout linear9;
	private LinearLayout linear4;
	private LinearLayout linear14;
	private LinearLayout linear13;
	private ImageView image_refresh;
	private TextView title;
	private ImageView imageview1;
	private TextView convert;
	private ImageView image_expand;
	private HorizontalScrollView hscroll1;
	private TextView text_title;
	private LinearLayout linear5;
	private LinearLayout linear6;
	private LinearLayout linear7;
	private TextView text_current;
	private SeekBar seekbar1;
	private TextView text_max;
	private ImageView image_repeat;
	private LinearLayout linear8;
	private LinearLayout linear15;
	private ImageView imageview3;
	private ImageView image_rewind;
	private ImageView image_previous;
	private ImageView image_play;
	private ImageView image_next;
	private ImageView image_fastforward;
	
	private String path = "";
	/**
	 * Index into Listmap and Listmap2 of the track last picked from the list or by previous or
	 * next; it is stored as a double and cast to int at every use.
	 */
	private double pos = 0;
	/**
	 * True after play was pressed and false after pause, so a track change started while playing
	 * begins the new track at once.
	 */
	private boolean isplaying = false;
	private SharedPreferences time;
	/**
	 * Holds only the most recently built task, whether it is the progress refresh or a flash step,
	 * because each new task overwrites it.
	 */
	private TimerTask timer;
	private double m = 0;
	private double s = 0;
	private boolean loop = false;
	private boolean expanded = false;
	private MediaPlayer mp;
	private boolean song_selected = false;
	private double variable = 0;
	private double count = 0;
	private boolean convert_shown = false;
	private boolean dragging = false;
	private boolean randomize = false;
	private double randomize_between = 0;
	
	/**
	 * list1 receives the storage root entries, list3 the entries of each subdirectory, and list2
	 * the matching file paths gathered from both.
	 */
	private ArrayList<String> list1 = new ArrayList<>();
	private ArrayList<String> list2 = new ArrayList<>();
	private ArrayList<String> list3 = new ArrayList<>();
	/**
	 * Listmap holds "filename" entries and Listmap2 holds "filepath" entries at the same indexes,
	 * so index i in both refers to the same file.
	 */
	private ArrayList<HashMap<String, Object>> Listmap = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> Listmap2 = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> g = new ArrayList<>();
	
	private ArrayList<Double> selected = new ArrayList<>();
	private TimerTask selected1;
	/**
	 * These animators are reused across clicks; _AnimInOneBlck sets their property, interpolator,
	 * target and values again on every call.
	 */
	private ObjectAnimator refresh_spin = new ObjectAnimator();
	private ObjectAnimator convert_slide = new ObjectAnimator();
	private ObjectAnimator rotate = new ObjectAnimator();
	private Intent i = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main);
		initialize(_savedInstanceState);
		// When permission is missing, setup waits for the request callback. Otherwise the scan and
		// the player are set up right away.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1000);
		}
		else {
			initializeLogic();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int _requestCode, String[] _permissions, int[] _grantResults) {
		super.onRequestPermissionsResult(_requestCode, _permissions, _grantResults);
		switch (_requestCode) {
			// Matches the request code sent from onCreate, so this is where the player gets
			// created when permission had to be asked for.
			case 1000:
			initializeLogic();
			break;
			default:
			break;
		}
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear11 = (LinearLayout) findViewById(R.id.linear11);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		listview1 = (ListView) findViewById(R.id.listview1);
		linear9 = (LinearLayout) findViewById(R.id.linear9);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		linear14 = (LinearLayout) findViewById(R.id.linear14);
		linear13 = (LinearLayout) findViewById(R.id.linear13);
		image_refresh = (ImageView) findViewById(R.id.image_refresh);
		title = (TextView) findViewById(R.id.title);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		convert = (TextView) findViewById(R.id.convert);
		image_expand = (ImageView) findViewById(R.id.image_expand);
		hscroll1 = (HorizontalScrollView) findViewById(R.id.hscroll1);
		text_title = (TextView) findViewById(R.id.text_title);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		linear7 = (LinearLayout) findViewById(R.id.linear7);
		text_current = (TextView) findViewById(R.id.text_current);
		seekbar1 = (SeekBar) findViewById(R.id.seekbar1);
		text_max = (TextView) findViewById(R.id.text_max);
		image_repeat = (ImageView) findViewById(R.id.image_repeat);
		linear8 = (LinearLayout) findViewById(R.id.linear8);
		linear15 = (LinearLayout) findViewById(R.id.linear15);
		imageview3 = (ImageView) findViewById(R.id.imageview3);
		image_rewind = (ImageView) findViewById(R.id.image_rewind);
		image_previous = (ImageView) findViewById(R.id.image_previous);
		image_play = (ImageView) findViewById(R.id.image_play);
		image_next = (ImageView) findViewById(R.id.image_next);
		image_fastforward = (ImageView) findViewById(R.id.image_fastforward);
		// Private preferences file where _playMusic stores the duration of the last loaded track
		// under the key "time".
		time = getSharedPreferences("time", Activity.MODE_PRIVATE);
		
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				final int _position = _param3;
				// setDataSource is only accepted by a MediaPlayer in its idle state, so the player
				// is reset before the new path is loaded.
				mp.reset();
				image_play.setImageResource(R.drawable.ic_play_arrow_white_20190619011122);
				_playMusic(Listmap2.get(_position).get("filepath").toString());
				// Playback continues on the new track only if the previous one was playing;
				// otherwise the new track waits, paused, for the play button.
				if (isplaying) {
					mp.start();
					image_play.setImageResource(R.drawable.ic_pause_white);
				}
				song_selected = true;
				text_title.setText(Listmap.get(_position).get("filename").toString());
				// Duration is in milliseconds and divided as ints. For example, 185000 ms gives
				// 185000/1000/60 = 3 and 185000/1000%60 = 5, which displays as "3:05".
				text_max.setText(String.valueOf((long)(mp.getDuration() / 1000 / 60)).concat(":".concat(new DecimalFormat("00").format(mp.getDuration() / 1000 % 60))));
				pos = _position;
			}
		});
		
		image_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Direction 3 selects rotation and type 4 selects a linear interpolator, so the
				// icon turns from -180 to 180 degrees in 300 ms.
				_AnimInOneBlck(image_refresh, -180, 180, 300, 3, 4, refresh_spin);
				// All five lists are emptied first, because the scan only appends and would
				// otherwise list every file twice.
				list1.clear();
				list2.clear();
				list3.clear();
				Listmap.clear();
				Listmap2.clear();
				_Get_all_files_type(".mp3");
			}
		});
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (convert_shown) {
					// The link slides along X from 30 back to -950 when hidden, and forward again
					// when shown, while the arrow turns between 0 and 180 degrees.
					_AnimInOneBlck(convert, 30, -950, 200, 1, 4, convert_slide);
					_AnimInOneBlck(imageview1, 180, 0, 200, 3, 2, rotate);
					convert_shown = false;
				}
				else {
					_AnimInOneBlck(convert, -950, 30, 200, 1, 2, convert_slide);
					_AnimInOneBlck(imageview1, 0, 180, 200, 3, 2, rotate);
					convert_shown = true;
				}
			}
		});
		
		convert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				i.setClass(getApplicationContext(), ConverterActivity.class);
				startActivity(i);
			}
		});
		
		image_expand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (expanded) {
					expanded = false;
					image_expand.setImageResource(R.drawable.ic_keyboard_arrow_down_white);
					// The expand arrow shows or hides linear4, and the arrow icon switches to
					// match the current state.
					linear4.setVisibility(View.GONE);
				}
				else {
					expanded = true;
					image_expand.setImageResource(R.drawable.ic_expand_less_white_20190619011122);
					linear4.setVisibility(View.VISIBLE);
				}
			}
		});
		
		seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar _param1, int _param2, boolean _param3) {
				final int _progressValue = _param2;
				// During a drag the label follows the finger instead of the player.
				if (dragging) {
					text_current.setText(String.valueOf((long)(_progressValue / 1000 / 60)).concat(":".concat(new DecimalFormat("00").format(_progressValue / 1000 % 60))));
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar _param1) {
				dragging = true;
				// Playback pauses while the thumb is dragged, so the refresh task does not pull
				// the bar back to the player position.
				mp.pause();
			}
			
			@Override
			public void onStopTrackingTouch(SeekBar _param1) {
				// Progress is in milliseconds because the bar's max is the track duration.
				// Playback restarts after any drag, even if it was paused before.
				mp.seekTo(seekbar1.getProgress());
				text_current.setText(String.valueOf((long)(mp.getCurrentPosition() / 1000 / 60)).concat(":".concat(new DecimalFormat("00").format(mp.getCurrentPosition() / 1000 % 60))));
				dragging = false;
				image_play.setImageResource(R.drawable.ic_pause_white);
				mp.start();
			}
		});
		
		image_repeat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (loop) {
					mp.setLooping(false);
					loop = false;
					image_repeat.setImageResource(R.drawable.ic_repeat_white);
				}
				else {
					// Looping is set on the current player, and the flag is also applied again
					// when play is pressed.
					mp.setLooping(true);
					loop = true;
					image_repeat.setImageResource(R.drawable.ic_repeat_one_white);
				}
			}
		});
		
		imageview3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// With no tracks found there is no index to pick, so shuffle does nothing.
				if (Listmap.size() == 0) {
					return;
				}
				// The random index is not stored in pos, so previous and next continue from the
				// last track picked from the list or by those buttons.
				randomize_between = SketchwareUtil.getRandom(0, Listmap.size() - 1);
				mp.reset();
				image_play.setImageResource(R.drawable.ic_play_arrow_white_20190619011122);
				_playMusic(Listmap2.get((int)randomize_between).get("filepath").toString());
				if (isplaying) {
					mp.start();
					image_play.setImageResource(R.drawable.ic_pause_white);
				}
				song_selected = true;
				text_title.setText(Listmap.get((int)randomize_between).get("filename").toString());
				text_max.setText(String.valueOf((long)(mp.getDuration() / 1000 / 60)).concat(":".concat(new DecimalFormat("00").format(mp.getDuration() / 1000 % 60))));
			}
		});
		
		image_rewind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Jumps five seconds back, then reads the position again to refresh the label and
				// the seek bar.
				mp.seekTo(mp.getCurrentPosition() - (5 * 1000));
				text_current.setText(String.valueOf((long)(mp.getCurrentPosition() / 1000 / 60)).concat(":".concat(new DecimalFormat("00").format(mp.getCurrentPosition() / 1000 % 60))));
				seekbar1.setProgress(mp.getCurrentPosition());
			}
		});
		
		image_previous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (randomize) {
					SketchwareUtil.showMessage(getApplicationContext(), "can't use this feature while randomizer is active");
				}
				else if (pos > 0) {
					pos--;
					mp.reset();
					image_play.setImageResource(R.drawable.ic_play_arrow_white_20190619011122);
					_playMusic(Listmap2.get((int)(pos)).get("filepath").toString());
					if (isplaying) {
						mp.start();
						image_play.setImageResource(R.drawable.ic_pause_white);
					}
					song_selected = true;
					text_title.setText(Listmap.get((int)(pos)).get("filename").toString());
					text_max.setText(String.valueOf((long)(mp.getDuration() / 1000 / 60)).concat(":".concat(new DecimalFormat("00").format(mp.getDuration() / 1000 % 60))));
				}
			}
		});
		
		image_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (song_selected) {
					// Pressing play toggles between pause and resume based on the player's actual
					// state, not the isplaying flag.
					if (mp.isPlaying()) {
						mp.pause();
						isplaying = false;
						image_play.setImageResource(R.drawable.ic_play_arrow_white_20190619011122);
						// Cancelling the refresh task on pause stops the seek bar updates until
						// play builds a new task.
						timer.cancel();
					}
					else {
						mp.start();
						isplaying = true;
						image_play.setImageResource(R.drawable.ic_pause_white);
						if (loop) {
							mp.setLooping(true);
						}
						// A song that ended by itself leaves its refresh task running, so it is
						// cancelled before a new one is built.
						if (timer != null) {
							timer.cancel();
						}
						// Every 400 ms, after a 400 ms initial delay, the task moves to the UI
						// thread to update the bar and the time label. Once the player stops, the
						// icon returns to play.
						timer = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										seekbar1.setProgress(mp.getCurrentPosition());
										text_current.setText(String.valueOf((long)(mp.getCurrentPosition() / 1000 / 60)).concat(":".concat(new DecimalFormat("00").format(mp.getCurrentPosition() / 1000 % 60))));
										if (!mp.isPlaying()) {
											image_play.setImageResource(R.drawable.ic_play_arrow_white_20190619011122);
										}
									}
								});
							}
						};
						_timer.scheduleAtFixedRate(timer, 400, 400);
					}
				}
				else {
					// With no track loaded, the title flashes: red at 0 ms, clear at 100 ms, red
					// at 150 ms and clear at 250 ms. Each step schedules the next one from the UI
					// thread.
					text_title.setText("No Song Selected");
					text_title.setBackgroundColor(0xFFF44336);
					timer = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									text_title.setBackgroundColor(0x00000000);
									timer = new TimerTask() {
										@Override
										public void run() {
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													text_title.setBackgroundColor(0xFFF44336);
													timer = new TimerTask() {
														@Override
														public void run() {
															runOnUiThread(new Runnable() {
																@Override
																public void run() {
																	text_title.setBackgroundColor(0x00000000);
																}
															});
														}
													};
													_timer.schedule(timer, 100);
												}
											});
										}
									};
									_timer.schedule(timer, 50);
								}
							});
						}
					};
					_timer.schedule(timer, 100);
				}
			}
		});
		
		image_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (randomize) {
					SketchwareUtil.showMessage(getApplicationContext(), "can't use this feature while randomizer is active");
				}
				else if (pos < (Listmap.size() - 1)) {
					pos++;
					mp.reset();
					image_play.setImageResource(R.drawable.ic_play_arrow_white_20190619011122);
					_playMusic(Listmap2.get((int)(pos)).get("filepath").toString());
					if (isplaying) {
						mp.start();
						image_play.setImageResource(R.drawable.ic_pause_white);
					}
					song_selected = true;
					text_title.setText(Listmap.get((int)(pos)).get("filename").toString());
					text_max.setText(String.valueOf((long)(mp.getDuration() / 1000 / 60)).concat(":".concat(new DecimalFormat("00").format(mp.getDuration() / 1000 % 60))));
				}
			}
		});
		
		image_fastforward.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				mp.seekTo(mp.getCurrentPosition() + (5 * 1000));
				text_current.setText(String.valueOf((long)(mp.getCurrentPosition() / 1000 / 60)).concat(":".concat(new DecimalFormat("00").format(mp.getCurrentPosition() / 1000 % 60))));
				seekbar1.setProgress(mp.getCurrentPosition());
			}
		});
	}
	
	private void initializeLogic() {
		_Get_all_files_type(".mp3");
		// The player is created after the scan. The handlers registered in initialize use it, so
		// they depend on this step having run.
		mp = new MediaPlayer();
		_circleRipple("#00B0FF", image_play);
		image_play.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
		image_next.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
		image_previous.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
		image_fastforward.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
		image_rewind.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
		image_repeat.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
		image_refresh.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
		convert_shown = false;
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The Timer is cancelled before release, so no further refresh task asks the released
		// player for its position.
		_timer.cancel();
		if (mp != null) {
			mp.pause();
			mp.release();
		}
	}
	
	private void _Get_all_files_type(final String _FileType) {
		// Only the root and its direct subdirectories are searched. Deeper folders are not listed,
		// because the entries in list3 are not scanned again.
		FileUtil.listDir(FileUtil.getExternalStorageDir(), list1);
		num1 = -1;
		for(int _repeat48 = 0; _repeat48 < list1.size(); _repeat48++) {
			num1++;
			// A suffix test on the whole path, so ".mp3" matches only lower case names and also
			// matches a directory whose name ends that way.
			if (list1.get((int)(num1)).endsWith(_FileType)) {
				list2.add(list1.get((int)(num1)));
			}
			else {
				if (FileUtil.isDirectory(list1.get((int)(num1)))) {
					FileUtil.listDir(list1.get((int)(num1)), list3);
					num2 = -1;
					for(int _repeat66 = 0; _repeat66 < list3.size(); _repeat66++) {
						num2++;
						if (list3.get((int)(num2)).endsWith(_FileType)) {
							list2.add(list3.get((int)(num2)));
						}
					}
				}
			}
		}
		// Every matched path adds one entry to each list in the same order, which keeps Listmap
		// and Listmap2 aligned by index.
		num3 = -1;
		for(int _repeat84 = 0; _repeat84 < list2.size(); _repeat84++) {
			num3++;
			{
				HashMap<String, Object> _item = new HashMap<>();
				// The display name is the last path segment. For example, a file at
				// /storage/x/Music/a.mp3 shows as "a.mp3".
				_item.put("filename", Uri.parse(list2.get((int)(num3))).getLastPathSegment());
				Listmap.add(_item);
			}
			{
				HashMap<String, Object> _item = new HashMap<>();
				_item.put("filepath", list2.get((int)(num3)));
				Listmap2.add(_item);
			}
			// The adapter is rebuilt on each pass over the Listmap it wraps. When no file matches,
			// no adapter is set.
			listview1.setAdapter(new Listview1Adapter(Listmap));
			((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
		}
	}
	
	
	private void _playMusic(final String _path) {
		// The caller must have reset the player already. A missing file only shows a message and
		// leaves the player in its idle state.
		if (FileUtil.isExistFile(_path)){
			try{
				// prepare() is synchronous, so the duration can be read right after it returns.
				mp.setDataSource(_path);
				mp.prepare();
			}catch(Exception e){
				
				// On a load failure the title text is replaced and shown red for 700 ms, then only
				// the background is cleared.
				text_title.setText("error playing media");
				text_title.setBackgroundColor(0xFFF44336);
				timer = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								text_title.setBackgroundColor(0x00000000);
							}
						});
					}
				};
				_timer.schedule(timer, 700);
				Log.e("try/catch error", e.toString());
			}
			// The seek bar range is set in milliseconds so that progress and player positions map
			// one to one.
			seekbar1.setMax(mp.getDuration());
			// commit() writes the value synchronously, and the duration is stored as a whole
			// number string of milliseconds.
			time.edit().putString("time", String.valueOf((long)(mp.getDuration()))).commit();
		}
		else {
			SketchwareUtil.showMessage(getApplicationContext(), "File is not exists!");
		}
	}
	
	
	private void _getThumbnail(final String _file, final ImageView _image) {
		Glide.with(getApplicationContext()).load(Uri.fromFile(new File(_file))).into(_image);
	}
	
	
	private void _AnimInOneBlck(final View _view, final double _value, final double _value2, final double _dur, final double _DIR, final double _TYPE, ObjectAnimator _anim) {
		// _DIR picks the animated property: 0 and 3 select rotation, 1 and 2 translation on X and
		// Y, 4 and 5 scale on X and Y, and 6 alpha. Any other value keeps the animator's previous
		// property.
		if (_DIR == 0) {
			_anim.setPropertyName("rotation");
		}
		if (_DIR == 1) {
			_anim.setPropertyName("translationX");
		}
		if (_DIR == 2) {
			_anim.setPropertyName("translationY");
		}
		if (_DIR == 3) {
			_anim.setPropertyName("rotation");
		}
		if (_DIR == 4) {
			_anim.setPropertyName("scaleX");
		}
		if (_DIR == 5) {
			_anim.setPropertyName("scaleY");
		}
		if (_DIR == 6) {
			_anim.setPropertyName("alpha");
		}
		// _TYPE picks the interpolator: 0, 1 and 4 are linear, 2 accelerates, 3 decelerates and 5
		// bounces.
		if (_TYPE == 0) {
			_anim.setInterpolator(new LinearInterpolator());
		}
		if (_TYPE == 1) {
			_anim.setInterpolator(new LinearInterpolator());
		}
		if (_TYPE == 2) {
			_anim.setInterpolator(new AccelerateInterpolator());
		}
		if (_TYPE == 3) {
			_anim.setInterpolator(new DecelerateInterpolator());
		}
		if (_TYPE == 4) {
			_anim.setInterpolator(new LinearInterpolator());
		}
		if (_TYPE == 5) {
			_anim.setInterpolator(new BounceInterpolator());
		}
		_anim.setTarget(_view);
		_anim.setFloatValues((float)(_value), (float)(_value2));
		_anim.setDuration((int)(_dur));
		_anim.start();
	}
	
	
	private void _circleRipple(String _color, View _view) {
		// A state list with one empty state set matches every state, so the ripple always uses the
		// single parsed color.
		android.content.res.ColorStateList clrs = new android.content.res.ColorStateList( new int[][]{ new int[]{} }, new int[] { Color.parseColor(_color) });
		android.graphics.drawable.RippleDrawable ripdr = new android.graphics.drawable.RippleDrawable(clrs,null,null);
		_view.setBackground(ripdr);
	}
	
	
	private void _createNotification(final String _title, final String _text, final double _notifID) {
		android.app.Notification.Builder builder = new android.app.Notification.Builder(this);
		
		builder.setSmallIcon(R.drawable.app_icon);
		builder.setContentTitle(_title);
		builder.setContentText(_text);
		builder.setDefaults(android.app.Notification.DEFAULT_SOUND | android.app.Notification.DEFAULT_VIBRATE);
		
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The id is cast to int, and posting again with the same id replaces the earlier
		// notification.
		notificationManager.notify((int)_notifID, builder.build());
	}
	
	
	/**
	 * Shows one row per Listmap entry, with the file name and a fixed note icon.
	 */
	public class Listview1Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Listview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			// Recycled rows are reused, and the songs layout is inflated only when no row is
			// offered for reuse.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.songs, null);
			}
			
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final ImageView imageview1 = (ImageView) _view.findViewById(R.id.imageview1);
			final TextView textview1 = (TextView) _view.findViewById(R.id.textview1);
			
			textview1.setText(_data.get(_position).get("filename").toString());
			imageview1.setImageResource(R.drawable.ic_audiotrack_white);
			
			return _view;
		}
	}
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Both bounds are inclusive. For example, min 2 and max 5 gives nextInt(4) + 2, which is a
		// value from 2 to 5.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			// The sparse array can hold positions mapped to false, so only true values count as
			// checked.
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts density-independent pixels to screen pixels. For example, 16 dp at a density of
		// 2.0 gives 32.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
