/*
 * Holds one row of the notification table that DBOpenHelper creates. There is one field per
 * column, in the same order. The no-argument constructor suits filling from a cursor through the
 * setters. The full constructor takes every column at once.
 */
package com.velvilin.jxbfield.txpush;

/**
 * 保存在本地 notification 表里的一条信鸽消息。id 由表分配，新建的记录为 null。
 */
public class XGNotification {

    private Integer id;
    /**
     * A long to match the table's INTEGER msg_id column.
     */
    private long msg_id;
    private String title;
    private String content;
    private String activity;
    private int notificationActionType;
    /**
     * Kept as free text, like the TEXT column. No time format is enforced here.
     */
    private String update_time;
    /**
     * An int like the table's type column. This class gives its values no meaning.
     */
    private int type;

    public XGNotification() {
    }

    /**
     * The parameters follow the column order id, msg_id, title, content, activity,
     * notificationActionType, update_time, type, so a cursor row maps across one to one.
     */
    public XGNotification(Integer id, long msg_id, String title, String content, String activity,
                          int notificationActionType, String update_time, int type) {
        this.id = id;
        this.msg_id = msg_id;
        this.title = title;
        this.content = content;
        this.activity = activity;
        this.notificationActionType = notificationActionType;
        this.update_time = update_time;
        this.type = type;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public long getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public int getNotificationActionType() {
        return notificationActionType;
    }

    public void setNotificationActionType(int notificationActionType) {
        this.notificationActionType = notificationActionType;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
