package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.InformationPageBean;

/**
 * Model declares no methods. requestDetailPage takes page then type, as InformationContract does.
 */
public interface InformationDetailContract {

    interface View2 extends BaseView{
        void showDetailWarning(String msg);

        void showDetailError(String msg);

        void showDetailPage(InformationPageBean bean);

        void showDetailFailure(String msg);

    }

    interface Presenter {

        void requestDetailById(String course_id);

        void requestDetailPage(int page, int type);

        void requestDetailContent(String course_id);
    }

    interface Model {

    }

}
