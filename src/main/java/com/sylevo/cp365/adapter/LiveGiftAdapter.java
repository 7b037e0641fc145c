/*
 * Shows the live-room gift grid as a single-choice list. Each row binds the gift name, its price
 * with the 金币 suffix, a Glide-loaded icon and a selection mark taken from the gift's own selected
 * flag. Tapping a row clears every gift's flag, sets the tapped one, redraws the whole list and
 * then reports the position to an optional GiftSelectListener. The selection therefore lives in
 * the data objects, not in the adapter.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.v1.guess.R;
import com.sylevo.caibo.databinding.LiveGiftItemBinding;
import com.sylevo.cp365.caibodata.LiveGiftBean;
import com.valrovo.expert.binding2.BindingViewHolder;

import java.util.ArrayList;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class LiveGiftAdapter extends RecyclerView.Adapter {

    private ArrayList<LiveGiftBean.DataBean> gifts  = new ArrayList<>();
    private Context context;

    public void setListener(GiftSelectListener listener) {
        this.listener = listener;
    }

    private GiftSelectListener listener;

    public LiveGiftAdapter(Context context, ArrayList<LiveGiftBean.DataBean> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, so item counting tolerates a null list passed to the
        // constructor.
        return gifts != null && !gifts.isEmpty() ? gifts.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder is built through the static create method reached via GiftViewHolder, using
        // the gift item layout.
        return GiftViewHolder.create(parent, R.layout.live_gift_item_layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LiveGiftBean.DataBean dataBean = gifts.get(position);

        BindingViewHolder<LiveGiftItemBinding> giftViewHolder = (BindingViewHolder<LiveGiftItemBinding>) holder;
        giftViewHolder.binding.giftName.setText(dataBean.getGIFT_NAME());
        giftViewHolder.binding.giftPrice.setText(dataBean.getGIFT_PRICE() + "金币");
        // The default gift drawable shows while the icon loads, crossFade fades the loaded image
        // in, and DiskCacheStrategy.ALL keeps both the source and resized images in Glide's disk
        // cache.
        com.bumptech.glide.Glide.with(context).load(dataBean.getGIFT_LOGO_LOCATION()).crossFade().placeholder(R.drawable.icon_live_gift_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(giftViewHolder.binding.giftIcon);
        // Both branches set the mark's visibility, so a recycled holder never keeps another gift's
        // mark.
        if (dataBean.isSelected()) {
            giftViewHolder.binding.selectedMark.setVisibility(View.VISIBLE);
        } else {
            giftViewHolder.binding.selectedMark.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All flags are cleared first so that only the tapped gift ends up selected.
                // notifyDataSetChanged is needed because the previously marked row can be anywhere
                // in the list. The position used is the one captured when this row was bound.
                for (LiveGiftBean.DataBean d : gifts) {
                    d.setSelected(false);
                }
                gifts.get(position).setSelected(true);
                notifyDataSetChanged();

                // The listener is optional, and it is told only after the flags and views have
                // been updated.
                if (listener != null) {
                    listener.onGiftSelected(position);
                }
            }
        });
    }


    public interface GiftSelectListener {
        void onGiftSelected(int position);
    }


    static class GiftViewHolder extends BindingViewHolder<LiveGiftItemBinding> {

        protected GiftViewHolder() {
            super(null);
        }
    }
}
