/*
 * Binds each teacher work row: avatar, title, like count, teacher name, an optional tag label, a
 * like icon chosen by whether the item is liked, and a cover image. The like icon and the cover
 * are registered for child clicks, so taps on them reach the owning screen's child-click handler
 * rather than the row click.
 */
package com.minotor.app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.TeacherWorksListBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class TeacherTaskAdapter extends BaseRyAdapter<TeacherWorksListBean.Data> {
    public TeacherTaskAdapter(List<TeacherWorksListBean.Data> data) {
        super(R.layout.item_teacher_works_list, data);
    }

    @Override
    protected void convertItem(BaseViewHolder helpers, TeacherWorksListBean.Data bean, int position) {
        QMUIRadiusImageView activityMyHead = helpers.getView(R.id.activity_my_head);//头像
        ImageLoadUtils.loadAvatar(mContext, StringUtils.toAbsoluteUrl(bean.getHeadico()), activityMyHead);

        // getHeart goes to formatCount as it is, with no string conversion.
        helpers.setText(R.id.item_title, bean.getTitle())//标题
                .setText(R.id.item_hoem_open_iv_collection_tv, StringUtils.formatCount(bean.getHeart(), false))//点赞
                .setText(R.id.fragment_works_recommend_name, bean.getTeacher_name());//老师姓名
        // The tag label is hidden when the tag is empty, so a recycled row does not keep an
        // earlier tag.
        if (StringUtils.isNotEmpty(bean.getTag())){
            helpers.setText(R.id.item_type,bean.getTag());
            helpers.getView(R.id.item_type).setVisibility(View.VISIBLE);
        }else {
            helpers.getView(R.id.item_type).setVisibility(View.GONE);
        }

        if (bean.isIs_praise()) {
            ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.jiangshixin, (ImageView) helpers.getView(R.id.item_hoem_open_iv_collection));
        } else {
            ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.nodianzan, (ImageView) helpers.getView(R.id.item_hoem_open_iv_collection));
        }
        // Both clicks are registered whatever the like state, so a liked item can still be tapped.
        helpers.addOnClickListener(R.id.item_hoem_open_iv_collection);//点赞
        helpers.addOnClickListener(R.id.fragment_works_recommend_zuopin);
        QMUIRadiusImageView itemWorksThum = helpers.getView(R.id.fragment_works_recommend_zuopin);//封面
        itemWorksThum.setVisibility(View.VISIBLE);
        ImageLoadUtils.loadDefaultImage(mContext, StringUtils.toAbsoluteUrl(bean.getThum()), itemWorksThum);
    }
}
