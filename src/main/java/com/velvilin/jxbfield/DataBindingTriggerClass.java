/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.velvilin.jxbfield;

public class DataBindingTriggerClass {
}
