/*
 * Lists category names and shows the chosen ones in a darker text colour. A row counts as chosen
 * when its own isSelection flag is set or its id equals the id passed to setSelectedId, so several
 * rows can be highlighted at once.
 */
package com.minotor.app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.GetCateBean;

import java.util.List;

public class OccupationTypeAdapter extends BaseRyAdapter<GetCateBean> {
    public OccupationTypeAdapter(List<GetCateBean> list) {
        super(R.layout.item_id_name, list);
    }
    String selectedId;
    public void setSelectedId(String selectedId){
        this.selectedId = selectedId;
        // Rebinds every row so the highlight follows the new id straight away.
        notifyDataSetChanged();
    }
    @Override
    protected void convertItem(BaseViewHolder helper, GetCateBean item, int position) {
        TextView textView = helper.getView(R.id.item_course_list_tv);
        textView.setText(item.getCatename());
        if (item.isSelection() || selectedId.equals(item.getId())){
            textView.setTextColor(context.getResources().getColor(R.color.data_gray_33));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.gray66));
        }
    }
}
