/*
 * Lists prize or live entries with a name and a second column whose meaning depends on showType.
 * The type is set together with the data through setTypeAndData.
 */
package com.minotor.app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.MyPrizeLiveBean;

import java.util.List;

public class MyPrizeLiveAdapter extends BaseRyAdapter<MyPrizeLiveBean>{

    /**
     * 3 shows the shipping state from status, 5 shows the class-start state from status, and any
     * other value shows getNum. It stays 0 until setTypeAndData is called.
     */
    int showType ;
    public MyPrizeLiveAdapter(List<MyPrizeLiveBean> datas) {
        super(R.layout.item_my_prize_live, datas);
    }

    /**
     * The type is stored before replaceData so that the rows it refreshes are bound with the new
     * type.
     */
    public void setTypeAndData(int showType , List<MyPrizeLiveBean> datas){
        this.showType = showType;
        this.replaceData(datas);
    }
    @Override
    protected void convert(BaseViewHolder helper, MyPrizeLiveBean item, int position) {

        TextView number = helper.getView(R.id.item_my_prize_live_number);
        helper.setText(R.id.item_my_prize_live_name, item.getName());
        if (showType == 3){
            // Only "0" counts as not yet shipped, and a null status throws here; the same holds
            // for type 5 below.
            if (item.getStatus().equals("0")){
                number.setText("未发货");
            }else{
                number.setText("已发货");
            }

        }else if (showType == 5){
            if (item.getStatus().equals("0")){
                number.setText("未开课");
            }else{
                number.setText("已开课");
            }

        }else {
            number.setText(item.getNum() + "");
        }
    }


}
