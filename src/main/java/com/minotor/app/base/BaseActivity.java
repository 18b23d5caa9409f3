/*
 * Base screen that sets the layout and runs the subclass setup hooks in a fixed order during
 * onCreate. It adds AutoSize density adaptation, Umeng analytics and push start-up. It also holds
 * a single loading tip dialog: initView dismisses any earlier dialog, then creates and shows a new
 * one, and initListeners dismisses it; several alias methods call these two. The AutoDispose
 * converter from createPresenter ties streams to this activity's ON_DESTROY event.
 */
package com.minotor.app.base;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import me.jessyan.autosize.AutoSizeCompat;

/**
 * 功能： BaseActivity
 * <p>
 */
public abstract class BaseActivity extends BaseManagerActivity implements BaseActivityDelegate, BaseView, View.OnClickListener {

    /**
     * At most one loading dialog is held, and null means none is showing.
     */
    private QMUITipDialog loadingDialog;


    protected void navigateForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(this, clazz);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public Resources getResources() {
        AutoSizeCompat.autoConvertDensityOfGlobal((super.getResources()));
        return super.getResources();
    }


    // 关闭加载对话框
    @Override
    public void initListeners() {
        // Does nothing when no dialog is showing. The field is nulled so the next initView builds
        // a fresh dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;

        }
    }

    @Override
    public <T> com.uber.autodispose.AutoDisposeConverter<T> createPresenter() {
        // Streams that use this converter are disposed when the activity reaches ON_DESTROY.
        return com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this, android.arch.lifecycle.Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void initView() {
        // Dismisses a dialog that is already showing, so repeated show calls leave exactly one on
        // screen.
        initListeners();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING) // 加载图标
                .setTipWord("正在加载")
                .create();
        // Not cancelable, so the back key does not close it; it stays until a hide method calls
        // initListeners.
        loadingDialog.setCancelable(false);

        loadingDialog.show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId runs before initViews, so view lookups in initViews find the inflated
        // layout. By this point super.onCreate has already pushed the activity onto ActivityStack.
        setContentView(getLayoutId());
        initViews();
        initListener();
        init(savedInstanceState);
        // Reports the app start to the Umeng push agent each time an activity of this type is
        // created.
        PushAgent.getInstance(this).onAppStart();
    }

    protected void initListener() {

    }


    protected void initData() {


    }

    @Override
    protected void onDestroy() {
        // The activity leaves the EventBus before the base class removes it from ActivityStack.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        // MobclickAgent gets matching onPause and onResume calls from every activity of this type.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void navigate(Class<?> targetClass) {
        Intent intent = new Intent(this, targetClass);
        startActivity(intent);
    }

    protected void navigateWithBundle(Class<?> targetClass, Bundle bundle) {
        Intent intent = new Intent(this, targetClass);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void showMessage(String msg) {
        // A message dialog with one confirm button that only dismisses it; the back key also
        // closes it.
        showCancelableMessage(msg, true);
    }

    protected void showCancelableMessage(String msg, boolean cancelable) {
        new QMUIDialog.MessageDialogBuilder(this).setMessage(msg).setCancelable(cancelable)
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The given listener handles the confirm button in place of the default listener that only
     * dismisses.
     */
    protected void showMessageWithAction(String msg, boolean cancelable, QMUIDialogAction.ActionListener action) {
        new QMUIDialog.MessageDialogBuilder(this).setMessage(msg).setCancelable(cancelable)
                .addAction("确定", action)
                .show();
    }

    protected void showActionMessage(String msg, QMUIDialogAction.ActionListener action) {
        showMessageWithAction(msg, true, action);
    }

    // The screens also call the loading dialog by these names.
    public void showLoading() {
        initView();
    }

    public void show() {
        initView();
    }

    public void showProgressWheel() {
        initView();
    }

    /**
     * Each hide name dismisses through initListeners, so any of them can follow any of the show
     * names.
     */
    public void hideLoading() {
        initListeners();
    }

    public void close() {
        initListeners();
    }

    public void hideProgressWheel() {
        initListeners();
    }

    /**
     * The resource id passed to setContentView at the start of onCreate.
     */
    @Override
    public abstract int getLayoutId();

    /**
     * Called from onCreate right after the layout is set, and before initListener and init.
     */
    @Override
    public abstract void initViews();

    /**
     * Runs last in onCreate, after the views and listeners exist, with the saved state.
     */
    protected abstract void init(Bundle savedInstanceState);

}
