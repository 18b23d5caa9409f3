/*
 * Hosts a BaseDialog built by a DialogBuilder inside a DialogFragment, so the fragment manager
 * shows it, and drops repeated show calls that use the same tag. DialogFragmentBuilder.create
 * builds the dialog, injects it with setDialog and shows the fragment; onCreateDialog and
 * getDialog then return the injected dialog. onActivityCreated copies the dialog's own cancel and
 * dismiss listeners so that onCancel and onDismiss can forward to them.
 */
package com.minotor.app.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

/**
 * 弹窗基类fragment
 */
public class BaseDialogFragment extends DialogFragment {

    private BaseDialog dialog;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Static, so the debounce is shared by every instance in the process.
     */
    private static String lastTag ;
    private static long lastShowTime ;

    public static class DialogFragmentBuilder<B extends BaseDialog.DialogBuilder> extends BaseDialog.DialogBuilder<B> {
        private FragmentActivity activity;
        private BaseDialogFragment fragment;
        public DialogFragmentBuilder(FragmentActivity activity) {
            super(activity);
            this.activity = activity;
        }

        public DialogFragmentBuilder(FragmentActivity activity, int themeResId) {
            super(activity, themeResId);
            this.activity = activity;
        }

        protected FragmentActivity getActivity() {
            return activity;
        }

        protected BaseDialogFragment getFragment() {
            return fragment;
        }

        protected String getTagName(){
            // The tag is the builder's class name, so all dialogs from one builder class share one
            // debounce key.
            return getClass().getName();
        }

        @Override
        public BaseDialog create() {
            BaseDialog dialog = build();
            // One fragment is reused across create calls on the same builder.
            if (fragment == null) {
                fragment = new BaseDialogFragment();
            }
            fragment.setDialog(dialog);
            if (fragment.isAdded()) {//已添加 先移除
                activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
            fragment.show(activity.getSupportFragmentManager(), getTagName());//再添加
            // DialogFragment applies its own cancelable flag to the dialog while setting it up.
            // Copying the builder's flag here keeps a non-cancelable dialog non-cancelable.
            fragment.setCancelable(isCancelable());
            return dialog;
        }
    }

    public void setDialog(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Dialog getDialog() {
        return dialog != null ? dialog : super.getDialog();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Read before super, which registers the fragment itself as the dialog's cancel and
        // dismiss listener. Through BaseDialog's overrides that would replace the stored
        // listeners, so afterwards the fragment forwards to these copies.
        if (dialog != null) {
            this.cancelListener = dialog.getCancelListener();
            this.dismissListener = dialog.getDismissListener();
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            this.cancelListener.onCancel(dialog);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (dialog != null) {
            return dialog;
        }
        // With no injected dialog, for example when the framework re-creates the fragment, an
        // empty BaseDialog with the default style is used.
        this.dialog = new BaseDialog(getActivity());
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            this.dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void show(FragmentManager fm, String tag) {//防抖处理
        try {
            if (!isDuplicateShow(tag))
                super.show(fm, tag);
        } catch (Exception e) {
            // Any exception from showing is logged and swallowed, so it never reaches the caller.
            Log.i("BaseDialogFragment", "show 81 ");
            e.printStackTrace();
        }
    }

    public void showFor(FragmentActivity activity){
        show(activity.getSupportFragmentManager(),activity.getClass().getName());
    }

    public void showFor(Fragment fragment){
        show(fragment.getFragmentManager(),fragment.getClass().getName());
    }

    protected boolean isDuplicateShow(String tag) {
        // A show is a duplicate when it has the same tag as the previous call within 500 ms. The
        // time updates even on a duplicate: tag A at 1000 ms shows, at 1300 ms is dropped, and at
        // 1900 ms shows because 600 is not below 500.
        boolean duplicate = tag.equals(lastTag) && (SystemClock.uptimeMillis() - lastShowTime) < 500;
        lastTag = tag;
        lastShowTime = SystemClock.uptimeMillis();
        return duplicate;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        if (!isDuplicateShow(tag))
            return super.show(transaction, tag);
        // -1 takes the place of a commit id when the show is dropped.
        return -1;
    }
}
