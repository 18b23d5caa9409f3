/*
 * Defines the roles for a recommended task screen. The Model loads task info by section through
 * TaskRequest.TaskInfoCallback, and a dynamic list by position, section, reid and keywords through
 * TaskDynamicListCallback. The view receives a page bean, a positioned item bean or String, and
 * several kinds of message.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.api2.TaskRequest;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.RecommendedTaskPageBean;

public interface RecommendedTaskContract3 {

    interface View2 extends BaseView{

        void showCollectResult(String msg);

        void showTaskHint(String msg);

        void showTaskWarning(String msg);

        void showTaskPage(RecommendedTaskPageBean data);

        void showTaskError(String msg);

        /**
         * The only message method that also carries an int type.
         */
        void showTaskNotice(int type, String str);


        void showTaskEntry(int position, String data);

        void showTaskItem(int position, RecommendedTaskBean data);

    }

    interface Presenter {

        void requestTaskById(int id, String className);

        void requestTaskByPosition(int position, Context context);

        /**
         * requestTaskWithContext and requestTaskAlt share one signature: section, reid and a
         * Context.
         */
        void requestTaskWithContext(String section, String reid, Context context);

        /**
         * requestTaskK and requestTaskH share one signature, a position and a newEntry String.
         */
        void requestTaskK(int position, String newEntry);

        void requestTaskH(int position, String newEntry);

        void requestTaskAlt(String section, String reid, Context context);
    }

    interface Model {

        void loadTaskD(String section, TaskRequest.TaskInfoCallback callback);

        /**
         * The only load that takes a position and keywords along with section and reid.
         */
        void loadTaskF(int position, String section, String reid, String keywords, TaskRequest.TaskDynamicListCallback callback);
    }

}
