/*
 * Manages one shared horizontal ProgressDialog held in a static field. The show method creates it,
 * the set and update methods move its bar, and dismissal or reaching the max clears the field, so
 * the next show builds a fresh dialog. Calls made while no dialog exists return without effect.
 */
package com.minotor.app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

public class ProgressDialogUtils {
	private ProgressDialogUtils() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	private static ProgressDialog dialog;

	@SuppressLint("NewApi")
	public static void showProgressDialog(Activity activity, String message,boolean showMb) {
		// Any dialog already showing is closed first, so the null check below always builds a new
		// dialog for this activity.
		dismissProgressDialog();
		if (dialog == null) {
			dialog = new ProgressDialog(activity);
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dialog.setCanceledOnTouchOutside(false);
			if (showMb) {
				dialog.setProgressNumberFormat("%2dMB/%1dMB");
			}
		}

		if (!TextUtils.isEmpty(message)) {
			dialog.setMessage(message);
		}
		dialog.show();
	}

	public static void setProgressMb(long progress) {
		if (dialog == null) return;
		// Bytes become whole megabytes by integer division, so 5,767,168 bytes gives 5; reaching
		// the max closes the dialog and clears the field.
		dialog.setProgress((int) (progress / 1024 / 1024));
		if (dialog.getProgress() >= dialog.getMax()) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public static void setProgressMax(long max) {
		if (dialog == null) return;
		dialog.setMax((int) (max / 1024 / 1024));
		
	}

	public static void dismissProgressDialog() {
		if (null != dialog) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public static void setProgress(int progress) {
		if (dialog == null) return;
		dialog.setProgress(progress);
		if (dialog.getProgress() >= dialog.getMax()) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * @param current 当前进度
	 * @param total   总进度
	 */
	public static void updateProgress(long total, long current) {
		if (dialog == null) return;
		// The max is set from total only on the call where current is 0.
		if (current == 0) dialog.setMax((int) (total / 1024 / 1024));
		dialog.setProgress((int) (current / 1024 / 1024));
		// When total is under 1 MB the max rounds to 0, so completion falls back to comparing raw
		// bytes: with a total of 500,000 the dialog closes once current reaches 500,000.
		if (dialog.getMax() > 0 ? dialog.getProgress() >= dialog.getMax() : current >= total) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
