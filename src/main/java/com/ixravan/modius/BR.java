/*
 * Integer ids for the bindable properties; zero, _all, means every property.
 */
package com.ixravan.modius;

public class BR {
    public static final int _all = 0;
    public static final int handler = 1;
    public static final int model = 2;
}
