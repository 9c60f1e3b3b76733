package com.meldedex.illdrugdiclitle;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
