package obrevio.entity;

import android.content.ContentValues;
import android.database.Cursor;

/** A row of download_thread_info: one byte range of a task's file and how much of it is written. */
public class ThreadInfo {
    public String taskKey;
    public long startPos, endPos, finished;

    public ThreadInfo(String taskKey, long startPos, long endPos, long finished) {
        this.taskKey = taskKey;
        this.startPos = startPos;
        this.endPos = endPos;
        this.finished = finished;
    }

    public ThreadInfo(Cursor cursor) {
        this(cursor.getString(cursor.getColumnIndexOrThrow("taskKey")), cursor.getLong(cursor.getColumnIndexOrThrow("startPos")),
                cursor.getLong(cursor.getColumnIndexOrThrow("endPos")), cursor.getLong(cursor.getColumnIndexOrThrow("finished")));
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("taskKey", taskKey);
        values.put("startPos", startPos);
        values.put("endPos", endPos);
        values.put("finished", finished);
        return values;
    }
}
