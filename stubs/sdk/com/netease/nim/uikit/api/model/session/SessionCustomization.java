// Stand-in for the Netease NIM UIKit's SessionCustomization: how a chat session screen is set up (the
// actions of its "+" panel) and what it does with activity results.
package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.util.ArrayList;

public class SessionCustomization {

    public ArrayList<BaseAction> actions;

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
