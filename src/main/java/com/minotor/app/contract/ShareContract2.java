/*
 * Carries a password change. The presenter takes id, title, uid and a Context, while the data side
 * takes the old and new password and reports through PasswordRepository.PasswordCallback.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.base.BaseView;
import com.minotor.app.api2.PasswordRepository;

public interface ShareContract2 {

  interface Presenter {

    void changePassword(String id, String title, String uid,Context context);

  }

  interface Callback {

    void changePassword(String oldPassword, String newPassword, PasswordRepository.PasswordCallback callback);

  }

  interface View2 extends BaseView {

    void onSuccess(String message);

    void onFailure(String message);
  }

}
