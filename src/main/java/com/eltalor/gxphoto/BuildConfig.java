package com.eltalor.gxphoto;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
