/*
 * Presenter with no behaviour of its own, bound to ShellContract's view and presenter types
 * through BasePresenter.
 */
package com.minotor.app.presenter;

import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.ShellContract;

public class SimplePresenter extends BasePresenter<ShellContract.View2> implements ShellContract.Presenter {
}
