package common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import common.log.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Read-only database which automatically copied from "assets/" directory on
 * data directory.
 */
public class AssetDatabaseHelper extends SQLiteOpenHelper {

	final DatabaseConfig config;
	private final Context context;
	private SQLiteDatabase database;

	/**
	 * Create a new assets database helper.
	 *
	 * @param config
	 *            the configuration of database
	 * @param context
	 *            the context of application
	 */
	public AssetDatabaseHelper(DatabaseConfig config, Context context) {
		// Version 1, with empty onCreate and onUpgrade. The file is opened directly rather than
		// through the helper's getters.
		super(context, config.getBaseName(), null, 1);
		this.config = config;
		this.context = context;
	}

	/**
	 * Determine the database is exists or not.
	 *
	 * @return the result
	 */
	private boolean isDatabaseExists() {
		SQLiteDatabase db = null;
		try {
			// Any open failure, including a missing file, counts as absent. An opened handle is
			// closed right away.
			db = SQLiteDatabase.openDatabase(
					config.directory + config.getBaseName(), null,
					SQLiteDatabase.OPEN_READONLY
							| SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (SQLiteException e) {
			// do not record the log
		}

		if (db != null) {
			db.close();
		}
		return db != null;
	}

	/**
	 * Copy a database from assets.
	 *
	 * @throws IOException
	 */
	private void copyFromAssets() throws IOException {
		OutputStream output;
		InputStream input;

		File dir = new File(config.directory);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// With a null context nothing is copied, and prepare returns normally.
		if (context != null) {
			// The asset is read with the ".db" suffix. The copy is written under the base name,
			// the same path that openDatabase uses.
			input = context.getAssets().open(config.fileName);
			String fileName = config.directory + config.getBaseName();
			output = new FileOutputStream(fileName);

			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at the end of the stream. Copying proceeds in 1 KB chunks.
			while ((length = input.read(buffer)) > 0) {
				output.write(buffer, 0, length);
			}
			output.flush();
			output.close();
			input.close();
		}
	}

	/**
	 * Implementation of SQLiteOpenHelper, not in use.
	 *
	 * @param db
	 *            database
	 */

	@Override
	public void onCreate(SQLiteDatabase db) {
		/* nothing to do */
	}

	/**
	 * Implementation of SQLiteOpenHelper, not in use.
	 *
	 * @param db
	 *            database
	 * @param oldVersion
	 *            old database version
	 * @param newVersion
	 *            new database version
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		/* nothing to do */
	}

	/**
	 * Copy the database from assets unless it already exists.
	 */
	public void prepare() {
		if (!isDatabaseExists()) {
			try {
				copyFromAssets();
			} catch (IOException e) {
				// IOException becomes an Error, which callers catching Exception will not
				// intercept.
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Open a database as read-only object.
	 *
	 * @return the opened database
	 */
	public SQLiteDatabase openDatabase() {
		// Call prepare first. The handle is opened read-only and kept so that close can release
		// it.
		database = SQLiteDatabase.openDatabase(config.directory
				+ config.getBaseName(), null, SQLiteDatabase.OPEN_READONLY
				| SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		return database;
	}

	/**
	 * Close the database.
	 */
	@Override
	public synchronized void close() {
		// Closes the handle from openDatabase before the helper's own database.
		if (database != null && database.isOpen()) {
			try {
				database.close();
			} catch (SQLiteException e) {
				DebugLog.error(e.getMessage());
			}
		}
		super.close();
	}
}
