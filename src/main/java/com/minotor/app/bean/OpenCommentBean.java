/*
 * Holds a count and a list of OpenCommentData entries. Each entry is a MultiItemEntity, so a
 * multi-type adapter from the BaseRecyclerViewAdapterHelper library picks its layout from
 * getItemType. Each entry is also Serializable, so it can be passed whole through Java
 * serialization. The same entry type is reused as the comment list inside
 * DetailActuvutesWoeksBean.
 */
package com.minotor.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class OpenCommentBean {
    private int count;
    private List<OpenCommentData> list;

    public int getCount() {
        return count;
    }

    public List<OpenCommentData> getList() {
        return list;
    }

    public static class OpenCommentData implements MultiItemEntity, Serializable {
        private String id;
        /**
         * type drives getItemType, so changing it with setType switches the layout the adapter
         * uses for the row. It reads 0 when unset.
         */
        private int type;
        private int send_type;
        private int send_flag;
        private String name;
        private String headico;
        private String msg;
        /**
         * mp3file and duration are strings; duration must be parsed before it can be used as a
         * number.
         */
        private String mp3file;
        private String duration;
        private String dt;
        /**
         * praise and is_praise have separate setters and nothing links them. A caller toggling
         * is_praise must adjust praise itself, for example from 4 to 5 when praised and back to 4
         * when cleared.
         */
        private int praise;
        private boolean is_praise;
        /**
         * play is local state with no counterpart among the other fields; it starts false.
         */
        private boolean play;
        /**
         * user_send, user_recerve, hf_name and recerve_flag are read-only, unlike most of the
         * fields above them.
         */
        private String user_send;
        private String user_recerve;
        private String hf_name;
        private int recerve_flag;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getSend_type() {
            return send_type;
        }

        public void setSend_type(int send_type) {
            this.send_type = send_type;
        }

        public int getSend_flag() {
            return send_flag;
        }

        public void setSend_flag(int send_flag) {
            this.send_flag = send_flag;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadico() {
            return headico;
        }

        public void setHeadico(String headico) {
            this.headico = headico;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMp3file() {
            return mp3file;
        }

        public void setMp3file(String mp3file) {
            this.mp3file = mp3file;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getDt() {
            return dt;
        }

        public void setDt(String dt) {
            this.dt = dt;
        }

        public int getPraise() {
            return praise;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public boolean isIs_praise() {
            return is_praise;
        }

        public void setIs_praise(boolean is_praise) {
            this.is_praise = is_praise;
        }

        public boolean isPlay() {
            return play;
        }

        public void setPlay(boolean play) {
            this.play = play;
        }

        public String getUser_send() {
            return user_send;
        }

        public String getUser_recerve() {
            return user_recerve;
        }

        public String getHf_name() {
            return hf_name;
        }

        public int getRecerve_flag() {
            return recerve_flag;
        }

        /**
         * Returns the same field as getType, so getItemType and getType always agree.
         */
        @Override
        public int getItemType() {
            return type;
        }
    }
}
