/*
 * Lists id/name options and highlights a row in the darker colour when the item is flagged as
 * selected or its id equals selectedId. Otherwise the row uses gray66.
 */
package com.minotor.app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.IDNameBean;

import java.util.List;

public class IDNameAdapter extends BaseRyAdapter<IDNameBean> {
    /**
     * Holds the id set through setSelectedId. It must be non-null before any row whose isSelection
     * is false is bound, because equals is called on it.
     */
    String selectedId;

    public IDNameAdapter(List<IDNameBean> data) {
        super(R.layout.item_id_name, data);
    }

    public void setSelectedId(String selectedId){
        this.selectedId=selectedId;
        // Every row is rebound, so the old highlight is cleared and the new one drawn in a single
        // refresh.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, IDNameBean item,int postion) {
        TextView textView=helper.getView(R.id.item_course_list_tv);
        textView.setText(item.getName());
        // The highlight uses OR: the item's own flag wins even when selectedId names a different
        // id.
        if (item.isSelection()||selectedId.equals(item.getId())){
            textView.setTextColor(mContext.getResources().getColor(R.color.data_gray_33));
        }else{
            textView.setTextColor(mContext.getResources().getColor(R.color.gray66));
        }
    }
}
