package obrevio.entity;

import android.content.ContentValues;
import android.database.Cursor;

/** A row of download_task_info: the file a task downloads to and its full length. */
public class TaskInfo {
    public String taskKey;
    public String path;
    public long total;

    public TaskInfo(String taskKey, String path, long total) {
        this.taskKey = taskKey;
        this.path = path;
        this.total = total;
    }

    public TaskInfo(Cursor cursor) {
        this(cursor.getString(cursor.getColumnIndexOrThrow("taskKey")), cursor.getString(cursor.getColumnIndexOrThrow("path")),
                cursor.getLong(cursor.getColumnIndexOrThrow("total")));
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("taskKey", taskKey);
        values.put("path", path);
        values.put("total", total);
        return values;
    }
}
