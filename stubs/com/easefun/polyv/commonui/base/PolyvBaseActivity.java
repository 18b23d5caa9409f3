package com.easefun.polyv.commonui.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for the live-class SDK's base activity of its screens: a plain AppCompatActivity.
 */
public class PolyvBaseActivity extends AppCompatActivity {
}
