package com.manager.act;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
