/*
 * Shows picked media in a three-column grid, with an add tile attached as the adapter's footer
 * that is kept only while fewer than picCount pictures are listed. Tapping a picture opens
 * PictureSelector's preview of the whole list at that position. Tapping delete removes the item,
 * reports its index through OnAddButtonClickListener and rechecks the add tile. setData replaces
 * the list and rechecks the tile, while setPicCount does not, so the count should be set before
 * setData.
 */
package com.minotor.app.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.minotor.app.R;
import com.minotor.app.base.MyViewHolder;

import java.util.List;

/**
 * 图片布局view
 */
public class ChoosePicRecyclerView extends RecyclerView implements BaseQuickAdapter.OnItemChildClickListener {
    public PicAdapter adapter;
    private OnAddButtonClickListener addButtonListener;
    private int picCount;
    private LayoutInflater inflater;
    private View addButton;

    public ChoosePicRecyclerView(Context context) {
        // Every constructor ends in the three-argument one, which runs initView.
        this(context, null);
    }

    private void initView(){
        setHasFixedSize(true);
        addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(getContext(), 2), false));
        setLayoutManager(new GridLayoutManager(getContext(), 3));
        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
        setAdapter(adapter = new PicAdapter(null));
        adapter.setOnItemChildClickListener(this);
        addAddButton();
    }

    private void addAddButton(){
        if (inflater == null)
            inflater = LayoutInflater.from(getContext());
        if (addButton == null)
            addButton = inflater.inflate(R.layout.pic_add,null);
        addButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (addButtonListener != null){
                        addButtonListener.onClick(view);
                    }
                }
            });
        adapter.addFooterView(addButton);
        // Lays the footer out as one grid cell after the pictures instead of a full-width row.
        adapter.setFooterViewAsFlow(true);
    }

    private void refreshAddButton(){
        // With picCount 9, eight pictures keep or restore the tile and nine remove it; if picCount
        // is left at 0, any setData removes it.
        if (picCount > adapter.getData().size()){
            // Prevents adding a second copy of the tile when it is already shown.
            if (adapter.getFooterLayoutCount() < 1){
                addAddButton();
            }
        }else {
            adapter.removeAllFooterView();
        }
    }

    public List <LocalMedia> getData(){
        return adapter.getData();
    }

    public void setData(List <LocalMedia> data){
        adapter.setNewData(data);
        refreshAddButton();
    }

    public ChoosePicRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChoosePicRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setOnAddButtonClick(OnAddButtonClickListener listener){
        this.addButtonListener = listener;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_picture){
            // The view's context must be an Activity for this cast.
            PictureSelector.create((Activity) getContext())
                    .themeStyle(R.style.picture_default_style)
                    .openExternalPreview(position,this.adapter.getData());
        }else if (view.getId() == R.id.iv_delete){
            // The item is removed before the listener is told, so getData inside onDelete already
            // lacks it.
            adapter.remove(position);
            addButtonListener.onDelete(position);
            refreshAddButton();
        }
    }

    public void setPicCount(int count){
        picCount = count;
    }

    public static class PicAdapter extends BaseQuickAdapter<LocalMedia, MyViewHolder> {
        PicAdapter(@Nullable List<LocalMedia> data) {
            super(R.layout.item_pic, data);
        }

        @Override
        protected void convert(MyViewHolder helper, LocalMedia item) {
            ImageView imageView = (ImageView) helper.getView(R.id.iv_picture);
            com.bumptech.glide.Glide.with(mContext).load(item.getPath()).into(imageView);
            // Registering these ids sends their clicks to onItemChildClick.
            helper.addOnClickListener(R.id.iv_picture).addOnClickListener(R.id.iv_delete);
        }
    }

    public interface OnAddButtonClickListener{
        void onClick(View view);
        /**
         * Receives the removed item's former adapter position.
         */
        void onDelete(int index);
    }
}
