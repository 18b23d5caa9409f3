/*
 * Binds each exchangeable gift row: the name, the price followed by 积分, the image, and an editable
 * quantity whose typed digits are written back into the row's Data object. The quantity EditText
 * keeps its current TextWatcher as a view tag, so a recycled row can detach the watcher tied to
 * its previous item before it is rebound. Taps on the jian, jia and exchange views are registered
 * as child clicks for the adapter's listener.
 */
package com.minotor.app.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.IntegralListBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class ExchangeLiveGiftAdapter extends BaseRyAdapter<IntegralListBean.Data>{
    public ExchangeLiveGiftAdapter(List<IntegralListBean.Data> data) {
        super(R.layout.item_live_gift, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final IntegralListBean.Data item, int position) {
        helper.setText(R.id.live_gift_title,item.getName())
                .setText(R.id.live_gift_number,item.getPrice()+"积分");

        ImageView picIv = helper.getView(R.id.live_gift_iv);
        ImageLoadUtils.loadDefaultImage(mContext, StringUtils.toAbsoluteUrl(item.getImage()), picIv);

       EditText editText = helper.getView(R.id.ed_tv_number);
        // A recycled view still holds the watcher from its last item. Without removing it, typing
        // here would also overwrite that older item's number.
        Object oldWatcher = editText.getTag(R.id.ed_tv_number);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // The text is set before the new watcher is attached, so this programmatic setText does
        // not write back into the item.
        editText.setText(String.valueOf(item.getNumber()));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                String said = s.toString();
                // Only non-empty, all-digit text updates the item. For example, "12" sets the
                // number to 12, while "" or "1a" leaves the previous number unchanged.
                if(StringUtils.isNotEmpty(said)&&StringUtils.isDigits(said)){
                    item.setNumber(Integer.valueOf(said));
                }

            }
        };
        editText.addTextChangedListener(watcher);
        // The watcher is stored under the field's own id as the tag key, so the next bind can find
        // and remove it.
        editText.setTag(R.id.ed_tv_number, watcher);
        helper.addOnClickListener(R.id.jian).addOnClickListener(R.id.jia).addOnClickListener(R.id.exchange);
    }
}
