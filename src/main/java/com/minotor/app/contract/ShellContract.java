/*
 * Nests view, presenter and model roles with no methods of their own; only View2 extends BaseView.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;

public interface ShellContract {

    interface View2 extends BaseView {

    }

    interface Presenter {

    }

    interface Model {
    }

}
