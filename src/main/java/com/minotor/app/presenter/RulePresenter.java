/*
 * Loads the rule list for the logged-in user. It reads the stored token from the Context, asks
 * RuleRepository for rules with it, and passes the list or an error message to View2.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.RuleRepository;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.RuleBean;
import com.minotor.app.contract.RuleContract;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class RulePresenter extends BasePresenter<RuleContract.View2> implements RuleContract.Presenter {

    RuleRepository ruleModel = new RuleRepository();

    @Override
    public void loadRules(Context context) {
        String token = AppHelper.getToken(context);
        // With no token, no request is sent. The view is told to log in first through onFailure,
        // the same callback used for server errors.
        if (StringUtils.isNotEmpty(token)) {
            ruleModel.loadRules(token, new RuleRepository.RuleCallback() {
                @Override
                public void onError(String message) {
                    if (getView() != null) {
                        getView().onFailure(message);
                    }
                }

                @Override
                public void onSuccess(List<RuleBean> data) {
                    if (getView() != null) {
                        getView().onSuccess(data);
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onFailure("请先登录");
            }
        }
    }
}
