package com.minotor.app.util;

/**
 * StatusBarUtils under the name BaseToolBarActivity uses; setStatusBarColor is inherited.
 */
public class StatusBarUtil extends StatusBarUtils {
}
