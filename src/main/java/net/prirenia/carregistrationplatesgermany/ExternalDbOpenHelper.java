/*
 * Opens a database file read-only. When no file exists yet in the app's database path, it is first
 * copied byte for byte from the asset with the same name. The copy happens only when the file is
 * missing, so an existing file is opened as it stands. onCreate and onUpgrade do nothing, and the
 * version passed to the base class is 1.
 */
package net.prirenia.carregistrationplatesgermany;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the database shipped in assets. It is copied to the app's database path the first time.
 */
public class ExternalDbOpenHelper extends SQLiteOpenHelper {

    private Context context;
    private SQLiteDatabase database;

    public ExternalDbOpenHelper(Context context, String dbName) {
        super(context, dbName, null, 1);
        this.context = context;
    }

    public SQLiteDatabase openDataBase() {
        File dbFile = context.getDatabasePath(getDatabaseName());
        if (!dbFile.exists()) {
            copyDataBase(dbFile);
        }
        database = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        return database;
    }

    private void copyDataBase(File dbFile) {
        // On a fresh install the database directory may not exist, and FileOutputStream could not
        // create the file without it.
        dbFile.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(getDatabaseName());
             OutputStream out = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at end of stream, which ends the loop.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // The IOException is wrapped in an unchecked exception, so openDataBase never hands
            // back a database after a failed copy.
            throw new RuntimeException("Cannot copy " + getDatabaseName() + " from assets", e);
        }
    }

    @Override
    public synchronized void close() {
        // database is null when openDataBase was never called.
        if (database != null) {
            database.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
