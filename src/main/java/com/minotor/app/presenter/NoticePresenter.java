/*
 * Declares the presenter for EmptyContract's view and adds no members to BasePresenter.
 */
package com.minotor.app.presenter;

import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.EmptyContract;

public class NoticePresenter extends BasePresenter<EmptyContract.View2> implements EmptyContract.Presenter {
}
