package com.mellerel.kingsofduty;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
