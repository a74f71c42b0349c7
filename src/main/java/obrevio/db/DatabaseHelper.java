package obrevio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Creates the downloader's two tables (DownloadDatabase reads and writes them). */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE download_task_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, taskKey TEXT, path TEXT, total INTEGER)");
        db.execSQL("CREATE TABLE download_thread_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, taskKey TEXT, startPos INTEGER, endPos INTEGER, finished INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
