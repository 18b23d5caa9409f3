/*
 * Binds the SpareContract view to BasePresenter and adds no behaviour of its own.
 */
package com.minotor.app.presenter;

import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.SpareContract;

public class ModulePresenter extends BasePresenter<SpareContract.View2> implements SpareContract.Presenter {
}
