/*
 * Presenter bound to BlankContract.View2 that only creates a CardBagPresenter instance and adds no
 * methods of its own.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.CardBagPresenter;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.BlankContract;

public class ConfigPresenter extends BasePresenter<BlankContract.View2> implements BlankContract.Presenter{
    CardBagPresenter configRepository=new CardBagPresenter();
}
