/*
 * Routes two activity-detail requests from the view to the network layer and back.
 * loadActivityDetail goes through CommentApi's status call and reports through the praise
 * callbacks. loadActivityPage pages through ActivityModel's sign list. Every callback checks that
 * a view is still attached before forwarding, so responses that arrive after detach are ignored.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.ActivityModel;
import com.minotor.app.api2.CommentApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.ActivitiesDetailsPageBean;
import com.minotor.app.contract.ActivitiesDetailsPageContract;

public class ActivityDetailPresenter extends BasePresenter<ActivitiesDetailsPageContract.View2> implements ActivitiesDetailsPageContract.Presenter {
    ActivityModel activityModel = new ActivityModel();

    @Override
    public void loadActivityDetail(String id, String state, Context context) {
        // A fresh CommentApi is built per call, and id and state pass straight through while the
        // context argument is not used. Both onError and onFailure land on onPraiseError, so the
        // view cannot tell the two failure kinds apart.
        new CommentApi().requestCommentStatus(id, state, new CommentApi.ActionCallback() {
            @Override
            public void onSuccess(String msg) {
                if (null != getView()) {
                    getView().onPraiseSuccess(msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (null != getView()) {
                    getView().onPraiseError(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (null != getView()) {
                    getView().onPraiseError(msg);
                }
            }

        });
    }

    @Override
    public void loadActivityPage(String id, String name, int page) {
        activityModel.loadActivitySign(id, name, page, new ActivityModel.ActivityCallback() {
            @Override
            public void onActivityLoaded(ActivitiesDetailsPageBean data) {
                if (null != getView()) {
                    getView().onListLoaded(data);
                }
            }

            // Errors are reported through onLoadFinished, carrying the message, rather than
            // through a separate error method.
            @Override
            public void onError(String msg) {
                if (null != getView()) {
                    getView().onLoadFinished(msg);
                }
            }
        });
    }

    @Override
    public void dismissActivity(String id, String leader_user_id, Context context) {

    }
}
