/*
 * Adds no members to BasePresenter; it only ties ExtraContract's view and presenter types
 * together.
 */
package com.minotor.app.presenter;

import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.ExtraContract;

public class CartPresenter extends BasePresenter<ExtraContract.View2> implements ExtraContract.Presenter {
}
