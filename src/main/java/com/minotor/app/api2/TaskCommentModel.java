/*
 * Declares three listener interfaces: one for an OpusInfoBean, one for a WorkInfoBean and one for
 * a list of CommentBean. Each has a success method and a String failure method, and the class adds
 * no request logic of its own.
 */
package com.minotor.app.api2;

import com.minotor.app.bean.CommentBean;
import com.minotor.app.bean.OpusInfoBean;
import com.minotor.app.bean.WorkInfoBean;
import com.minotor.app.contract.TaskCommentContract;

import java.util.List;

public class TaskCommentModel implements TaskCommentContract.Model {

    public interface OpusInfoCallback{
        void onSuccess(OpusInfoBean response);
        void onFailure(String errorMsg);
    }
    public interface WorkInfoCallback{
        void onSuccess(WorkInfoBean response);
        void onFailure(String errorMsg);
    }

    public interface CommentCallback{
        void onSuccess(List<CommentBean> response);
        void onFailure(String errorMsg);
    }
}
