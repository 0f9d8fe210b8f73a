/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.velvilin.jxbfield;

public class DataBindingInfo {
}
