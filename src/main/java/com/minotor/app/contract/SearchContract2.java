package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.api2.NameRepository;

public interface SearchContract2 {

  interface Presenter {

    void updateNickname(String name);

  }

  interface Callback {

    /**
     * The search text is passed on as name. The outcome returns through NameRepository.NameCallback.
     */
    void updateName(String name, NameRepository.NameCallback nameCallback);

  }


  interface View2 extends BaseView {

    void onSuccess(String message);

    void onFailure(String message);

  }
}
