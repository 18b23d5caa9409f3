/*
 * Binds the BlankContractE view type to BasePresenter and adds no behavior of its own.
 */
package com.minotor.app.presenter;

import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.BlankContractE;

public class ProfilePresenter extends BasePresenter<BlankContractE.View2> implements BlankContractE.Presenter {

}
