/*
 * Chat panel action that takes a photo and sends it as an image message. onClick builds a new
 * cache-file path, remembers it in mPhotoPath and asks the camera to write the photo there.
 * onActivityResult then reads that same path, so the two calls must happen in that order on the
 * same instance.
 */
package com.velvilin.jxbfield.yunxinchat.actions;

import android.app.Activity;
import android.content.Intent;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;

/**
 * 聊天“+”面板：拍摄。拍一张照片，发一条图片消息
 */
public class CameraAction extends BaseAction {

    public static final int REQUEST_CODE_TAKE_PHOTO = 0x12;

    private String mPhotoPath;

    public CameraAction() {
        super(R.drawable.ic_chat_action_camera, R.string.input_panel_take);
    }

    @Override
    public void onClick() {
        // The millisecond timestamp makes each shot's file name distinct: chat_, then the current
        // time, then .jpg, under the SD card cache path.
        mPhotoPath = FileUtil.getSdcardCachePath() + File.separator + "chat_" + System.currentTimeMillis() + ".jpg";
        IntentUtil.openCamera(getActivity(), mPhotoPath, REQUEST_CODE_TAKE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, a cancelled camera, or a result with no pending path sends
        // nothing.
        if (requestCode != REQUEST_CODE_TAKE_PHOTO || resultCode != Activity.RESULT_OK || mPhotoPath == null) {
            return;
        }
        // The camera writes the photo to mPhotoPath; a cancelled or empty shot sends nothing.
        File file = new File(mPhotoPath);
        // The path is cleared before the file is checked, so a second result for the same request
        // finds mPhotoPath null and returns early.
        mPhotoPath = null;
        // A file that is missing or has zero length sends nothing, for example when the camera app
        // created the file but wrote no data.
        if (file.exists() && file.length() > 0) {
            sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName()));
        }
    }
}
