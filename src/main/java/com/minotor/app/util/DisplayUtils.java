/*
 * Helpers for turning dimension resources and dp into pixels, reading screen size and orientation,
 * reading the app label, and grouping a list of course beans into fixed-width rows. Every method
 * is static and keeps no state. Each one reads fresh values from the Context it is given.
 * getContentHeight and getScreenHeight cast that Context to Activity, so they need one.
 */
package com.minotor.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.minotor.app.bean.MyCouserListBean;

import java.util.ArrayList;
import java.util.List;

public class DisplayUtils {

    /**
     * @param context
     * @param dimenRec view的dimen资源id
     * @return dp像素值
     */
    public static int dimenToDpPx(Context context, int dimenRec) {
        float scale = context.getResources().getDisplayMetrics().density;
        float dimen = context.getResources().getDimension(dimenRec);
        // getDimension already returns pixels for the current density, so adding 0.5 before the
        // int cast rounds to nearest: 20.6 px gives 21.
        return (int) (dimen + 0.5f);
    }

    /**
     * @param context  上下文
     * @param idString 资源id
     * @return 默认为0的本地 dimen 值
     */
    public static int getDimensionInt(Context context, int idString) {
        int mInt = 0;
        // -1 acts as a no-resource sentinel and gives 0. The getDimension value is truncated here,
        // whereas getDimensionPixelSize rounds.
        if (idString != -1) {
            mInt = (int) (context.getResources().getDimension(idString));
        }
        return mInt;
    }

    /**
     * @param context  上下文
     * @param idString 资源id
     * @return 默认为 0 的本地 dimenPixel 值
     */
    public static int getDimensionPixelSize(Context context, int idString) {
        int mInt = 0;
        if (idString != -1) {
            mInt = context.getResources().getDimensionPixelSize(idString);
        }
        return mInt;
    }

    /**
     * @param context
     * @param dimenRec view的dimen资源id
     * @return sp像素值
     */
    public static int spToPx(Context context, int dimenRec) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        float dimen = context.getResources().getDimension(dimenRec);
        // Rounds the same way as dimenToDpPx, and the pixel value comes from getDimension alone.
        return (int) (dimen + 0.5f);
    }

    /**
     * @Description: 获取内容页面高度(页面高度减去statusbar高度)
     */
    public static int getContentHeight(Context context) {
        // The Context must be an Activity, or the cast throws ClassCastException. For example, a
        // 1920 px display with a 63 px status bar gives 1857.
        int height = ((WindowManager) ((Activity) context).getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        // getIdentifier returns 0 when the system has no such dimen, which leaves the status bar
        // height at 0 and returns the full height.
        if (resourceId > 0) {
            statusBarHeight = DisplayUtils.getDimensionPixelSize(context, resourceId);
        }
        int contentHeight = height
                - statusBarHeight;
        return contentHeight;
    }

    /**
     * @param context 上下文
     * @return 返回屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        // Unlike getScreenHeight, any Context works here because there is no Activity cast.
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }


    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Only a missing package reaches this branch, and it returns a fixed name instead of
            // the label.
            return "mustrepay";
        }

    }

    public static int getScreenHeight(Context mContext) {
        return ((WindowManager) ((Activity) mContext).getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    //屏幕对角线长度
    public static int getScreenDiagonal(Context mContext) {
        int mWidth = getScreenWidth(mContext);
        int mHeight = getScreenHeight(mContext);
        // Example: 1080 x 1920 gives sqrt(1166400 + 3686400) = 2202.9, which is truncated to 2202.
        return (int) Math.sqrt(Math.pow(mWidth, 2) + Math.pow(mHeight, 2));
    }

    public static int getScreenWidthPixels(Context context) {
        // Fills a new DisplayMetrics from the default display and returns its widthPixels.
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // applyDimension multiplies dp by the density and the cast truncates, so 10 dp at density
        // 2.75 gives 27.5 and returns 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Groups the items, in order, into wrapper beans of spanCount items each with type 1, and puts
     * any leftover items in one shorter final wrapper. Example: 7 items with spanCount 3 give
     * fullRows 2 and remainder 1, so wrappers of 3, 3 and 1. An empty list gives an empty result,
     * and spanCount 0 throws ArithmeticException from the division.
     */
    public static List<MyCouserListBean> splitIntoRows(List<MyCouserListBean> rows, int spanCount) {
        List<MyCouserListBean> result = new ArrayList<>();
        int totalSize = rows.size();
        int fullRows = totalSize / spanCount;
        int remainder = totalSize % spanCount;

        for (int i = 0; i < fullRows; i++) {
            List<MyCouserListBean> rowItems = new ArrayList<>();
            for (int j = 0; j < spanCount; j++) {
                rowItems.add(rows.get(i * spanCount + j));
            }
            MyCouserListBean myCouserListBean = new MyCouserListBean();
            myCouserListBean.setList(rowItems);
            myCouserListBean.setType(1);
            result.add(myCouserListBean);
        }

        // The partial row starts right after the last full row, at index fullRows * spanCount,
        // which is 6 in the example.
        if (remainder > 0) {
            List<MyCouserListBean> lastRowItems = new ArrayList<>();
            for (int i = 0; i < remainder; i++) {
                lastRowItems.add(rows.get(fullRows * spanCount + i));
            }
            MyCouserListBean myCouserListBean = new MyCouserListBean();
            myCouserListBean.setList(lastRowItems);
            myCouserListBean.setType(1);
            result.add(myCouserListBean);
        }

        return result;
    }

}
