package com.galnelix.smartbox.monitor;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
