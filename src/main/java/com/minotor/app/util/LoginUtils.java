package com.minotor.app.util;

/**
 * AppHelper under the name two screens use; handleSessionExpired is AppHelper's.
 */
public class LoginUtils extends AppHelper {
}
