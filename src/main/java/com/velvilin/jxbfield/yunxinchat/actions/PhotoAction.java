/*
 * Chat panel action that opens the photo picker for up to nine pictures and sends one image
 * message per picked file. The picker is built with no camera directory, no preselected photos,
 * and pause-on-scroll off. The chosen paths come back in the result intent and are read with
 * XBPhotoPickerActivity.getSelectedPhotos.
 */
package com.velvilin.jxbfield.yunxinchat.actions;

import android.app.Activity;
import android.content.Intent;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.photos.XBPhotoPickerActivity;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;
import java.util.ArrayList;

/**
 * 聊天“+”面板：相册。从相册选图（最多 9 张），每张发一条图片消息
 */
public class PhotoAction extends BaseAction {

    public static final int REQUEST_CODE_PICK_PHOTO = 0x11;
    private static final int MAX_CHOOSE_COUNT = 9;

    public PhotoAction() {
        super(R.drawable.ic_chat_action_photo, R.string.input_panel_photo);
    }

    @Override
    public void onClick() {
        Intent intent = new XBPhotoPickerActivity.IntentBuilder(getActivity())
                .cameraFileDir(null)
                .maxChooseCount(MAX_CHOOSE_COUNT)
                .selectedPhotos(null)
                .pauseOnScroll(false)
                .build();
        getActivity().startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_PICK_PHOTO || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // A null list ends the handler with nothing sent, and an empty list sends nothing.
        ArrayList<String> photos = XBPhotoPickerActivity.getSelectedPhotos(data);
        if (photos == null) {
            return;
        }
        // Messages are sent in the list's order. A path whose file no longer exists is skipped,
        // and the remaining files are still sent.
        for (String path : photos) {
            File file = new File(path);
            if (file.exists()) {
                sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName()));
            }
        }
    }
}
