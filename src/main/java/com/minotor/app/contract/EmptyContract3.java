/*
 * Declares empty View2, Presenter and Callback interfaces with no methods of their own.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;

public interface EmptyContract3 {

    interface View2 extends BaseView {

    }

    interface Presenter {

    }

    interface Callback {

    }

}
