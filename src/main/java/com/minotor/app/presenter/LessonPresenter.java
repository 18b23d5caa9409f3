/*
 * Binds the OtherContract view to BasePresenter and creates a SettingsRepository as its
 * OtherContract.Model at construction.
 */
package com.minotor.app.presenter;

import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.OtherContract;

public class LessonPresenter extends BasePresenter<OtherContract.View2> implements OtherContract.Presenter {
    private OtherContract.Model model;

    public LessonPresenter() {
        model = new com.minotor.app.api2.SettingsRepository();
    }
}
