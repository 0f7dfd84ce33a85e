/*
 * Holds a single compile-time debug switch, fixed at false.
 */
package com.galnelix.smartbox.monitor;

public final class BuildFlags {
    public static final boolean DEBUG = false;
}
