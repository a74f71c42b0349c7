/*
 * Persists download state in two SQLite tables: one task row looked up by taskKey, and any number
 * of thread rows sharing that key. Every method opens a writable connection from the shared
 * helper, does one operation and closes the connection in its finally block, so no connection
 * stays open between calls. Errors are caught and printed, never thrown, so callers see null, an
 * empty list or nothing at all. replaceThreadInfos builds on deleteThreadInfos to swap a task's
 * thread rows.
 */
package obrevio.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import obrevio.db.DatabaseHelper;
import obrevio.entity.TaskInfo;
import obrevio.entity.ThreadInfo;

/**
 * 数据库操作类
 */
public class DownloadDatabase {
    /**
     * Created once in the constructor; each method asks it for a fresh connection.
     */
    public DatabaseHelper helper;
    /**
     * Reassigned at the start of every method and closed in that method's finally block.
     */
    public SQLiteDatabase db;

    public DownloadDatabase(Context context) {
        helper = new DatabaseHelper(context, "XyxLibDown.db", null, 1);
    }

    /**
     * 查询任务信息
     *
     * @param taskKey 唯一码
     * @return 任务信息
     */
    public TaskInfo queryTaskInfo(String taskKey) {
        // Stays null when no row matches or the query throws; if several rows share the key, only
        // the first is read.
        TaskInfo info = null;
        try {
            db = helper.getWritableDatabase();
            String where = "taskKey= ?";
            String[] whereArgs = new String[]{taskKey};
            Cursor cursor = db.query("download_task_info", null, where, whereArgs, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    info = new TaskInfo(cursor);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return info;
    }

    /**
     * 查询线程信息
     *
     * @param taskKey 唯一码
     * @return 线程信息
     */
    public List<ThreadInfo> queryThreadInfos(String taskKey) {
        // Returned empty, never null, when nothing matches or the query fails, so callers can loop
        // over it without a check.
        List<ThreadInfo> threadInfos = new ArrayList<>();
        try {
            db = helper.getWritableDatabase();
            String where = "taskKey= ?";
            String[] whereArgs = new String[]{taskKey};
            Cursor cursor = db.query("download_thread_info", null, where, whereArgs, null, null, null);
            if (cursor != null) {
                // Starting before the first row, moveToNext visits each matching row once; an
                // empty result skips the loop.
                while (cursor.moveToNext()) {
                    ThreadInfo info = new ThreadInfo(cursor);
                    threadInfos.add(info);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return threadInfos;
    }

    /**
     * 插入任务信息
     *
     * @param info 任务信息
     */
    public void insertTaskInfo(TaskInfo info) {
        try {
            db = helper.getWritableDatabase();
            // "_id" is the null-column hack, which lets the insert run even if the ContentValues
            // are empty.
            db.insert("download_task_info", "_id", info.toContentValues());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 更新任务信息
     *
     * @param info 任务信息
     */
    public void updateTaskInfo(TaskInfo info) {
        try {
            db = helper.getWritableDatabase();
            // Matches on the task's own taskKey; if no row has it, nothing changes and no row is
            // created.
            String where = "taskKey=?";
            String[] whereArgs = new String[]{info.taskKey};
            db.update("download_task_info", info.toContentValues(), where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 更新线程信息
     *
     * @param taskKey     唯一码
     * @param threadInfos 线程信息
     */
    public void replaceThreadInfos(String taskKey, List<ThreadInfo> threadInfos) {
        try {
            // Old rows go first so the new list fully replaces them, and an empty list leaves no
            // thread rows. deleteThreadInfos closes its own connection, so a new one is opened
            // below.
            deleteThreadInfos(taskKey);
            db = helper.getWritableDatabase();
            for (ThreadInfo info : threadInfos) {
                db.insert("download_thread_info", "_id", info.toContentValues());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 删除线程信息
     *
     * @param taskKey 唯一码
     */
    public void deleteThreadInfos(String taskKey) {
        try {
            db = helper.getWritableDatabase();
            db.delete("download_thread_info", "taskKey=?", new String[]{taskKey});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

}
