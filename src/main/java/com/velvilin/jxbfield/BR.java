/*
 * Integer ids for bindable property names; convertBrIdToString maps ids 0 to 5 back to these
 * names.
 */
package com.velvilin.jxbfield;

public class BR {
  public static final int _all = 0;

  public static final int isLoadingPhoto = 1;

  public static final int onClickListener = 2;

  public static final int onLongClickListener = 3;

  public static final int toolbarTitle = 4;

  public static final int view = 5;
}
