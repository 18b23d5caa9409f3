/*
 * Binds a not-yet-submitted task row from NotSubmittedBean.NotDate. It shows the hashtag title,
 * the task text, a date range from downtime to lastfinisheddt, and a cover image. Tapping the
 * cover opens an XPopup image viewer. The activity_details_course_baoming view is registered as a
 * child click, so its tap reaches the owner with the row position.
 */
package com.minotor.app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.NotSubmittedBean;
import com.minotor.app.util.DateUtils;
import com.minotor.app.util.GlideImageLoader;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class MyTaskNotAdapter extends BaseRyAdapter<NotSubmittedBean.NotDate> {

    public MyTaskNotAdapter(List<NotSubmittedBean.NotDate> datas) {
        super(R.layout.item_my_task_not, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotSubmittedBean.NotDate item, int position) {

        helper.setText(R.id.fragment_works_tv_yaoqiu, "#"+item.getName()+"#")
                .setText(R.id.fragment_works_recommend_content,item.getContext())
                .setText(R.id.item_works_details_tv_2,"作业时间："+ DateUtils.formatDateOnly(item.getDowntime()) + "~" + DateUtils.formatDateOnly(item.getLastfinisheddt()))
                .addOnClickListener(R.id.activity_details_course_baoming);

        ImageView imageView = helper.getView(R.id.fragment_works_recommend_zuopin);
        String images = StringUtils.toAbsoluteUrl(item.getFile());
        ImageLoadUtils.loadRoundedDefaultImage(mContext, images, imageView );

        // The listener is replaced on every bind and reads the file of the bean captured now. The
        // viewer opens from this ImageView and loads through GlideImageLoader.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(mContext)
                        .asImageViewer(imageView,StringUtils.toAbsoluteUrl(item.getFile()),new GlideImageLoader())
                        .show();
            }
        });
    }





}
