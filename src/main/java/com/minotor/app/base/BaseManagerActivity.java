/*
 * Registers each activity with ActivityStack from onCreate to onDestroy. Subclasses can finish
 * every tracked activity through exitApp or finishAll.
 */
package com.minotor.app.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * 功能：BaseManagerActivity
 * <p>
 */
public class BaseManagerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.pushActivity(this);
    }

    /**
     * 结束所有Activity
     */
    protected void finishAll() {
        // Finishes all tracked activities, including this one, and empties the stack.
        ActivityStack.exitApp((Context) this);
    }

    protected void exitApp() {
        finishAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed after super.onDestroy, so the activity stays tracked while its subclasses do
        // their destroy work before calling up.
        ActivityStack.removeActivity(this);
    }
}
