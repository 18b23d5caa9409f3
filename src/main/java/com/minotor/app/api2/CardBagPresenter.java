/*
 * Model for the blank contract that adds no behaviour and only declares a callback shape for a
 * card-bag result or a failure message.
 */
package com.minotor.app.api2;

import com.minotor.app.bean.MyCardBagBean;
import com.minotor.app.contract.BlankContract;

public class CardBagPresenter implements BlankContract.Model {

    public interface CardBagCallback {
        void onCardBag(MyCardBagBean bean);
        void onFailure(String msg);
    }

}
