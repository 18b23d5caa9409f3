/*
 * All six loaders share one shape: an OkGo POST tagged with this instance, no cache mode, Gson
 * parsing after a JSONObject step, and no reply-code test of their own. The home, course and trial
 * replies are read as a BaseObjectBean wrapping one object, while the works, student and gift
 * replies are read as BaseArrayBean lists. showMessage passes its message through unchanged,
 * whereas request errors and parse failures both send one fixed text, so the caller cannot tell
 * those two apart. Each nested interface pairs one success method with onError(String).
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.StudentWorksBean;
import com.minotor.app.bean.TeacherDetailsHome;
import com.minotor.app.bean.TeacherGiftBean;
import com.minotor.app.bean.TeacherTrialBean;
import com.minotor.app.bean.TeacherWorksBean;
import com.minotor.app.bean.TeacherZSDK;
import com.minotor.app.contract.TeacherContract;

import java.util.List;

import org.json.JSONObject;

/**
 * Loads the parts of a teacher's home page, one request per part, each sending the teacher id as
 * "id". Each result goes to the given callback, and a body that fails to parse is reported through
 * onError.
 */
public class TeacherHomeApi implements TeacherContract.Callback {
    @Override
    public void loadTeacherHome(String teacherId, final TeacherHomeCallback callback) {
        OkGo.<String>post("https://www.edu-server.example/server/index/teacher_home").tag(this)
                .params("id", teacherId)
                .execute(new BaseStringCallback() {
            @Override
            public void showMessage(String msg) {
                callback.onError(msg);
            }

            @Override
            public void handleData(String data) {
                try {
                    // The JSONObject step makes a non-object body throw here; the object is then
                    // turned back into text for Gson.
                    JSONObject updateObject = new JSONObject(data);
                    BaseObjectBean<TeacherDetailsHome> userBean = new Gson().fromJson(updateObject.toString(), new TypeToken<BaseObjectBean<TeacherDetailsHome>>() {
                    }.getType());
                    // The wrapped TeacherDetailsHome is forwarded without a null check.
                    callback.onTeacherHomeSuccess(userBean.getData());
                } catch (Exception e) {
                    // A parse failure is logged and reported through onError.
                    e.printStackTrace();
                    callback.onError("数据异常,请稍后再试");
                }
            }

            // super.onError keeps the base class handling, then the caller gets the fixed message,
            // the same text used for a parse failure.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onError("数据异常,请稍后再试");
            }
        });
    }

    /**
     * Same flow as loadTeacherHome, but the reply is a list, so the TypeToken targets
     * BaseArrayBean and onSuccess receives a List of TeacherWorksBean.
     */
    @Override
    public void loadTeacherWorks(String teacherId, final TeacherWorksCallback callback) {
        OkGo.<String>post("https://www.edu-server.example/server/index/teacher_home_works").tag(this)
                .params("id", teacherId)
                .execute(new BaseStringCallback() {
            @Override
            public void showMessage(String msg) {
                callback.onError(msg);
            }

            @Override
            public void handleData(String data) {
                try {
                    JSONObject updateObject = new JSONObject(data);
                    // The anonymous TypeToken subclass keeps the generic element type at run time;
                    // passing BaseArrayBean.class alone would leave the items as Gson's generic
                    // maps.
                    BaseArrayBean<TeacherWorksBean> userBean = new Gson().fromJson(updateObject.toString(), new TypeToken<BaseArrayBean<TeacherWorksBean>>() {
                    }.getType());
                    callback.onSuccess(userBean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError("数据异常,请稍后再试");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onError("数据异常,请稍后再试");
            }
        });
    }

    /**
     * Identical to loadTeacherWorks apart from the endpoint and the element type StudentWorksBean.
     */
    @Override
    public void loadStudentWorks(String teacherId, final StudentWorksCallback callback) {
        OkGo.<String>post("https://www.edu-server.example/server/index/teacher_home_student").tag(this)
                .params("id", teacherId)
                .execute(new BaseStringCallback() {
            @Override
            public void showMessage(String msg) {
                callback.onError(msg);
            }

            @Override
            public void handleData(String data) {
                try {
                    JSONObject updateObject = new JSONObject(data);
                    BaseArrayBean<StudentWorksBean> userBean = new Gson().fromJson(updateObject.toString(), new TypeToken<BaseArrayBean<StudentWorksBean>>() {
                    }.getType());
                    callback.onSuccess(userBean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError("数据异常,请稍后再试");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onError("数据异常,请稍后再试");
            }
        });
    }

    /**
     * The reply is read as one TeacherZSDK object inside a BaseObjectBean, not as a list.
     */
    @Override
    public void loadTeacherCourses(String teacherId, final TeacherCourseCallback callback) {
        OkGo.<String>post("https://www.edu-server.example/server/index/teacher_home_course").tag(this)
                .params("id", teacherId)
                .execute(new BaseStringCallback() {
            @Override
            public void showMessage(String msg) {
                callback.onError(msg);
            }

            @Override
            public void handleData(String data) {
                try {
                    JSONObject updateObject = new JSONObject(data);
                    BaseObjectBean<TeacherZSDK> userBean = new Gson().fromJson(updateObject.toString(), new TypeToken<BaseObjectBean<TeacherZSDK>>() {
                    }.getType());
                    callback.onTeacherCourseSuccess(userBean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError("数据异常,请稍后再试");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onError("数据异常,请稍后再试");
            }
        });
    }

    /**
     * Reads one TeacherTrialBean object and hands it to onTeacherTrialSuccess without a null
     * check.
     */
    @Override
    public void loadTeacherTrial(String teacherId, final TeacherTrialCallback callback) {
        OkGo.<String>post("https://www.edu-server.example/server/index/teacher_home_trial").tag(this)
                .params("id", teacherId)
                .execute(new BaseStringCallback() {
            @Override
            public void showMessage(String msg) {
                callback.onError(msg);
            }

            @Override
            public void handleData(String data) {
                try {
                    JSONObject updateObject = new JSONObject(data);
                    BaseObjectBean<TeacherTrialBean> userBean = new Gson().fromJson(updateObject.toString(), new TypeToken<BaseObjectBean<TeacherTrialBean>>() {
                    }.getType());
                    callback.onTeacherTrialSuccess(userBean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError("数据异常,请稍后再试");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onError("数据异常,请稍后再试");
            }
        });
    }

    /**
     * Reads a list of TeacherGiftBean; the endpoint path has no teacher_home prefix, unlike the
     * other five.
     */
    @Override
    public void loadTeacherGifts(String teacherId, final TeacherGiftCallback callback) {
        OkGo.<String>post("https://www.edu-server.example/server/index/teacher_gift").tag(this)
                .params("id", teacherId)
                .execute(new BaseStringCallback() {
            @Override
            public void showMessage(String msg) {
                callback.onError(msg);
            }

            @Override
            public void handleData(String data) {
                try {
                    JSONObject updateObject = new JSONObject(data);
                    BaseArrayBean<TeacherGiftBean> userBean = new Gson().fromJson(updateObject.toString(), new TypeToken<BaseArrayBean<TeacherGiftBean>>() {
                    }.getType());
                    callback.onSuccess(userBean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError("数据异常,请稍后再试");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onError("数据异常,请稍后再试");
            }
        });
    }

    /**
     * The object callbacks use distinct success names, so one class can implement
     * TeacherHomeCallback, TeacherCourseCallback and TeacherTrialCallback together.
     * TeacherWorksCallback, StudentWorksCallback and TeacherGiftCallback all declare onSuccess
     * with a List parameter, and those erase to the same signature, so one class cannot implement
     * two of them. Every interface shares onError(String), so a class implementing several gets
     * errors from all their requests through one method.
     */
    public interface TeacherHomeCallback {
        void onTeacherHomeSuccess(TeacherDetailsHome bean);

        void onError(String msg);
    }

    public interface TeacherWorksCallback {
        void onSuccess(List<TeacherWorksBean> beans);

        void onError(String msg);
    }

    public interface StudentWorksCallback {
        void onSuccess(List<StudentWorksBean> beans);

        void onError(String msg);
    }

    public interface TeacherCourseCallback {
        void onTeacherCourseSuccess(TeacherZSDK bean);

        void onError(String msg);
    }

    public interface TeacherTrialCallback {
        void onTeacherTrialSuccess(TeacherTrialBean bean);

        void onError(String msg);
    }

    public interface TeacherGiftCallback {
        void onSuccess(List<TeacherGiftBean> beans);

        void onError(String msg);
    }
}
