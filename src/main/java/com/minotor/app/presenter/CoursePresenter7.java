/*
 * Fetches course-list data for a screen and forwards each outcome to the view. The shared
 * CourseListRepository supplies the type list and the context list for a position, while a new
 * CourseApi fetches tab page data. Each request has its own view methods for success and for each
 * kind of failure, so the view, not this class, decides how each error is shown.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.CourseListRepository;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.CourseListHomeBean;
import com.minotor.app.contract.CourseListContract3;

import java.util.List;

public class CoursePresenter7 extends BasePresenter<CourseListContract3.View2> implements CourseListContract3.Presenter {

    /**
     * Kept for the life of the presenter and used by both loadCourseList and loadCourseDetail.
     */
    private CourseListRepository model = new CourseListRepository();

    @Override
    public void loadCourseList() {
        model.loadCourseTypes(new CourseListRepository.CourseTypeListener() {
            @Override
            public void onSuccess(List<CourseListHomeBean> typeList) {
                if (getView() != null) {
                    getView().showTypeList(typeList);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().showToast(error);
                }
            }
        });
    }

    @Override
    public void loadCourseContext(int position, String sharedCoding, String token) {
        // Only sharedCoding and token go to requestTabPage. position stays local and is captured
        // by the callback, so onCollectionResult can match the response to the item that asked;
        // for example, position 3 gives onCollectionResult(3, response).
        new com.minotor.app.api2.CourseApi().requestTabPage(sharedCoding, token, new com.minotor.app.api2.CourseApi.CourseCollectionCallback() {
            @Override
            public void onSuccess(String response) {
                if (getView() != null) {
                    getView().onCollectionResult(position, response);
                }
            }

            // onFailure and onError go to different view methods, showCourseWarning and
            // showCourseError, so the view can treat the two cases differently.
            @Override
            public void onFailure(String response) {
                if (getView() != null) {
                    getView().showCourseWarning(response);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().showCourseError(error);
                }
            }
        });
    }

    @Override
    public void loadCourseDetail(int position, String id) {
        model.loadCourseList(position, id, new CourseListRepository.CourseContextListener() {
            @Override
            public void onCourseListLoaded(CourseContextListBean contextBean) {
                if (getView() != null) {
                    getView().showContextList(contextBean);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().onListFailed(error);
                }
            }

            // onOut is a third outcome of loadCourseList. It is routed to onContextFailed rather
            // than onListFailed, so the view gets it separately from ordinary errors.
            @Override
            public void onOut(String error) {
                if (getView() != null) {
                    getView().onContextFailed(error);
                }
            }
        });
    }
}
