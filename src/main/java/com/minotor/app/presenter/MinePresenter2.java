/*
 * Binds the SpareTwoContract view to BasePresenter and adds no behaviour of its own.
 */
package com.minotor.app.presenter;

import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.SpareTwoContract;

public class MinePresenter2 extends BasePresenter<SpareTwoContract.View2> implements SpareTwoContract.Presenter {
}
