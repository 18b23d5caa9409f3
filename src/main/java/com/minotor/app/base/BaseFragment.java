/*
 * Base fragment that inflates its layout once and runs setup once per instance. It loads data
 * lazily, the first time the fragment is both created and visible to the user; onViewCreated and
 * setUserVisibleHint coordinate this through isViewCreated and isDataLoaded. It registers
 * broadcast receivers on the host activity and keeps track of them. In onDestroy it unregisters
 * them together with any EventBus subscription. It also shows a single non-cancelable loading
 * dialog through initView, which initListeners dismisses.
 */
package com.minotor.app.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;

/**
 * 功能：基类BaseFragment
 */
public abstract class BaseFragment extends Fragment implements BaseFragmentDelegate, BaseView, View.OnClickListener {
    /**
     * 判断布局初始化变量
     */
    protected boolean isDataLoaded = false;//是否加载完毕数据标志位
    /**
     * Set once in onViewCreated and never reset, so setup runs only once per fragment instance
     * even if its view is destroyed and recreated.
     */
    protected boolean isViewCreated = false;//是否创建布局标志位
    /**
     * The bundle from the latest onViewCreated, which may be null. It is handed to initData when
     * loading is triggered later from setUserVisibleHint.
     */
    protected Bundle savedState;
    /**
     * Receivers from registerReceiver and registerReceivers, all of which are unregistered in
     * onDestroy.
     */
    private ArrayList<AllBroadCast> receivers;

    /**
     * The single receiver of registerAction. Once it is set, later registerAction calls change
     * nothing.
     */
    private AllBroadCast broadcastReceiver;
    private QMUITipDialog loadingDialog;


    // 关闭加载对话框
    @Override
    public void initListeners() {
        // Does nothing when no dialog is showing. Clearing the field lets the next initView build
        // a new dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;

        }
    }

    @Override
    public <T> com.uber.autodispose.AutoDisposeConverter<T> createPresenter() {
        // Streams that use this converter are disposed at the fragment's ON_DESTROY event, not
        // when only its view is destroyed.
        return com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this, android.arch.lifecycle.Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void initView() {
        initListeners();
        // Uses the activity captured in onCreate, so this must not run before onCreate.
        loadingDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING) // 加载图标
                .setTipWord("请稍后...")
                .create();
        loadingDialog.setCancelable(false);

        loadingDialog.show();

    }


    protected View rootView;

    /**
     * The host activity captured in onCreate; it is null until then.
     */
    protected Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept, so a later onCreateView after onDestroyView returns the same
        // view instead of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        savedState = savedInstanceState;
        if (!isViewCreated) {
            isViewCreated = true;
            bindView(view);
            initViews();
            initListener();
            //避免setUserVisibleHint()在Fragment创建前调用导致懒加载失效
            if (!isDataLoaded && getUserVisibleHint()) {
                // The flag is set before initData, so a visibility change during loading cannot
                // start a second load.
                isDataLoaded = true;
                initData(savedInstanceState);
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // In a pager, setUserVisibleHint(true) may arrive before the view exists. Then
        // isViewCreated is false and nothing loads here, and onViewCreated later sees
        // getUserVisibleHint() true and loads instead. A page the user swipes to later gets its
        // single load here.
        if (isVisibleToUser && !isDataLoaded && isViewCreated) {
            // 布局已创建且首次可见时加载数据
            isDataLoaded = true;
            initData(savedState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Unregisters the registerAction receiver and every receiver from registerReceivers and
        // registerReceiver; this needs getActivity() to be non-null.
        unregister(broadcastReceiver);
        if (receivers != null && receivers.size() > 0) {
            for (int i = 0; i < receivers.size(); i++) {
                unregister(receivers.get(i));
            }
        }
        // A fragment that subscribed to the event bus leaves it, as BaseActivity does.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    protected void navigate(Class<?> targetClass) {
        Intent intent = new Intent(getActivity(), targetClass);
        // Uses getActivity() as the intent's context, so the fragment must be attached.
        startActivity(intent);
    }

    protected void navigateWithBundle(Class<?> targetClass, Bundle bundle) {
        Intent intent = new Intent(getActivity(), targetClass);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 注册广播事件处理
     *
     * @param action
     */

    protected void registerAction(String action) {
        // Only the first call creates and registers the receiver, for that call's action. Actions
        // passed in later calls are not registered.
        if (broadcastReceiver == null) {
            broadcastReceiver = new AllBroadCast();
            broadcastReceiver.setListener(new AllBroadCast.BroadcastCallback() {
                @Override
                public void onBroadcastReceived(Context context, Intent intent) {
                    // Received broadcasts go to this fragment's onReceive hook.
                    onReceive(context, intent);
                }
            });
            IntentFilter filter = new IntentFilter();
            filter.addAction(action);
            // Registered on the host activity, so getActivity() must be non-null; onDestroy
            // unregisters it there.
            getActivity().registerReceiver(broadcastReceiver, filter);
        }
    }


    /**
     * 注册广播事件处理
     *
     * @param action
     */
    protected void registerReceiver(String action, AllBroadCast.BroadcastCallback callback) {
        if (receivers == null) {
            receivers = new ArrayList<>();
        }
        // Each call makes a separate receiver, so registering the same action twice delivers each
        // broadcast to the callback twice.
        AllBroadCast receiver = new AllBroadCast();
        receivers.add(receiver);
        receiver.setListener(callback);
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        getActivity().registerReceiver(receiver, filter);
    }


    /**
     * 注册多个广播事件处理
     *
     * @param actions
     */
    protected void registerReceivers(AllBroadCast.BroadcastCallback callback, String... actions) {
        // Null or empty actions register nothing. Otherwise there is one receiver per action, and
        // all of them share the callback.
        if (actions != null && actions.length > 0) {
            if (receivers == null) {
                receivers = new ArrayList<>();
            }

            for (String act : actions) {
                AllBroadCast receiver = new AllBroadCast();
                receiver.setListener(callback);

                IntentFilter filter = new IntentFilter();
                filter.addAction(act);
                receivers.add(receiver);
                getActivity().registerReceiver(receiver, filter);
            }
        }
    }

    protected void sendBroadcast(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        // Sent as an implicit broadcast with only an action, so every receiver registered for that
        // action gets it, including those from registerAction and registerReceiver.
        getActivity().sendBroadcast(intent);
    }

    private void unregister(BroadcastReceiver receiver) {
        if (receiver != null) {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered.
            getActivity().unregisterReceiver(receiver);
        }
    }

    /**
     * Unregisters a network watcher that a fragment registered with requestNetwork. A null watcher
     * or a fragment without its activity is skipped.
     */
    protected void unregisterNetworkCallback(ConnectivityManager.NetworkCallback callback) {
        if (callback != null && getActivity() != null) {
            ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                manager.unregisterNetworkCallback(callback);
            }
        }
    }

    /**
     * Hook for broadcasts that reach the registerAction receiver; it is empty by default.
     */
    protected void onReceive(Context context, Intent intent) {

    }

    /**
     * Runs once in onViewCreated, after bindView and before initListener.
     */
    protected void initViews() {

    }

    /**
     * Runs once in onViewCreated, after initViews and before any data load.
     */
    protected void initListener() {

    }

    // The screens also call the loading dialog by these names.
    public void showLoading() {
        initView();
    }

    public void hideLoading() {
        initListeners();
    }

    /**
     * Both hide names dismiss through initListeners.
     */
    public void dismissLoading() {
        initListeners();
    }

    /**
     * 布局 id，onCreateView 中首次创建布局时使用
     */
    protected abstract int getLayoutId();


}
