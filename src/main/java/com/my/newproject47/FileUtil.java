package com.my.newproject47;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

public class FileUtil {
	
	public static String getExternalStorageDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	/**
	 * Replaces the contents of _list with the full paths of the entries of _dir. The scan reuses
	 * one list for every subfolder, so the list never keeps an earlier folder's entries.
	 */
	public static void listDir(String _dir, ArrayList<String> _list) {
		_list.clear();
		File[] _files = new File(_dir).listFiles();
		// listFiles returns null when the path is not a readable folder; the list is then left
		// empty, not holding stale entries.
		if (_files == null) {
			return;
		}
		for (File _file : _files) {
			_list.add(_file.getAbsolutePath());
		}
	}
	
	public static boolean isDirectory(String _path) {
		return new File(_path).isDirectory();
	}
	
	public static boolean isExistFile(String _path) {
		return new File(_path).exists();
	}
}
