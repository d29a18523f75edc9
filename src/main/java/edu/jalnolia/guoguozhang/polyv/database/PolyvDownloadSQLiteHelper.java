/*
 * Stores offline-download state in a per-user SQLite database with two tables: one row per
 * downloaded video (keyed in practice by vid, with progress as percent/total) and one row per
 * course (keyed by cid). Callers get the single helper through getInstance, and release drops it
 * so the next call builds a fresh one. The read and write methods are synchronized, and each opens
 * the database, runs its statement and closes it again. Course views are built in code rather than
 * in SQL: course rows are combined with the download rows that share their cid through
 * getLessonFromCourse, and lesson lists are matched to download rows by vid.
 */
package edu.jalnolia.guoguozhang.polyv.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import edu.jalnolia.guoguozhang.bean.course.CourseDetailData;
import edu.jalnolia.guoguozhang.bean.course.CourseDownloadData;
import edu.jalnolia.guoguozhang.download.DownloadManager;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.polyv.bean.CourseInfo;
import edu.jalnolia.guoguozhang.polyv.bean.PolyvDownloadInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PolyvDownloadSQLiteHelper extends SQLiteOpenHelper {

    /**
     * Only a base name: getInstance appends "_" and the current user id, so each user gets a
     * separate database file.
     */
    private static final String DATABASE_NAME = "guoguozhang";
    private static final String DOWNLOAD_LIST_TABLE = "DOWNLOAD_LIST";
    private static final String COURSE_LIST_TABLE = "COURSE_LIST";
    /**
     * Raising this makes Android call onUpgrade, which only reruns the create-if-not-exists
     * statements, so tables that already exist keep their current columns.
     */
    private static final int VERSION = 7;
    private static final String TAG = "PolyvDownloadSQLiteHelp";

    /**
     * Volatile so that a thread seeing a non-null value in the unlocked check of getInstance also
     * sees a fully built helper.
     */
    private static volatile PolyvDownloadSQLiteHelper sqLiteHelper;

    /**
     * Double-checked locking: the outer check skips the lock once the helper exists, and the inner
     * one stops two racing threads from each building one. The user id is read only when the
     * helper is built, so later calls keep the first user's database until release clears the
     * field. The application context is passed so the singleton never holds an activity.
     */
    public static PolyvDownloadSQLiteHelper getInstance(Context context) {
        if (null == sqLiteHelper) {
            synchronized (PolyvDownloadSQLiteHelper.class) {
                if (null == sqLiteHelper) {
                    sqLiteHelper = new PolyvDownloadSQLiteHelper(context.getApplicationContext(), DATABASE_NAME + "_" + UserCenter.getInstance().getUserId(), null, VERSION);
                }
            }
        }
        return sqLiteHelper;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private PolyvDownloadSQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Neither table puts a unique constraint on vid or cid, so duplicate rows are possible;
     * callers can use isAdd and hasCourseInfo to check first. The percent and total defaults mean
     * rows from the short inserts start with zero progress.
     */
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists "
                + DOWNLOAD_LIST_TABLE
                + "(_id integer PRIMARY KEY autoincrement,"
                + "vid text not null," +
                "cid text not null," +
                "title text," +
                "duration text," +
                "filesize int," +
                "bitrate int," +
                "filetype int," +
                "percent int default 0," +
                "total int default 0)");
        db.execSQL("create table if not exists "
                + COURSE_LIST_TABLE
                + "(_id integer PRIMARY KEY autoincrement,"
                + "cid text not null," +
                "title text," +
                "coverurl text," +
                "coursetype text," +
                "teachers text," +
                "validtime int," +
                "isbuy int," +
                "coursecount int," +
                "starttime int," +
                "endtime int)");
    }

    /**
     * Reruns the create-if-not-exists statements, which do nothing for tables already present, so
     * no data is dropped on upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /**
     * Makes no existence check, so two calls with the same vid leave two rows; duration, size,
     * bitrate and file type stay empty.
     */
    public synchronized void insertDownload(String vid, String cid, String title) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("insert into " + DOWNLOAD_LIST_TABLE + "(vid,cid,title) values(?,?,?)", new Object[]{vid, cid, title});
        db.close();
    }


    /**
     * 添加
     * 插入到download
     */
    public synchronized void insertOrUpdateDownload(PolyvDownloadInfo info) {
        // Both branches only write: an existing row gets its progress, bitrate and file type
        // overwritten, while a new row stores just vid, cid and title. For example, a first call
        // with percent 50 inserts a row at percent 0, and only a second call writes the 50.
        if (isAdd(info.getVid())) {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL("update " + DOWNLOAD_LIST_TABLE + " set percent=?,total=?,bitrate=?,filetype=? where vid=?",
                    new Object[]{info.getPercent(), info.getTotal(), info.getBitrate(), info.getFileType(), info.getVid()});
            db.close();
        } else {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL("insert into " + DOWNLOAD_LIST_TABLE + "(vid,cid,title) values(?,?,?)",
                    new Object[]{info.getVid(), info.getCid(), info.getTitle()});
            db.close();
        }
    }

    /**
     * Inserts the whole list in one transaction. CONFLICT_IGNORE only skips a row that breaks a
     * constraint, such as a null vid or cid; createValues sets no _id, so a vid already stored is
     * inserted again as a second row.
     */
    public synchronized void insertDownload(List<PolyvDownloadInfo> list) {
        SQLiteDatabase db = null;

        try {

            db = getWritableDatabase();

            db.beginTransaction();

            for (PolyvDownloadInfo downloadInfo : list) {
                db.insertWithOnConflict(DOWNLOAD_LIST_TABLE, null, createValues(downloadInfo),
                        SQLiteDatabase.CONFLICT_IGNORE);
            }

            // Reached only if every insert ran. Any exception skips it, so endTransaction rolls
            // back the whole batch and the error is only printed.
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The database is null only if getWritableDatabase threw, and then there is no
            // transaction to end.
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }

    }

    /**
     * The teacher list is stored as JSON text through Gson, which getCourseList and getCourseInfo
     * parse back. The isbuy column is not written here, and there is no check for an existing cid.
     */
    public synchronized void insertCourse(CourseInfo info) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("insert into " + COURSE_LIST_TABLE + "(cid,title,coverurl,coursetype,teachers,coursecount,starttime,endtime, validtime) values(?,?,?,?,?,?,?,?,?)",
                new Object[]{
                        info.getCid(),
                        info.getTitle(),
                        info.getCoverUrl(),
                        info.getCourseType(),
                        new Gson().toJson(info.getTeacherList()),
                        info.getCourseCount(),
                        info.getStartTime(),
                        info.getEndTime(),
                        info.getValidTime()
                });
        db.close();
    }

    /**
     * Maps all nine data columns. Within this class only the batch insert uses it, which makes it
     * the only path that stores duration and filesize.
     */
    private synchronized ContentValues createValues(PolyvDownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("vid", info.getVid());
        values.put("cid", info.getCid());
        values.put("title", info.getTitle());
        values.put("duration", info.getDuration());
        values.put("filesize", info.getFilesize());
        values.put("bitrate", info.getBitrate());
        values.put("filetype", info.getFileType());
        values.put("percent", info.getPercent());
        values.put("total", info.getTotal());
        return values;
    }

    /**
     * 删除视频
     */
    public synchronized void deleteVideo(String vid) {
        // Removes every row with this vid, including duplicates.
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("delete from " + DOWNLOAD_LIST_TABLE + " where vid=?", new Object[]{vid});
        db.close();
    }

    /**
     * 删除课程
     */
    public synchronized void deleteCourseAndVideos(String cid) {
        // Gathers the vids of this course's download rows and passes them to DownloadManager. The
        // SQL in this method removes only the course row itself.
        List<CourseDownloadData> dataList = getLessonFromCourse(cid);
        String[] vids = new String[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            vids[i] = dataList.get(i).getWebVideoId();
        }
        DownloadManager.getInstance().delete(vids);
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("delete from " + COURSE_LIST_TABLE + " where cid=?", new Object[]{cid});
        db.close();
    }

    /**
     * Writes only the progress; if no row matches, nothing is inserted, so the row must have been
     * added earlier.
     */
    public synchronized void update(PolyvDownloadInfo info, long percent, long total) {
        SQLiteDatabase db = getWritableDatabase();
        // The row must also match bitrate and filetype, or have none stored yet (the plain inserts
        // leave them empty); a row stored with other values keeps its old progress.
        db.execSQL("update " + DOWNLOAD_LIST_TABLE + " set percent=?,total=? where vid=? and (bitrate=? or bitrate is null) and (filetype=? or filetype is null)", new Object[]{percent, total, info.getVid(), info.getBitrate(), info.getFileType()});
        db.close();
    }

    /**
     * True when at least one row has this vid. Only the row count is used; the selected columns
     * are never read.
     */
    public synchronized boolean isAdd(String vid) {
        SQLiteDatabase db = getReadableDatabase();
        try {
            Cursor c = db.rawQuery("select vid ,duration,filesize,bitrate,filetype from " + DOWNLOAD_LIST_TABLE +
                    " where vid=?", new String[]{vid});
            boolean isadd = c.getCount() > 0;
            c.close();
            return isadd;
        } finally {
            db.close();
        }
    }

    /**
     * Same row-count test as isAdd, but against the course table by cid.
     */
    public synchronized boolean hasCourseInfo(String cid) {
        SQLiteDatabase db = getReadableDatabase();
        try {
            Cursor c = db.rawQuery("select cid from " + COURSE_LIST_TABLE +
                    " where cid=?", new String[]{cid});
            boolean isadd = c.getCount() > 0;
            c.close();
            return isadd;
        } finally {
            db.close();
        }
    }

    /**
     * Builds one CourseInfo per course row, then runs a separate download-table query per course
     * to fill in the local, downloaded and downloading counts.
     */
    public synchronized List<CourseInfo> getCourseList() {
        List<CourseInfo> courseInfoList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("select cid,title,coverurl,coursetype,teachers,validtime,isbuy,coursecount,starttime,endtime from " + COURSE_LIST_TABLE, null);
            while (c.moveToNext()) {
                String coverUrl = c.getString(c.getColumnIndex("coverurl"));
                String cid = c.getString(c.getColumnIndex("cid"));
                String title = c.getString(c.getColumnIndex("title"));
                String courseType = c.getString(c.getColumnIndex("coursetype"));
                String teacherList = c.getString(c.getColumnIndex("teachers"));
                long validTime = c.getLong(c.getColumnIndex("validtime"));
                int isBuy = c.getInt(c.getColumnIndex("isbuy"));
                int courseCount = c.getInt(c.getColumnIndex("coursecount"));
                long startTime = c.getLong(c.getColumnIndex("starttime"));
                long endTime = c.getLong(c.getColumnIndex("endtime"));
                CourseInfo info = new CourseInfo();
                List<CourseDetailData.TeacherListBean> teacherListBeans = new ArrayList<>();
                try {
                    // Each array element is turned back into a string and parsed by Gson. If the
                    // text is not a valid JSON array, the error is only printed and the course
                    // keeps the teachers parsed so far, possibly none.
                    JSONArray array = new JSONArray(teacherList);
                    for (int i = 0; i < array.length(); i++) {
                        teacherListBeans.add(new Gson().fromJson(array.getString(i), CourseDetailData.TeacherListBean.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                info.setTeacherList(teacherListBeans);
                info.setTitle(title);
                info.setEndTime(endTime);
                info.setStartTime(startTime);
                info.setCoverUrl(coverUrl);
                info.setCourseType(courseType);
                info.setCid(cid);
                info.setCourseCount(courseCount);
                info.setIsBuy(isBuy);
                info.setValidTime(validTime);
                List<CourseDownloadData> dataList = getLessonFromCourse(cid);
                info.setLocalCount(dataList.size());
                // a lesson counts as downloaded once its progress has reached the total
                int downloaded = 0;
                for (CourseDownloadData data : dataList) {
                    if (data.getPercent() > 0 && data.getPercent() == data.getTotal()) {
                        downloaded++;
                    }
                }
                info.setDownloadedCount(downloaded);
                // Everything not finished counts as downloading. For example, rows at 100/100,
                // 40/100 and 0/0 give a local count of 3, 1 downloaded and 2 downloading; the 0/0
                // row fails the percent > 0 test.
                info.setDownloadingCount(info.getLocalCount() - downloaded);
                courseInfoList.add(info);
            }
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
        return courseInfoList;
    }

    /**
     * Always returns a non-null CourseInfo, with default field values when no row matches. If
     * several rows share the cid, the loop overwrites the fields and the last row wins. The local
     * and download counts are not filled here, and cid is taken from the argument.
     */
    public synchronized CourseInfo getCourseInfo(String courseId) {
        CourseInfo info = new CourseInfo();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("select title,coverurl,coursetype,teachers,validtime,isbuy,coursecount,starttime,endtime from " +
                    COURSE_LIST_TABLE +
                    " where cid=?", new String[]{String.valueOf(courseId)});
            while (c.moveToNext()) {
                String coverUrl = c.getString(c.getColumnIndex("coverurl"));
                String title = c.getString(c.getColumnIndex("title"));
                String courseType = c.getString(c.getColumnIndex("coursetype"));
                String teacherList = c.getString(c.getColumnIndex("teachers"));
                long validTime = c.getLong(c.getColumnIndex("validtime"));
                int isBuy = c.getInt(c.getColumnIndex("isbuy"));
                int courseCount = c.getInt(c.getColumnIndex("coursecount"));
                long startTime = c.getLong(c.getColumnIndex("starttime"));
                long endTime = c.getLong(c.getColumnIndex("endtime"));
                List<CourseDetailData.TeacherListBean> teacherListBeans = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(teacherList);
                    for (int i = 0; i < array.length(); i++) {
                        teacherListBeans.add(new Gson().fromJson(array.getString(i), CourseDetailData.TeacherListBean.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                info.setTeacherList(teacherListBeans);
                info.setTitle(title);
                info.setEndTime(endTime);
                info.setStartTime(startTime);
                info.setCoverUrl(coverUrl);
                info.setCourseType(courseType);
                info.setCid(courseId);
                info.setCourseCount(courseCount);
                info.setIsBuy(isBuy);
                info.setValidTime(validTime);
            }
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
        return info;
    }


    /**
     * 获取所有
     */
    public synchronized LinkedList<PolyvDownloadInfo> getAll() {
        // Returns every download row as a PolyvDownloadInfo, kept in cursor order by addLast; the
        // result is empty when the table has no rows.
        LinkedList<PolyvDownloadInfo> videos = new LinkedList<PolyvDownloadInfo>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("select vid,cid,title,duration,filesize,bitrate,filetype,percent,total from " + DOWNLOAD_LIST_TABLE,
                    null);
            while (c.moveToNext()) {
                String vid = c.getString(c.getColumnIndex("vid"));
                String cid = c.getString(c.getColumnIndex("cid"));
                String title = c.getString(c.getColumnIndex("title"));
                String duration = c.getString(c.getColumnIndex("duration"));
                long filesize = c.getInt(c.getColumnIndex("filesize"));
                int bitrate = c.getInt(c.getColumnIndex("bitrate"));
                long percent = c.getInt(c.getColumnIndex("percent"));
                long total = c.getInt(c.getColumnIndex("total"));
                int fileType = c.getInt(c.getColumnIndex("filetype"));
                PolyvDownloadInfo video = new PolyvDownloadInfo(vid, cid, duration, filesize, bitrate, title);
                video.setFileType(fileType);
                video.setPercent(percent);
                video.setTotal(total);
                videos.addLast(video);
            }
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
        return videos;
    }

    /**
     * Updates the given list in place and returns that same list. Each lesson whose vid has a
     * stored row is marked local and gets its bitrate and progress; other lessons are left
     * untouched. This runs one query per lesson.
     */
    public synchronized List<CourseDownloadData> checkListHistory(List<CourseDownloadData> dataList) {
        for (CourseDownloadData data : dataList) {
            PolyvDownloadInfo info = getDownloadHistory(data.getWebVideoId());
            if (info != null) {
                data.setLocal(true);
                data.setBitrate(info.getBitrate());
                data.setPercent(info.getPercent());
                data.setTotal(info.getTotal());
            }
        }

        return dataList;
    }

    /**
     * Every returned item is marked local because it comes from a stored row. Duration, filesize
     * and filetype are selected but not copied into the result.
     */
    public synchronized List<CourseDownloadData> getLessonFromCourse(String courseId) {
        List<CourseDownloadData> lessonList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("select vid,title,duration,filesize,bitrate,filetype,percent,total from " + DOWNLOAD_LIST_TABLE +
                            " where cid=?",
                    new String[]{String.valueOf(courseId)});
            while (c.moveToNext()) {
                CourseDownloadData data = new CourseDownloadData();
                String vid = c.getString(c.getColumnIndex("vid"));
                String title = c.getString(c.getColumnIndex("title"));
                int bitrate = c.getInt(c.getColumnIndex("bitrate"));
                long percent = c.getInt(c.getColumnIndex("percent"));
                long total = c.getInt(c.getColumnIndex("total"));
                data.setPercent(percent);
                data.setTotal(total);
                data.setBitrate(bitrate);
                data.setLecName(title);
                data.setWebVideoId(vid);
                data.setLocal(true);
                lessonList.add(data);
            }
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
        return lessonList;
    }
    /**
     * 获取下载历史
     */
    public synchronized PolyvDownloadInfo getDownloadHistory(String vid) {
        // Returns null when no row has this vid. With duplicate rows, the loop keeps the last one.
        PolyvDownloadInfo info = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("select vid, cid,title,duration,filesize,bitrate,filetype,percent,total from " + DOWNLOAD_LIST_TABLE +
                            " where vid=?",
                    new String[]{String.valueOf(vid)});
            while (c.moveToNext()) {
                String vidInfo = c.getString(c.getColumnIndex("vid"));
                String cid = c.getString(c.getColumnIndex("cid"));
                String title = c.getString(c.getColumnIndex("title"));
                String duration = c.getString(c.getColumnIndex("duration"));
                long filesize = c.getInt(c.getColumnIndex("filesize"));
                int bitrate = c.getInt(c.getColumnIndex("bitrate"));
                long percent = c.getInt(c.getColumnIndex("percent"));
                long total = c.getInt(c.getColumnIndex("total"));
                int fileType = c.getInt(c.getColumnIndex("filetype"));
                info = new PolyvDownloadInfo(vidInfo, cid, duration, filesize, bitrate, title);
                info.setFileType(fileType);
                info.setPercent(percent);
                info.setTotal(total);
            }
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
        return info;
    }

    /**
     * 获取下载数据
     */
    public synchronized long[] getDownloadProgress(String vid) {
        // Index 0 holds percent and index 1 holds total. The result stays {0, 0} when no row
        // matches, which looks the same as a stored row with no progress.
        long[] sizes = new long[2];
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("select percent,total from " + DOWNLOAD_LIST_TABLE +
                            " where vid=?",
                    new String[]{String.valueOf(vid)});
            while (c.moveToNext()) {
                long percent = c.getInt(c.getColumnIndex("percent"));
                long total = c.getInt(c.getColumnIndex("total"));
                sizes[0] = percent;
                sizes[1] = total;
            }
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
        return sizes;
    }

    /**
     * Closes the shared helper held in the static field and clears it, so the next getInstance
     * builds a new one and reads the user id again. For example, after a user switch it opens that
     * user's own database file. Exceptions from close are swallowed.
     */
    public synchronized void release() {
        try {
            if (null != sqLiteHelper) {
                sqLiteHelper.close();
                sqLiteHelper = null;
            }
        } catch (Exception e) {
        }
    }

}
