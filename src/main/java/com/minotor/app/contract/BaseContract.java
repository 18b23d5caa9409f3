/*
 * Unlike the other contracts, this is a class holding three public, empty nested interfaces; View2
 * only inherits BaseView.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;

public class BaseContract {

    /**
     * View 层接口
     */
    public interface View2 extends BaseView {
    }

    /**
     * Presenter 层接口
     */
    public interface Presenter {
    }

    /**
     * Model 层接口
     */
    public interface Model {
    }
}
