/*
 * Declares roles for loading works labels: refresh in the presenter, one callback-based model
 * request, and a view that gets either the label bean or an error string.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.WorksLabelRepository;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.WorksLabelBean;

public interface WorksLabelContract {

    interface View2 extends BaseView {
        void showWorksLabel(WorksLabelBean worksLabelBean);
        void showError(String str);
    }

    interface Presenter {
        void refresh();
    }


    interface Model {
        void requestWorksLabel(WorksLabelRepository.WorksLabelCallback callback);
    }

}
