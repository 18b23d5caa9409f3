/*
 * Empty presenter that ties the placeholder contract's view type to the shared base presenter.
 */
package com.minotor.app.presenter;

import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.PlaceholderContract2;

public class MorePresenter extends BasePresenter<PlaceholderContract2.View2> implements PlaceholderContract2.Presenter {
}
