/*
 * Keeps a random identifier for each user in an encrypted text file in the app's private storage
 * and exposes a hash of it. initialize must run first: ensureLoaded reads the store, adds a new
 * UUID for the current user serial if none exists and writes the map back. currentDeviceId then
 * hashes the cached entry. If the app has no file of its own, a file with the same name in another
 * app's files directory is read and copied in. All state lives in static fields shared by every
 * caller.
 */
package com.amoad.amoadsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class DeviceIdStore {
	private static DeviceIdStore instance = new DeviceIdStore();
	private static long cachedSerial = 0;
	private static Map entries = null;

	private DeviceIdStore() {
	}

	static void initialize(Activity activity) {
		instance.ensureLoaded(activity);
	}

	/**
	 * Reads the static map directly, so calling this before initialize throws
	 * NullPointerException. The long serial boxes to Long and so matches the stored keys. The
	 * result is the hex of a hash of the UUID, not the UUID itself.
	 */
	static String currentDeviceId() {
		return CryptoUtils.toHex(
				CryptoUtils.digest(
						(String) entries.get(cachedSerial),
						CryptoAlgorithm.HASH_2
				));
	}

	// 指定したファイル名のファイルを他アプリの files ディレクトリから探し、存在すればその絶対パスを返す
	private String findExternalFile(Activity activity, String fileName) {
		String result = null;
		// Skips package names that contain "com.android." or "com.google." anywhere. Among the
		// other apps, the first one in list order that has a matching file wins.
		Pattern pattern = Pattern.compile("(com\\.android\\.|com\\.google\\.)");
		List<ApplicationInfo> infos = installedApplications(activity);
		if (infos != null && infos.size() > 0) {
			for (ApplicationInfo info : infos) {
				Matcher matcher = pattern.matcher(info.packageName);
				if (!matcher.find()) {
					File file = new File(info.dataDir + "/files", fileName);
					if (file.exists()) {
						result = file.getAbsolutePath();
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Each non-empty line must split into exactly two parts on '='. "5=0aff" gives key 5 and the
	 * decrypted bytes decoded as UTF-8; other lines are skipped. A null stream or no valid line
	 * gives null. Any failure, such as a value that does not decrypt, ends the loop and returns
	 * what was read so far.
	 */
	private Map readEntries(FileInputStream stream) {
		Map result = null;
		BufferedReader reader = null;
		if (stream != null) {
			result = new HashMap();
			try {
				String line;

				reader = new BufferedReader(new InputStreamReader(stream));
				while ((line = reader.readLine()) != null) {
					if (line.length() > 0) {
						String[] values = line.split("=");
						if (values.length == 2) {
							result.put(Long.valueOf(values[0]), new String(CryptoUtils.crypt(CryptoUtils.fromHex(values[1]), false), "UTF-8"));
						}
					}
				}
				if (result.isEmpty()) {
					result = null;
				}
			} catch (Throwable e) {
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (Throwable e) {
					}
				}
			}
		}
		return result;
	}

	/**
	 * Rewrites the whole private file with one "serial=hex" line per entry. Errors are swallowed,
	 * so after a failed write the in-memory map is the only copy.
	 */
	private void writeEntries(Activity activity, Map map) {
		PrintWriter writer = null;
		try {
			writer = new PrintWriter(activity.openFileOutput(fileName(), Context.MODE_PRIVATE));
			for (Object k : map.keySet()) {
				long key = (Long) k;
				String value = (String) map.get(k);
				byte[] encrypted = CryptoUtils.crypt(value.getBytes(), true);
				writer.printf("%d=%s\n", key, CryptoUtils.toHex(encrypted));
			}
			writer.flush();
		} catch (Throwable e) {
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
	}

	/**
	 * The name depends only on the prefix and the device model, so every app using this code on
	 * the same model looks for the same name. This is what lets findExternalFile match another
	 * app's copy.
	 */
	private String fileName() {
		StringBuilder sb = new StringBuilder();
		sb.append("amoadGames");
		sb.append(Build.MODEL);

		String encrypted = CryptoUtils.toHex(CryptoUtils.digest(sb.toString(), CryptoAlgorithm.HASH_1));
		return encrypted + ".txt";
	}

	/**
	 * Reloads only when nothing is loaded yet or the user serial differs from the cached one; a
	 * missing or empty entry gets a fresh UUID. Every reload writes the map back, even when
	 * nothing was added, which also creates the file on first run.
	 */
	private void ensureLoaded(Activity activity) {
		// file format: one "userSerial=hex(encrypted uuid)" line per user
		if (entries == null || (userSerial(activity) != cachedSerial)) {
			entries = readStore(activity);
			if (entries == null) {
				entries = new HashMap();
			}
			cachedSerial = userSerial(activity);
			String tmp = (String) entries.get(cachedSerial);
			if (tmp == null || tmp.length() <= 0) {
				String newId = newUuid();
				cachedSerial = userSerial(activity);
				entries.put(cachedSerial, newId);
			}
			writeEntries(activity, entries);
		}
	}

	private String newUuid() {
		return UUID.randomUUID().toString();
	}

	/**
	 * Prefers the app's own file and otherwise reads another app's copy. After a successful
	 * external read, the copied flag saves the map to private storage, so later loads find it
	 * locally. A null activity gives null.
	 */
	private Map readStore(Activity activity) {
		Map map = null;
		if (activity != null) {
			String fileName = fileName();
			boolean copied = false;
			FileInputStream stream = null;
			try {
				if (activity.getFileStreamPath(fileName).exists()) {
					stream = activity.openFileInput(fileName);
				} else {
					String externalFilePath = findExternalFile(activity, fileName);
					if (externalFilePath != null) {
						stream = new FileInputStream(externalFilePath);
						copied = true;
					}
				}
				map = readEntries(stream);
			} catch (Throwable e) {
				map = null;
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (Throwable e) {
					}
				}
			}
			if (copied && map != null) {
				writeEntries(activity, map);
			}
		}
		return map;
	}

	private List installedApplications(Activity activity) {
		List info;
		PackageManager manager = activity.getPackageManager();
		if (manager != null) {
			info = manager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		} else {
			info = null;
		}
		return info;
	}

	// API < 17の場合は 常に 0 を返す
	private long userSerial(Activity activity) {
		long result = 0;
		// Uses the UserManager serial of the calling process's user, which keeps entries separate
		// for each device user; without a UserManager the serial stays 0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			UserManager manager = (UserManager) activity.getSystemService(Context.USER_SERVICE);
			if (manager != null) {
				UserHandle myUserHandle = Process.myUserHandle();
				result = manager.getSerialNumberForUser(myUserHandle);
			}
		}
		return result;
	}
}
