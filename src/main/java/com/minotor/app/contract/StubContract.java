/*
 * Groups three method-free roles, with View2 inheriting only from BaseView.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;

public interface StubContract {

    interface View2 extends BaseView {
    }

    interface Presenter {

    }

    interface Model {
    }

}
