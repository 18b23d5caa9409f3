package com.minotor.app.contract;

import com.minotor.app.base.BaseView;

/**
 * Empty template. Every layer only inherits BaseView or declares nothing.
 */
public interface ReservedContract {

    /**
     * View 层接口
     */
    interface View2 extends BaseView {
    }

    /**
     * Presenter 层接口
     */
    interface Presenter {
    }

    /**
     * Model 层接口
     */
    interface Model {
    }
}
