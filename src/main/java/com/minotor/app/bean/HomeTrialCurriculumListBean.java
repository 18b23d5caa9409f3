/*
 * Wraps an int code, a message, a time string and a url around one ListDataBean, which groups
 * three lists of HomeTrialCurriculumBean.DataBean under ms, se and sj. Values only pass in and out
 * through plain getters and setters, and nothing is checked or derived.
 */
package com.minotor.app.bean;

import java.util.List;

public class HomeTrialCurriculumListBean {

    private int code;
    private ListDataBean data;
    private String msg;
    private String time;
    private String url;

    public int getCode() {
        return code;
    }

    public ListDataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ListDataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Non-static inner class, so creating one outside this class needs an enclosing instance, as
     * in outer.new ListDataBean(). Each of the three lists stays null until its setter is called,
     * so callers should check for null before iterating.
     */
    public class  ListDataBean{
        private List<HomeTrialCurriculumBean.DataBean> ms;
        private List<HomeTrialCurriculumBean.DataBean> se;
        private List<HomeTrialCurriculumBean.DataBean> sj;

        public List<HomeTrialCurriculumBean.DataBean> getMs() {
            return ms;
        }

        public List<HomeTrialCurriculumBean.DataBean> getSe() {
            return se;
        }

        public List<HomeTrialCurriculumBean.DataBean> getSj() {
            return sj;
        }

        public void setMs(List<HomeTrialCurriculumBean.DataBean> ms) {
            this.ms = ms;
        }

        public void setSe(List<HomeTrialCurriculumBean.DataBean> se) {
            this.se = se;
        }

        public void setSj(List<HomeTrialCurriculumBean.DataBean> sj) {
            this.sj = sj;
        }
    }


}
