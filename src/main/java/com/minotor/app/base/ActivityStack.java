/*
 * Keeps a process-wide stack of the app's BaseManagerActivity instances. BaseManagerActivity
 * pushes each one in onCreate and removes it in onDestroy. Callers can finish activities one at a
 * time, by exact class, all at once, or all but one class. The static stack is shared by every
 * caller, and these methods add no synchronization.
 */
package com.minotor.app.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * activity管理类
 * <p>
 */
public class ActivityStack {

    /**
     * The newest activity is the last element. An instance appears twice only if it was pushed
     * twice.
     */
    static private Stack<BaseManagerActivity> activities = new Stack<BaseManagerActivity>();

    /**
     * 将activity放入任务栈中
     *
     * @param activity
     */
    static public void pushActivity(BaseManagerActivity activity) {
        activities.push(activity);
    }

    /**
     * 移除并且结束activity
     *
     * @param activity
     */
    static public void finishActivity(BaseManagerActivity activity) {
        if (activity != null) {
            activities.remove(activity);
            // Skips finish() when the activity is already finishing, so a path where finish
            // already ran does not call it again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 销毁栈顶activity
     */
    static public void finishTopActivity() {
        // Stack.pop throws EmptyStackException when no activity is tracked.
        BaseManagerActivity temp = activities.pop();
        temp.finish();
    }

    /**
     * 返回activity任务栈的大小
     *
     * @return 当前activity任务栈的大小
     */
    static public int getStackSize() {
        return activities.size();
    }

    /**
     * 获取栈顶activity
     *
     * @return 栈顶activity
     */
    static public BaseManagerActivity getTopActivity() {
        // Returns the most recently pushed activity. lastElement throws NoSuchElementException on
        // an empty stack.
        return activities.lastElement();
    }


    /**
     * 销毁特定的activity
     * @param cls
     */
    static public void finishActivitiesOf(Class<?> cls) {
        // 遍历副本，finishActivity会从栈中移除元素
        for (BaseManagerActivity activity : new ArrayList<>(activities)) {
            // Class equality is exact, so subclasses of cls are not finished.
            if(activity.getClass().equals(cls)){
                finishActivity(activity);
            }
        }
    }

    /**
     * 删除activity在集合中的位置
     *
     * @param activity
     */
    static public void removeActivity(BaseManagerActivity activity) {
        if (activity != null) {
            activities.remove(activity);
        }
    }

    /**
     * 销毁所有activity
     */
    static public void finishAllActivities() {
        // finish() only schedules destruction, so each later onDestroy calls removeActivity on a
        // stack that clear() has already emptied.
        for (BaseManagerActivity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * @param context
     */
    static public void exitApp(Context context) {
        try {
            finishAllActivities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁其它的activity
     */
    static public void finishOthers(Class<?> cls) {
        try {
            // 遍历副本，finishActivity会从栈中移除元素
            for (BaseManagerActivity activity : new ArrayList<>(activities)) {
                // Null entries are skipped and only an exact class match is kept, so every other
                // activity is finished, including subclasses of cls.
                if (activity != null && !activity.getClass().equals(cls)) {
                    finishActivity(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
