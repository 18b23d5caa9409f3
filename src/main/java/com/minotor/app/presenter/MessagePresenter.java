/*
 * Declares the presenter for ReservedContract's view and adds no members to BasePresenter.
 */
package com.minotor.app.presenter;

import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.ReservedContract;

public class MessagePresenter extends BasePresenter<ReservedContract.View2> implements ReservedContract.Presenter {
}
