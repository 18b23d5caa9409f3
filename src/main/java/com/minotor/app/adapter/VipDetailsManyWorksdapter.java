/*
 * Renders a work entry as a circular avatar, the first of the item's images and a name, and
 * reports taps on the work image as child clicks.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.CourseManyWorksBean;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class VipDetailsManyWorksdapter extends BaseRyAdapter<CourseManyWorksBean> {

    public VipDetailsManyWorksdapter(List<CourseManyWorksBean> data) {
        super(R.layout.item_vip_many_works, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseManyWorksBean item, int pos) {

        QMUIRadiusImageView heaD=(QMUIRadiusImageView)helper.getView(R.id.activity_my_head);
        ImageView workIV=(ImageView)helper.getView(R.id.item_vip_many_work_iv);


        // Circle mode is turned on and a large corner radius is set as well, so the avatar is
        // drawn round.
        heaD.setCircle(true);
        heaD.setCornerRadius(100);


        com.minotor.app.util.ImageLoadUtils.loadAvatar(mContext, StringUtils.toAbsoluteUrl(item.getHeadico()), heaD);

        // Only the first image is shown. With a null or empty list nothing is loaded, and the view
        // is cleared.
        if (item.getImages()!=null&&item.getImages().size()>0){
            // The element is cast to String, so the image list must hold path strings, which are
            // made absolute before loading.
            com.minotor.app.util.ImageLoadUtils.loadFallbackImage(mContext, StringUtils.toAbsoluteUrl((String) item.getImages().get(0)), workIV);
        } else {
            // Rows are recycled, so without clearing the view a previous item's picture would stay
            // visible.
            workIV.setImageDrawable(null);
        }


        helper.setText(R.id.item_vip_many_works_tv,item.getName());

        // Taps on the work image go to the item-child click listener, not the row click.
        helper.addOnClickListener(R.id.item_vip_many_work_iv);

    }

}
