/*
 * Callback for a click on a function menu item, given the item's title and its index.
 */
package com.velvilin.jxbfield.activities.base;

public interface BaseFunctionMenu {
    void onItemClick(String functionTitle, int index);
}
