/*
 * Builds the database directory and asset file name from the names a subclass supplies; both
 * abstract getters run during construction, before subclass fields are set.
 */
package common.db;

public abstract class DatabaseConfig {

	final String directory;
	final String fileName;

	public DatabaseConfig() {
		directory = "/data/data/" + getPackageName() + "/databases/";
		fileName = getBaseName() + ".db";
	}

	public abstract String getPackageName();
	public abstract String getBaseName();
	public abstract String[] getInitStatements();
}
