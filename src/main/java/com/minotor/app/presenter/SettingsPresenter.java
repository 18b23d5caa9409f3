/*
 * Binds BaseContract's view to BasePresenter and implements BaseContract.Model, adding no members.
 */
package com.minotor.app.presenter;

import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.BaseContract;

public class SettingsPresenter extends BasePresenter<BaseContract.View2> implements BaseContract.Model {
}
