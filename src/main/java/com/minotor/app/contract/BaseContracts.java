/*
 * Declares three empty nested interfaces. View2 only inherits what BaseView defines.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;

public class BaseContracts {

    public interface Presenter {

    }

    public interface View2 extends BaseView {

    }

    public interface Callback {

    }

}
