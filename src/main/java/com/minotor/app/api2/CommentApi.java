/*
 * Client for the comment features of CourseCommentContract.Model: listing comments, loading the
 * course friend feed, posting a comment, and sending id and type to the praise and collection
 * endpoints. Each method follows the same path. It posts form fields through OkGo tagged with this
 * instance and parses the reply body into a BaseObjectBean with Gson. It then hands either the
 * typed data or the server's msg string to one of the callback interfaces declared at the bottom.
 * Text routed to showMessage is forwarded as-is, while parse failures and OkGo network errors end
 * in onError with a fixed fallback text chosen by each method.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.OpenCommentBean;
import com.minotor.app.contract.CourseCommentContract;

import org.json.JSONObject;

/**
 * 评论相关
 */


public class CommentApi implements CourseCommentContract.Model{

    /**
     * 获取评论内容
     * @param page 页
     * @param id 对应id
     * @param type 评论类型
     */
    @Override
    public void requestComments(int page,String id, String type, CommentListCallback callback) {
        // Page size depends on the comment type: types "0", "8" and "9" get 10 per page and every
        // other type gets 3. For example, type "8" sends limit=10 and type "2" sends limit=3.
        int limit = 3;
        // type must be non-null, because equals is called on it; a null type throws here before
        // any request is sent.
        if (type.equals("0") || type.equals("8") || type.equals("9")) {
            limit = 10;
        }

        OkGo.<String>post("https://www.edu-app.example/server/index/comment_list")
                .tag(this)
                .params("page",page)
                .params("id", id)
                .params("type", type)
                .params("limit", limit)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String error) {
                        callback.onError(error);
                    }

                    @Override
                    public void handleData(String body) {
                        try{
                            JSONObject object = new JSONObject(body);
                            // The TypeToken makes Gson build data as OpenCommentBean; a body that
                            // does not fit that shape fails here and is reported with the fixed
                            // text.
                            BaseObjectBean<OpenCommentBean> objectBean = new Gson().fromJson(
                                    object.toString(), new TypeToken<BaseObjectBean<OpenCommentBean>>() {
                                    }.getType()
                            );
                            // The typed data is passed through untouched, as Gson built it.
                            callback.onCommentsLoaded(objectBean.getData());
                        }catch (Exception e){
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试.");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("数据异常,请稍后再试.");
                    }
                });
    }

    /**
     * 点赞
     */
    @Override
    public void requestCommentStatus(String id, String  type, ActionCallback callback) {
        // Posts id and type to the praise endpoint. The reply's data is never read; only its msg
        // text reaches the caller.
        OkGo.<String>post("https://www.edu-app.example/server/my/praise")
                .tag(this)
                .params("id", id)
                .params("type", type)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String error) {
                        callback.onError(error);
                    }

                    @Override
                    public void handleData(String body) {
                        try{
                            JSONObject object = new JSONObject(body);
                            // The raw BaseObjectBean.class is enough here because only getMsg is
                            // used, so data stays untyped.
                            BaseObjectBean objectBean = new Gson().fromJson(
                                    object.toString(), BaseObjectBean.class
                            );
                            // The server's msg string becomes the success result the caller shows.
                            callback.onSuccess(objectBean.getMsg());
                        }catch (Exception e){
                            e.printStackTrace();
                            callback.onError("点赞失败,请稍后再试...");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("点赞失败,请稍后再试...");
                    }
                });
    }

    /**
     * 获取课程友圈相关信息
     */
    @Override
    public void requestOpenComment(String id, String  type, CourseFriendCallback callback) {
        // The page is fixed at 1, so this call only ever fetches the first page of the feed.
        OkGo.<String>post("https://www.edu-app.example/server/index/course_friend")
                .tag(this)
                .params("page",1)
                .params("id", id)
                .params("type", type)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String error) {
                        callback.onError(error);
                    }

                    @Override
                    public void handleData(String body) {
                        try{
                            JSONObject object = new JSONObject(body);
                            // data is read as CourseContextListBean; a mismatched shape throws and
                            // ends in the fixed fetch-failed text.
                            BaseObjectBean<CourseContextListBean> objectBean = new Gson().fromJson(
                                    object.toString(), new TypeToken<BaseObjectBean<CourseContextListBean>>() {
                                    }.getType()
                            );
                            callback.onCourseFriendsLoaded(objectBean.getData());
                        }catch (Exception e){
                            e.printStackTrace();
                            callback.onError("获取失败,请稍后再试...");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("获取失败,请稍后再试...");
                    }
                });
    }

    /**
     * 评论
     * @param content 评论内容
     */
    @Override
    public void requestCommentAction(String id, String  type,String pid,String content, CommentCallback callback) {
        // pid is sent alongside id and type, and content goes out as given; none of them is
        // checked before the request.
        OkGo.<String>post("https://www.edu-app.example/server/my/comment")
                .tag(this)
                .params("id", id)
                .params("type", type)
                .params("pid", pid)
                .params("content", content)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String error) {
                        callback.onError(error);
                    }

                    @Override
                    public void handleData(String body) {
                        try{
                            JSONObject object = new JSONObject(body);
                            BaseObjectBean objectBean = new Gson().fromJson(
                                    object.toString(), BaseObjectBean.class
                            );
                            // The caller gets the server's msg, not the content it posted.
                            callback.onSuccess(objectBean.getMsg());
                        }catch (Exception e){
                            e.printStackTrace();
                            callback.onError("提交失败,请稍后再试...");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network failure gives the fixed submit-failed text, the same text used
                        // for a parse failure above.
                        callback.onError("提交失败,请稍后再试...");                    }
                });
    }

    /**
     * 收藏
     */
    @Override
    public void requestReplies(String id, String  type, ActionCallback callback) {
        // Posts id and type to the collection endpoint. As with the praise call, only the reply's
        // msg reaches the caller.
        OkGo.<String>post("https://www.edu-app.example/server/my/collection")
                .tag(this)
                .params("id", id)
                .params("type", type)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String error) {
                        callback.onError(error);
                    }

                    @Override
                    public void handleData(String body) {
                        try{
                            JSONObject object = new JSONObject(body);
                            BaseObjectBean objectBean = new Gson().fromJson(
                                    object.toString(), BaseObjectBean.class
                            );

                            callback.onSuccess(objectBean.getMsg());
                        }catch (Exception e){
                           e.printStackTrace();
                           // A parse failure gives the fixed collect-failed text, so the caller
                           // cannot tell it apart from a network failure.
                           callback.onError("收藏失败,请稍后再试...");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("收藏失败,请稍后再试...");
                    }
                });
    }

    /**
     * Receives the parsed OpenCommentBean page from requestComments, or an error text.
     */
    public interface  CommentListCallback{
        void onCommentsLoaded(OpenCommentBean comments);
        void onError(String error);
        void onFailure(String error);
    }

    /**
     * Receives the first page of the course friend feed from requestOpenComment as
     * CourseContextListBean.
     */
    public interface CourseFriendCallback{
        void onCourseFriendsLoaded(CourseContextListBean comments);
        void onError(String error);
        void onFailure(String error);
    }

    /**
     * Used by requestCommentAction; onSuccess receives the server msg, not the submitted content.
     */
    public interface  CommentCallback{
        void onSuccess(String content);
        void onError(String error);
        void onFailure(String error);
    }


    /**
     * Shared by requestCommentStatus and requestReplies, so a listener passed to both cannot tell
     * from onSuccess alone which action replied.
     */
    public interface ActionCallback{
        void onSuccess(String msg);
        void onError(String error);
        void onFailure(String error);
    }

}
