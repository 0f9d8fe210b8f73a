/*
 * Holds one operation record's reply text, image addresses and attached files, plus position, an
 * int set by the caller that is not part of the record itself. The lists are stored and returned
 * as the same references and stay null until set.
 */
package com.velvilin.jxbfield.beans.task;

import java.util.List;
import com.velvilin.jxbfield.beans.BaseBean;

/**
 * One operation record in full (channelTask/taskLog/getTaskLogInfo); position is the list row it was opened from.
 */
public class TaskOperationDetailBean extends BaseBean {
    private int position;
    private String reply;
    private List<String> imgUrl;
    private List<FileBean> file;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<FileBean> getFile() {
        return file;
    }

    public void setFile(List<FileBean> file) {
        this.file = file;
    }

    /**
     * A named file with its address. It is a separate type from the FileBean nested in
     * PerformanceTaskDetailBean, so the two cannot be mixed in one list.
     */
    public static class FileBean {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
