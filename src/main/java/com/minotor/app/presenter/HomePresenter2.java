/*
 * Binds the ExtraTwoContract view to BasePresenter and adds no behaviour of its own.
 */
package com.minotor.app.presenter;

import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.ExtraTwoContract;

public class HomePresenter2 extends BasePresenter<ExtraTwoContract.View2> implements ExtraTwoContract.Presenter {
}
