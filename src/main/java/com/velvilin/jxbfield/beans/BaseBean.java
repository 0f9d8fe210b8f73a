/*
 * Serializable base for the beans; the fixed serialVersionUID keeps compatible class edits
 * deserializable.
 */
package com.velvilin.jxbfield.beans;

import java.io.Serializable;

public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

}
