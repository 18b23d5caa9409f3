package com.minotor.app.presenter;

import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.BaseContracts;

/**
 * 空 Presenter 实现，使用 BaseContracts 契约
 */
public class EmptyPresenter2 extends BasePresenter<BaseContracts.View2> implements BaseContracts.Presenter {
}
