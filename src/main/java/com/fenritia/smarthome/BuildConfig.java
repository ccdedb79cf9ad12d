package com.fenritia.smarthome;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
