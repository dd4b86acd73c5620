package common.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import common.log.DebugLog;

import java.util.ArrayList;

/**
 * Helper of the user database, which is created on first open.
 */
public class UserDatabaseHelper extends SQLiteOpenHelper {

	final DatabaseConfig config;
	private SQLiteDatabase database = null;

	/**
	 * Constructor. Initialize name and version of the database.
	 *
	 * @param config
	 *            database config
	 * @param context
	 *            application
	 */
	public UserDatabaseHelper(DatabaseConfig config, Context context) {
		// The file name is the base name plus "User", separate from the asset database.
		super(context, config.getBaseName() + "User", null, 1);
		this.config = config;
	}

	/**
	 * Implementation of SQLiteOpenHelper, creating the version table and the
	 * tables of the configuration.
	 *
	 * @param database
	 *            the database being created
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		DebugLog.info("onCreateUserHelperDB");

		ArrayList<String> statements = new ArrayList<String>();
		statements.add(
				"CREATE TABLE tblVersion(" +
				"major INTEGER, " +
				"minor INTEGER)");
		// Records schema version 1.0.
		statements.add(String.format(
				"INSERT INTO tblVersion VALUES(%d,%d)",
				1, 0));

		// Config statements run after the version table, in array order. Null means none.
		final String[] initStatements = config.getInitStatements();
		if (initStatements != null) {
			for (String query : initStatements) {
				statements.add(query);
			}
		}

		// A failing statement skips the remaining ones and is rethrown, so the database is not
		// created and the next open tries again.
		try {
			for (int i = 0; i < statements.size(); ++i) {
				database.execSQL(statements.get(i));
			}
		} catch (SQLException e) {
			DebugLog.error(e.getMessage());
			throw e;
		} finally {
			statements.clear();
		}
	}

	/**
	 * Implementation of SQLiteOpenHelper, updating to newer version.
	 *
	 * @param database
	 *            database
	 * @param oldVersion
	 *            now version
	 * @param newVersion
	 *            next version
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		// Drops the test table, then reruns onCreate on the same database.
		database.execSQL("DROP TABLE IF EXISTS test");
		onCreate(database);
	}

	public SQLiteDatabase getDatabase() {
		// Each call closes the previous handle, so databases returned earlier become unusable.
		if (database != null && database.isOpen()) {
			database.close();
		}
		try {
			// On NullPointerException, the previous handle is returned, possibly closed.
			database = this.getReadableDatabase();
		} catch (NullPointerException e) {
			// ignored; the last database is returned
		}
		return database;
	}

	/**
	 * Close the database.
	 */
	@Override
	public synchronized void close() {
		if (database != null) {
			database.close();
		}
		super.close();
	}
}
