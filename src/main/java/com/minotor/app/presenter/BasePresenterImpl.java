/*
 * Empty presenter that ties the stub contract's view type to the shared base presenter.
 */
package com.minotor.app.presenter;

import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.StubContract;

public class BasePresenterImpl extends BasePresenter<StubContract.View2> implements StubContract.Presenter {
}
