/*
 * Permission callback. On success it calls FileUtil.pickFile for the activity with request code
 * 99. On failure it shows a toast saying storage permission was not obtained and asking the user
 * to retry.
 */
package com.velvilin.jxbfield.activities.task;

import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;

class StartTaskActivity$14 implements PermissionHelper.OnPermissionListener {
    final StartTaskActivity this$0;

    StartTaskActivity$14(StartTaskActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void permissionSuccess(int requestCode) {
        FileUtil.pickFile(this.this$0, 99);
    }

    @Override
    public void permissionFail(int requestCode) {
        ToastUtil.show("获取存储权限失败,请重新获取");
    }
}
