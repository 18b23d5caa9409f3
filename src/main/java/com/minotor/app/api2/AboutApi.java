/*
 * Holds only a callback interface for about data that has loaded, or for an error message.
 */
package com.minotor.app.api2;

import com.minotor.app.bean.AboutBean;

public class AboutApi {

    public interface AboutCallback{
        void onLoaded(AboutBean.Data data);

        void onError(String msg);
    }


}
