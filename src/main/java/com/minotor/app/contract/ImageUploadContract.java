/*
 * Contract for submitting an activity application with images. Both Presenter methods take the
 * same JSON, token, url and image path list as the Model's single method, which reports through
 * ActivityRemote.ActivitySubmitCallback. View2 receives the response string or an error.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.ActivityRemote;
import com.minotor.app.base.BaseView;

import java.util.List;

public interface ImageUploadContract {



    interface Model {


        public void submitActivityApplication(String json, String apitoken, String url, List<String> imagesPath, ActivityRemote.ActivitySubmitCallback callback);

    }

    interface View2 extends BaseView {


        public void onSubmitSuccess(String resData);//申请回调


        public void showError(String ex);
    }

    interface Presenter  {

        public void submitActivity(String json, String apitoken, String url, List<String> imagesPath);//修改

        public void submitWorks(String json, String apitoken, String url, List<String> imagesPath);//提交申请
    }

}
