/*
 * Shows province names, one TextView per row, and forwards row taps to an ItemClickCallback.
 * onCreateViewHolder and onBindViewHolder hand off to createHolder and bindHolder, which inflate
 * the row layout and fill it from the list.
 */
package com.sylevo.cp365.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.v1.guess.R;
import com.valrovo.corelib.customview.ItemClickCallback;

import java.util.ArrayList;

public class ProvinceAdapter extends RecyclerView.Adapter {
    ArrayList<String> items;
    ItemClickCallback clickListener;

    public ProvinceAdapter(ArrayList<String> items, ItemClickCallback clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    public ProvinceHolder createHolder(ViewGroup parent, int viewType) {
        return new ProvinceHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_treasureaddress_province, parent, false));
    }

    public void bindHolder(final ProvinceHolder holder, final int position) {
        // The click handler keeps the position it had at bind time, and the callback receives the
        // tapped view with that index. With no callback set, the tap is ignored.
        holder.tv_province.setText(items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onclick(v, position);
                }
            }
        });
    }


    static class ProvinceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.treasure_provinceitem_tv_provincename)
        TextView tv_province;

        public ProvinceHolder(View view) {
            super(view);
            // Fills tv_province from the row layout through this holder's binding class.
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public int getItemCount() {
        // The list is kept by reference, so the caller's later changes to it show up only after
        // the caller notifies the adapter.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ProvinceHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
