/*
 * Groups the view, model and presenter interfaces for work requirements; the view also shows
 * tasks, task pages, sharing and praise. Only two model calls exist: a list request by type
 * through WorkListCallback and a keyed request through WorkAskCallback.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.OperationalRequirementsBean;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.bean.WorksAskBean;
import com.minotor.app.api2.WorkTaskRemote.WorkListCallback;
import com.minotor.app.api2.WorkTaskRemote.WorkAskCallback;

public interface RequirementsContract {

    interface View2 extends BaseView {
        void showRequirements(OperationalRequirementsBean requirementsBean);
        void showWorksAsk(WorksAskBean worksAskBean);
        /**
         * showTask carries an int taskType next to the bean, like the taskType that
         * loadRequirements and requestRequirements take.
         */
        void showTask(int taskType, RecommendedTaskBean taskBean);
        void showTaskPage(RecommendedTaskPageBean taskPageBean);
        void showShare(String shareBean);
        void showStatus(String status);
        void showError(String errorMsg);
        void showPraised(String msg);
    }

    interface Model {
        void requestRequirements(String courseId, String clsId, int taskType, WorkListCallback callback);
        void requestRequirementsByKey(String courseId, String clsId, WorkAskCallback taskCallback);
    }

    interface Presenter {
        /**
         * Presenter argument order differs between methods: loadRequirements puts taskType first,
         * while loadRequirementsByType puts it last, after courseId and clsId.
         */
        void loadRequirements(int taskType, String clsId);
        void loadRequirementsByType(String courseId, String clsId, int taskType);
        void loadRequirementsWithContext(String courseId, String clsId, Context context);
        void checkRequirements(String courseId, String clsId);
        void submitRequirements(String courseId, String clsId, Context context);
        void finishRequirements(String courseId, String clsId);
    }
}
