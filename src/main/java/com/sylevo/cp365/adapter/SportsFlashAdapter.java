/*
 * Shows sports flash news in one of three layouts per item: text, single picture, or multiple
 * pictures. getItemViewType maps each item's image_flag to a view type, and createHolder inflates
 * the matching layout through data binding. bindHolder passes the entity to the binding and
 * reports taps to an optional ItemClickListener with the row position.
 */
package com.sylevo.cp365.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.SportsHomeInfo;

import java.util.ArrayList;

public class SportsFlashAdapter extends RecyclerView.Adapter {

    private ArrayList<SportsHomeInfo.DataEntity> entities = new ArrayList<>();

    public SportsFlashAdapter(ArrayList<SportsHomeInfo.DataEntity> entities) {
        this.entities = entities;
    }

    private ItemClickListener itemClickListener;

    /**
     * View types 0, 1 and 2 select the text, picture and multi-image layouts; these are the only
     * values getItemViewType returns.
     */
    public DataBindingHolder createHolder(ViewGroup parent, int viewType) {

        android.databinding.ViewDataBinding binding = null;
        if (viewType == 0) {
            binding = android.databinding.DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_news_flash_text, parent, false);
        } else if (viewType == 1) {
            binding = android.databinding.DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_news_flash_pic, parent, false);
        } else if (viewType == 2) {
            binding = android.databinding.DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_news_flash_imgs, parent, false);
        }
        return new DataBindingHolder<>(binding);
    }

    public void bindHolder(DataBindingHolder holder, final int position) {
        SportsHomeInfo.DataEntity dataEntity = entities.get(position);
        // Passes the entity to the binding as variable id 5.
        holder.getBinding().setVariable(5, dataEntity);
        // The click handler captures the position at bind time and reports it only when a listener
        // has been set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setItemClickListener(ItemClickListener itemClick) {
        this.itemClickListener = itemClick;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list.
        return entities != null && !entities.isEmpty() ? entities.size() : 0;
    }

    /**
     * Flags "5" and "6" give type 2, flag "4" gives type 1, and any other value, including null,
     * gives type 0. For example, flag "6" selects the multi-image layout.
     */
    @Override
    public int getItemViewType(int position) {
        //   0--含连接tv    1--含图文    2-多图
        if ("5".equals(entities.get(position).getImage_flag()) ||
                "6".equals(entities.get(position).getImage_flag())) {
            return 2;
        } else if ("4".equals(entities.get(position).getImage_flag())) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((DataBindingHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
