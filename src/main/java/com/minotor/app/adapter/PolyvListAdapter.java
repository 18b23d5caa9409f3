/*
 * Lists video entries and marks the one that is playing: it gets a primary-coloured title and the
 * playing icon. Every other row gets the idle icon and a dark text colour. The match is an exact
 * string comparison between the entry's getViedowpath and the path given to setPlayingPath.
 */
package com.minotor.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.CourseVipHistoryBean;
import com.minotor.app.util.ImageLoadUtils;

import java.util.List;

public class PolyvListAdapter extends BaseRyAdapter<CourseVipHistoryBean> {
    String playingPath;

    public PolyvListAdapter(List<CourseVipHistoryBean> list) {
        super(R.layout.item_demand_list,  list);
    }
    public void setPlayingPath(String path){
        this.playingPath = path;
        // Rebinds all rows so the previously playing entry loses its highlight.
        notifyDataSetChanged();
    }
    @Override
    protected void convertItem(BaseViewHolder helper, CourseVipHistoryBean bean, int position) {
        TextView title = helper.getView(R.id.item_video_sub_list_name);
        ImageView imageView = helper.getView(R.id.item_video_sub_list_iv);
        // The entry's path is the receiver of equals, so a null playingPath (before any
        // setPlayingPath call) matches no row.
        if (bean.getViedowpath().equals(playingPath)){
            title.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            ImageLoadUtils.loadImage(context, R.mipmap.dianbobofang,
                    imageView);
        }else {
            ImageLoadUtils.loadImage(context, R.mipmap.dianboweibofang,
                    imageView);
            title.setTextColor(context.getResources().getColor(R.color.color_black_38));
        }
        title.setText(bean.getName());
    }

}
