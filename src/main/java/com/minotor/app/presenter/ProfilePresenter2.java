/*
 * Declares the presenter for PlaceholderContract's view and adds nothing to BasePresenter's
 * members.
 */
package com.minotor.app.presenter;

import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.PlaceholderContract;

public class ProfilePresenter2 extends BasePresenter<PlaceholderContract.View2> implements PlaceholderContract.Presenter {
}
