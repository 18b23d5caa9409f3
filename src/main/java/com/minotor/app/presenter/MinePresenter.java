/*
 * Declares the presenter for BlankContractF's view and adds no members to BasePresenter.
 */
package com.minotor.app.presenter;

import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.BlankContractF;

public class MinePresenter extends BasePresenter<BlankContractF.View2> implements BlankContractF.Presenter {

}
