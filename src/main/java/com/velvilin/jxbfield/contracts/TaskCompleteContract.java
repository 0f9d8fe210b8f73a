/*
 * View callbacks for a completion form that holds photos and files. It has separate adapter
 * refreshes for each, and the photo, local file path, picture URL and file-name lists. It also has
 * a photo-change hook and int-message toasts.
 */
package com.velvilin.jxbfield.contracts;

import com.velvilin.jxbfield.beans.task.PerformanceTaskDetailBean;

import java.util.ArrayList;
import java.util.List;

public interface TaskCompleteContract {

    /**
     * 更新photo adapter
     */
    void notifyAdapter();

    /**
     * @param msg 提示
     */
    void showToast(int msg);

    /**
     * 更新file适配器
     */
    void fileNotifyAdapter();

    /**
     * 文件名集合
     */
    List<PerformanceTaskDetailBean.FileBean> fileNameList();

    /**
     * 本地filePath
     */
    List<String> localFilePath();

    /**
     * 选择图片
     */
    void photoChange();

    /**
     * 图片url
     */
    ArrayList<String> pictureUrls();

    /**
     * 照片list
     */
    List<String> photoList();

}
