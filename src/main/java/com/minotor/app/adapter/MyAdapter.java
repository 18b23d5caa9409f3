/*
 * Builds a random batch of numbered text labels and shows each one as a row that toasts its label
 * when tapped. refresh raises a counter, empties the list and builds a new batch, so every label
 * reads counter-index.
 */
package com.minotor.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.minotor.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.TitleViewHolder> {
    // 列表项文本（静态，所有实例共享）
    private static List<String> itemTexts = new ArrayList<>();
    // 标记页面刷新的次数
    private static int refreshCount = 0;
    private Random random = new Random();

    private void generateItems() {
        // 随机生成 0 到 69 个条目
        int count = random.nextInt(70);
        // Starts at 1, so a count of 0 adds nothing, and a count of 3 after two refreshes adds
        // 2-1, 2-2 and 2-3.
        for (int i = 1; i <= count; i++) {
            itemTexts.add(refreshCount + "-" + i);
        }
    }

    public MyAdapter() {
        generateItems();
    }


    @Override
    public void onBindViewHolder(final TitleViewHolder holder, final int position) {
        // The text is captured at bind time, so the click listener toasts the label of the row it
        // was bound to.
        final String text = itemTexts.get(position);
        holder.titleView.setText(text);
        // 设置item的点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(v.getContext(), "item" + text + " 被点击了", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemTexts.size();
    }

    @Override
    public TitleViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item, parent, false);
        // 返回一个view holder
        return new TitleViewHolder(view);
    }

    /**
     * 刷新
     */
    public void refresh() {
        refreshCount++;
        // Cleared after the increment, so every label in the new batch carries the new counter
        // value.
        itemTexts.clear();
        generateItems();
    }


    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
