/*
 * Presenter with no methods of its own; it only joins BasePresenter to the view type of
 * EmptyContract2.
 */
package com.minotor.app.presenter;

import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.EmptyContract2;

public class StubPresenter extends BasePresenter<EmptyContract2.View2> implements EmptyContract2.Presenter {
}
