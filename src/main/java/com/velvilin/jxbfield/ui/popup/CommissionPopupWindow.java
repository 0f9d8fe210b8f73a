package com.velvilin.jxbfield.ui.popup;

import android.widget.PopupWindow;

/**
 * Popup of the clock-in screens' commission; the screens only hold a reference to one.
 */
public class CommissionPopupWindow extends PopupWindow {
}
