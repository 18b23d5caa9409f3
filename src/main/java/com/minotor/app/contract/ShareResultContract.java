/*
 * Groups the view and presenter interfaces for a share result screen that shows a ShareSuccessBean
 * or a task page. The model interface declares nothing.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.bean.ShareSuccessBean;

public interface ShareResultContract {

    interface View2 extends BaseView {
        void showShareSuccess(ShareSuccessBean share);
        void showTaskPage(RecommendedTaskPageBean page);
        void showError(String errorMsg);
    }

    interface Model {
    }

    interface Presenter {
        void loadResult(int taskType);
        void loadResultByKey(String taskId, String userId);
    }
}
