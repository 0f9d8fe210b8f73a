/*
 * Stores push notifications as rows of a local SQLite table named notification and reads them back
 * one by id, a page at a time, or as a total count. Each method gets a database handle from the
 * shared helper and builds its column values or where clause. It then sends the call through
 * NBSSQLiteInstrumentation whenever the handle is a SQLiteDatabase. Both read paths turn a row
 * into an XGNotification by passing the eight columns to its constructor in the same order.
 * getInstance gives callers one shared service, and with it one shared helper.
 */
package com.velvilin.jxbfield.txpush;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class NotificationService {

    /**
     * Set on the first getInstance call. Later calls return it unchanged, even when they pass a
     * different Context.
     */
    private static NotificationService instance;

    /**
     * Opens XGExample.db at schema version 1. Every method asks it for a fresh writable or
     * readable handle rather than keeping one open.
     */
    private DBOpenHelper dbOpenHelper;

    public NotificationService(Context context){
        dbOpenHelper = new DBOpenHelper(context, "XGExample.db", null,1);

    }

    /**
     * 单例模式
     * @return
     */
    public static synchronized NotificationService getInstance(Context context){
        // getInstance is synchronized, so two threads racing here still end up creating only one
        // service.
        if(instance == null){
            instance = new NotificationService(context);
        }
        return instance;
    }

    /**
     * 保存xg消息到数据库
     */
    public void save(XGNotification notification){
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("msg_id",notification.getMsg_id());
        contentValues.put("title",notification.getTitle());
        contentValues.put("content",notification.getContent());
        contentValues.put("activity",notification.getActivity());
        contentValues.put("notificationActionType",notification.getNotificationActionType());
        contentValues.put("update_time",notification.getUpdate_time());
        contentValues.put("type",notification.getType());
        // For any non-null handle the instanceof test is true, so the insert goes through the NBS
        // wrapper with the same table and values. The returned row id is not kept.
        if (!(database instanceof SQLiteDatabase)) {
            database.insert("notification", null, contentValues);
        } else {
            NBSSQLiteInstrumentation.insert((SQLiteDatabase) database, "notification", null, contentValues);
        }
    }

    /**
     * 删除消息
     * @param id
     */
    public void delete(Integer id){
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // The id must be non-null, because toString on a null Integer throws before the delete
        // runs.
        String[] args = new String[]{id.toString()};
        if (!(database instanceof SQLiteDatabase)) {
            database.delete("notification", "id=?", args);
        } else {
            NBSSQLiteInstrumentation.delete((SQLiteDatabase) database, "notification", "id=?", args);
        }
    }

    /**
     * 删除全部消息
     */
    public void deleteAll(){
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        if (!(database instanceof SQLiteDatabase)) {
            // With an empty where clause and no args, the delete has no WHERE condition, so every
            // row in the table is removed.
            database.delete("notification", "", null);
        } else {
            NBSSQLiteInstrumentation.delete((SQLiteDatabase) database, "notification", "", null);
        }
    }

    /**
     * 更新消息
     * @param notification
     */
    public void update(XGNotification notification){

        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("msg_id",notification.getMsg_id());
        contentValues.put("title",notification.getTitle());
        contentValues.put("content",notification.getContent());
        contentValues.put("activity",notification.getActivity());
        contentValues.put("notificationActionType",notification.getNotificationActionType());
        contentValues.put("update_time",notification.getUpdate_time());
        contentValues.put("type",notification.getType());
        // Rows are matched on id alone, so the notification must carry a non-null id. If no row
        // has that id, nothing changes and no error is raised.
        String[] args = new String[]{notification.getId().toString()};
        if (!(database instanceof SQLiteDatabase)) {
            database.update("notification", contentValues, "id=?", args);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) database, "notification", contentValues, "id=?", args);
        }
    }

    /**
     * 获取单个消息
     * @param id
     * @return
     */
    public XGNotification find(Integer id){
        SQLiteDatabase database = dbOpenHelper.getReadableDatabase();
        String table = "notification";
        // This is one string holding all names joined by commas. The query builder pastes it into
        // the SELECT list as written, so it still selects all eight columns.
        String[] columns = new String[]{"id,msg_id,title,content,activity,notificationActionType,update_time,type"};
        String selection = "id=?";
        String[] selectionArgs = new String[]{id.toString()};
        Cursor cursor = null;
        if (!(database instanceof SQLiteDatabase)) {
            // The limit "1" returns at most one row even if several rows share the id.
            cursor = database.query(table, columns, selection, selectionArgs, null, null, null, "1");
        } else {
            cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) database, table, columns, selection, selectionArgs, null, null, null, "1");
        }
        try {
            // If no row matches, moveToFirst is false and the method falls through to return null
            // after the cursor is closed.
            if(cursor.moveToFirst()){
                return new XGNotification(cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getLong(cursor.getColumnIndex("msg_id")),
                        cursor.getString(cursor.getColumnIndex("title")),
                        cursor.getString(cursor.getColumnIndex("content")),
                        cursor.getString(cursor.getColumnIndex("activity")),
                        cursor.getInt(cursor.getColumnIndex("notificationActionType")),
                        cursor.getString(cursor.getColumnIndex("update_time")),
                        cursor.getInt(cursor.getColumnIndex("type")));
            }
        }finally {
            cursor.close();
        }
        return null;
    }

    /**
     * 获取消息列表
     * @param startIndex 页码（从1开始）
     * @param startResult 每页个数
     * @param key msg_id前缀，为空时不过滤
     * @return
     */
    public List<XGNotification> getScrollData(int startIndex, int startResult, String key) {
        // 按页码换算出偏移量
        String offset = String.valueOf((startIndex - 1) * startResult);
        List<XGNotification> notifications = new ArrayList<XGNotification>();
        SQLiteDatabase database = dbOpenHelper.getReadableDatabase();
        Cursor cursor = null;
        String table = "notification";
        String[] columns = new String[]{"id,msg_id,title,content,activity,notificationActionType,update_time,type"};
        String selection, limit;
        String[] selectionArgs;
        // Newest rows come first, judged by update_time. Since it is read back as a string, the
        // order is by its text value.
        String orderBy = "update_time DESC";
        try {
            // A null or empty key turns the filter off. A key like "12" becomes the pattern "12%",
            // which matches every msg_id that starts with 12.
            if(key!= null && !"".equals(key)){
                selection = "msg_id like ?";
                selectionArgs = new String[]{key + "%"};
                // SQLite reads "offset,count". Example: page 3 with 10 per page gives offset 20,
                // so the limit is "20,10" and rows 21 to 30 come back.
                limit = offset + "," + startResult;
                if (!(database instanceof SQLiteDatabase)) {
                    cursor = database.query(table, columns, selection, selectionArgs, null, null, orderBy, limit);
                } else {
                    cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) database, table, columns, selection, selectionArgs, null, null, orderBy, limit);
                }
            } else {
                selection = null;
                selectionArgs = null;
                limit = offset + "," + startResult;
                if (!(database instanceof SQLiteDatabase)) {
                    cursor = database.query(table, columns, selection, selectionArgs, null, null, orderBy, limit);
                } else {
                    cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) database, table, columns, selection, selectionArgs, null, null, orderBy, limit);
                }
            }

            // moveToNext starts before the first row, so an empty result skips the loop and
            // returns an empty list, not null.
            while (cursor.moveToNext()) {
                notifications.add(new XGNotification(cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getLong(cursor.getColumnIndex("msg_id")),
                        cursor.getString(cursor.getColumnIndex("title")),
                        cursor.getString(cursor.getColumnIndex("content")),
                        cursor.getString(cursor.getColumnIndex("activity")),
                        cursor.getInt(cursor.getColumnIndex("notificationActionType")),
                        cursor.getString(cursor.getColumnIndex("update_time")),
                        cursor.getInt(cursor.getColumnIndex("type"))));
            }
        } finally {
            cursor.close();
        }
        return notifications;
    }

    /**
     * 获取消息总数
     *
     * @return
     */
    public int getCount() {
        int count = 0;
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        String rawQuery = "select count(*) from notification";
        String[] selectionArgs = null;
        Cursor cursor = null;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery(rawQuery, selectionArgs);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, rawQuery, selectionArgs);
        }
        try {
            cursor.moveToFirst();
            // count(*) always returns exactly one row, so index 0 is safe to read even when the
            // table is empty. In that case it gives 0.
            count = cursor.getInt(0);
        } finally {
            cursor.close();
        }
        return count;
    }

}
