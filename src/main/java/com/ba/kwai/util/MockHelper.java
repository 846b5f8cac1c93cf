package com.ba.kwai.util;

/**
 * Test mode for NetUtil: when isTest is set, these credentials replace the caller's.
 */
public class MockHelper {
    public static boolean isTest = false;
    public static String mAppIdTest = "";
    public static String mAppSecretTest = "";
}
