/*
 * Declares a presenter with no behavior of its own; it only binds EmptyContract3's view type to
 * BasePresenter.
 */
package com.minotor.app.presenter;

import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.EmptyContract3;

public class EmptyPresenter extends BasePresenter<EmptyContract3.View2>
    implements EmptyContract3.Presenter {
}
