package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.model.NameModel;

public interface SearchContract2 {

  interface Presenter {

    void search(String name);

  }

  interface Callback {

    /**
     * The search text is passed on as name. The outcome returns through NameModel.NameCallback.
     */
    void updateName(String name, NameModel.NameCallback nameCallback);

  }


  interface View2 extends BaseView {

    void onSuccess(String message);

    void showError(String message);

  }
}
