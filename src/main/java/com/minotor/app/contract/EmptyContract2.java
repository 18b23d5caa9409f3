/*
 * Declares empty view, model and presenter interfaces; the view side inherits only what BaseView
 * declares.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;

public interface EmptyContract2 {

    interface View2 extends BaseView {
    }

    interface Model {
    }

    interface Presenter {
    }
}
