/*
 * Chat panel action that opens ClientLocationActivity with enterFlag 2 for a result and turns the
 * chosen place into a location message. The result intent carries the lat and lng doubles and four
 * address parts, which are joined into one address string.
 */
package com.velvilin.jxbfield.yunxinchat.actions;

import android.app.Activity;
import android.content.Intent;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.ClientLocationActivity;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;

/**
 * 聊天“+”面板：位置。在地图上选一个位置（ClientLocationActivity 的选择地址模式），发一条位置消息
 */
public class LocationAction extends BaseAction {

    public static final int REQUEST_CODE_LOCATION = 0x13;

    public LocationAction() {
        super(R.drawable.ic_chat_action_location, R.string.input_panel_location);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(getActivity(), ClientLocationActivity.class);
        intent.putExtra("enterFlag", 2);
        getActivity().startActivityForResult(intent, REQUEST_CODE_LOCATION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_LOCATION || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // A result without lat or lng still sends a message, with the missing coordinate set to 0.
        double latitude = data.getDoubleExtra("lat", 0);
        double longitude = data.getDoubleExtra("lng", 0);
        // The parts are joined in the order province, city, district, street, with no separator. A
        // missing part adds nothing, so a result with only city and street gives those two strings
        // back to back.
        String address = text(data, "province") + text(data, "city") + text(data, "district") + text(data, "street");
        sendMessage(MessageBuilder.createLocationMessage(getAccount(), getSessionType(), latitude, longitude, address));
    }

    /**
     * Returns an empty string for an absent extra, so the joined address never contains the text
     * "null".
     */
    private static String text(Intent data, String key) {
        String value = data.getStringExtra(key);
        return value == null ? "" : value;
    }
}
