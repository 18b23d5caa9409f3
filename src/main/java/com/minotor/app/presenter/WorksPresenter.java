/*
 * Loads works-related data for a view from several API classes: a comment status check, operation
 * requirements, a single work by id, a works-ask result, a course tab page and a paged works list.
 * One WorkRequest built in the constructor serves the requirements and paged-list requests; the
 * rest create a new API object per call. Each callback forwards its payload or message to a view
 * method after a null check on getView(). Several failure paths share showWorksEmpty while others
 * use showWorksError.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.CommentApi;
import com.minotor.app.api2.CourseApi;
import com.minotor.app.api2.TaskApi;
import com.minotor.app.api2.WorkRequest;
import com.minotor.app.api2.WorksAskApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.OperationalRequirementsBean;
import com.minotor.app.bean.RecommendedWorksBean;
import com.minotor.app.bean.RecommendedWorksPageBean;
import com.minotor.app.bean.WorksAskBean;
import com.minotor.app.contract.WorksContract;

public class WorksPresenter extends BasePresenter<WorksContract.View2> implements WorksContract.Presenter {

    /**
     * Shared by requestWorksFeedback and requestWorksPaged.
     */
    WorkRequest worksModel;

    public WorksPresenter(){
        worksModel = new WorkRequest();
    }

    /**
     * A successful status call shows its message through showWorksWarning; onError and onFailure
     * both end in showWorksEmpty, so the view shows the same state for either.
     */
    @Override
    public void requestWorksWithContext(String type, String id, Context ctx) {
        new CommentApi().requestCommentStatus(type, id, new CommentApi.ActionCallback() {
            @Override
            public void onSuccess(String msg) {
                if(getView()!=null)
                    getView().showWorksWarning(msg);
            }

            @Override
            public void onError(String msg) {
                if(getView()!=null)
                    getView().showWorksEmpty(msg);
            }

            @Override
            public void onFailure(String msg) {
                if(getView()!=null)
                    getView().showWorksEmpty(msg);
            }
        });
    }

    @Override
    public void requestWorksFeedback(String type, String id) {
        worksModel.loadWorksAsk(type, id, new WorkRequest.WorkAskCallback() {
            @Override
            public void onRequirementsLoaded(OperationalRequirementsBean data) {
                if(getView()!=null)
                    getView().showWorksRequirements(data);
            }

            @Override
            public void onError(String msg) {
                if(getView()!=null)
                    getView().showWorksError(msg);
            }
        });
    }

    /**
     * Only id is sent to TaskApi; operationId is captured and handed back with the
     * RecommendedWorksBean, e.g. requestWorksById(3, "12") ends in showWorksItem(3, bean).
     */
    @Override
    public void requestWorksById(final int operationId, String id) {

        new TaskApi().loadTaskInfo(id, new TaskApi.TaskInfoCallback() {
            @Override
            public void onTaskInfo(RecommendedWorksBean worksBean) {
                if(getView()!=null)
                    getView().showWorksItem(operationId,worksBean);
            }

            @Override
            public void onError(String msg) {
                if(getView()!=null)
                    getView().showWorksEmpty(msg);
            }
        });

    }

    /**
     * Forwards type and key to WorksAskApi and shows the WorksAskBean; errors go to
     * showWorksError, not showWorksEmpty.
     */
    @Override
    public void requestWorksCount(String type, String key) {
        new WorksAskApi().requestWorks(type, key, new WorksAskApi.WorksAskCallback() {
            @Override
            public void onLoaded(WorksAskBean meta) {
                if(getView()!=null)
                    getView().showWorksAsk(meta);
            }

            @Override
            public void onError(String msg) {
                if(getView()!=null)
                    getView().showWorksError(msg);
            }
        });

    }
    /**
     * Makes the same CourseApi.requestTabPage call as HomePresenter4.requestPagedList, but here
     * the success string is shown as a notice via showWorksNotice and both error paths go to
     * showWorksEmpty.
     */
    @Override
    public void requestWorksAlt(String type, String alt, Context ctx) {
        new CourseApi().requestTabPage(type, alt, new CourseApi.CourseCollectionCallback() {
            @Override
            public void onSuccess(String error_message) {
                if(getView()!=null)
                    getView().showWorksNotice(error_message);
            }

            @Override
            public void onError(String msg) {
                if(getView()!=null)
                    getView().showWorksEmpty(msg);
            }

            @Override
            public void onFailure(String msg) {
                if(getView()!=null)
                    getView().showWorksEmpty(msg);
            }
        });
    }

    /**
     * Passes search, accessToken and page straight to loadWorksList and shows the whole
     * RecommendedWorksPageBean at once.
     */
    @Override
    public void requestWorksPaged(String search, String accessToken, int page) {

        worksModel.loadWorksList(search, accessToken,page, new WorkRequest.WorkListCallback() {
            @Override
            public void onWorksLoaded(RecommendedWorksPageBean meta) {
                if(getView()!=null)
                    getView().showWorksPage(meta);
            }

            @Override
            public void onError(String msg) {
                if(getView()!=null)
                    getView().showWorksError(msg);
            }
        });

    }
}
