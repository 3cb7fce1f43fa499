package com.dalmeria.izrekeicitati;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
