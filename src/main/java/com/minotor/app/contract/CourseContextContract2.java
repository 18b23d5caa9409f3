/*
 * Declares three presenter loads for a course context screen and four view outputs. Callback
 * declares no methods.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.GetDianBean;

import java.util.List;

public interface CourseContextContract2 {

  interface Presenter {

    /**
     * The id is an int here, while loadCourseContext takes its id as a String.
     */
    void loadCourseStatus(int id, String nid, String aid);

    void loadCourseContext(String id, String monthlyBoughtType);

    void loadGetDian(String aid);
  }

  interface Callback {

  }


  interface View2 extends BaseView {

    void showContextResult(int id,String mcid);

    void showError(String message);

    void showCourseList(CourseContextListBean courselist);

    /**
     * The element type, GetDianBean, matches what loadGetDian names, which is called with an aid.
     */
    void showDemandList( List<GetDianBean> getDianBeanList);
  }

}
