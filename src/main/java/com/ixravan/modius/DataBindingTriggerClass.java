/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixravan.modius;

public class DataBindingTriggerClass {
}
