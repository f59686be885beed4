/*
 * Builds each bundled database from its SQL asset: initDb runs the statements into a temporary
 * file inside one transaction, renames it onto the real path, then sets a preference flag. A
 * database counts as ready only when the flag is set and the file exists, so a lost file or a
 * missing flag leads to a full rebuild. initDb is synchronized, so two callers cannot build at the
 * same time.
 */
package com.elvedex.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.elvedex.common.base.AppContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The app's bundled databases. Each database {@code name.db} is built once from the SQL file
 * {@code assets/name.sql} into the app's database directory; a status key in the preferences marks
 * it ready.
 */
public class DbManager {

    private static final String PREFS_NAME = "db_status";

    private static final DbManager INSTANCE = new DbManager();

    public static DbManager getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return AppContext.getContext();
    }

    private SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The built database file of that name. */
    public File getDbFile(String fileName) {
        return context().getDatabasePath(fileName);
    }

    public boolean isDbReady(String fileName, String statusKey) {
        // Both checks must pass: if the flag is set but the file was deleted, this returns false
        // and initDb rebuilds.
        return prefs().getBoolean(statusKey, false) && getDbFile(fileName).exists();
    }

    public boolean isInstalled(String fileName, String statusKey) {
        return isDbReady(fileName, statusKey);
    }

    public void install(String fileName, String statusKey) {
        initDb(fileName, statusKey);
    }

    /**
     * Builds the database if it is not ready; true when it is ready afterwards.
     */
    public synchronized boolean initDb(String fileName, String statusKey) {
        if (isDbReady(fileName, statusKey)) {
            return true;
        }
        File dbFile = getDbFile(fileName);
        File dir = dbFile.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // Building into name.db.tmp keeps a half-built file off the real path; a leftover from an
        // earlier failed run is removed first.
        File tmp = new File(dbFile.getPath() + ".tmp");
        if (tmp.exists()) {
            tmp.delete();
        }
        // For example x.db reads the asset x.sql, and a name without .db gets .sql appended.
        String sqlName = fileName.endsWith(".db") ? fileName.substring(0, fileName.length() - 3) + ".sql" : fileName + ".sql";
        SQLiteDatabase db = null;
        try (InputStream in = context().getAssets().open(sqlName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            db = SQLiteDatabase.openOrCreateDatabase(tmp, null);
            db.beginTransaction();
            StringBuilder statement = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                String trimmed = line.trim();
                // Blank lines and whole-line "--" comments are dropped; a comment after SQL on the
                // same line is kept.
                if (trimmed.isEmpty() || trimmed.startsWith("--")) {
                    continue;
                }
                statement.append(line).append('\n');
                // A statement ends at a line whose trimmed text ends with ';', so multi-line
                // statements accumulate, and text after the last such line is never executed.
                if (trimmed.endsWith(";")) {
                    db.execSQL(statement.toString());
                    statement.setLength(0);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Any read or SQL failure discards the temporary file and leaves the flag unset, so
            // the next call starts again.
            if (db != null) {
                db.close();
            }
            tmp.delete();
            return false;
        }
        db.endTransaction();
        db.close();
        // The old file is removed first because the rename onto an existing file may not succeed.
        if (dbFile.exists()) {
            dbFile.delete();
        }
        if (!tmp.renameTo(dbFile)) {
            return false;
        }
        // The flag is written last and synchronously, so the database is reported ready only after
        // its file is in place.
        prefs().edit().putBoolean(statusKey, true).commit();
        return true;
    }
}
