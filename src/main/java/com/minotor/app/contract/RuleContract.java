/*
 * Contract for loading rules: the Presenter starts with a Context, the Model takes an iden string
 * and answers through RuleRepository.RuleCallback, and View2 gets the RuleBean list or a failure
 * string.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.api2.RuleRepository;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.RuleBean;

import java.util.List;

public interface RuleContract {



    interface Model  {//规则

        void loadRules(String iden, RuleRepository.RuleCallback callback);//加载规则
    }

    interface View2  extends BaseView {

        void onSuccess(List<RuleBean> result);//回调结果

        public void onFailure(String ex);
    }

    interface Presenter  {

        void loadRules(Context context);//加载规则
    }

}
