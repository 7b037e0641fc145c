/*
 * Lists merchants by name with a star rating rounded to halves. Tapping a row starts
 * StationInfoActivity with the merchant's getMusername() value.
 */
package com.sylevo.cp365.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.ShieldMerchantListData;
import com.sylevo.cp365.ui.activity.StationInfoActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ShieldMerchantAdapter extends RecyclerView.Adapter {
    ArrayList<ShieldMerchantListData.MerchantData> merchants;

    public ShieldMerchantAdapter(ArrayList<ShieldMerchantListData.MerchantData> merchants) {
        this.merchants = merchants;
    }

    public MerchantHolder createHolder(ViewGroup parent, int viewType) {
        return new MerchantHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shieldmerchant, parent, false));
    }

    public void bindHolder(MerchantHolder holder, int position) {
        final ShieldMerchantListData.MerchantData merchant = merchants.get(position);

        holder.tv_merchantname.setText(merchant.getMerchant_name());
        // The average is scaled by 10 and rounded to a whole number; the tens give the whole stars
        // and the units decide the half. For example, 3.76 becomes 38, and 8 is at least 5, so the
        // rating is 3.5 and numStars is 4. For 3.2 the value is 32, the rating 3.0 and numStars 3,
        // so numStars is the rating rounded up.
        DecimalFormat fnum = new DecimalFormat("##");
        int starlevel = Integer.parseInt(fnum.format(merchant.getAvgscore()*10f));
        float level = (float) ((starlevel%10)>=5?(starlevel/10+0.5):starlevel/10);
        holder.mRatingBar.setNumStars(starlevel%10>=5?(starlevel/10+1):(starlevel/10));
        holder.mRatingBar.setRating(level);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StationInfoActivity.start(v.getContext(),merchant.getMusername());
            }
        });
    }

    public static class MerchantHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shieldmerchant_item_ratingbar)
        RatingBar mRatingBar;
        @BindView(R.id.shieldmerchant_item_tv_name)
        TextView tv_merchantname;

        public MerchantHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        return merchants.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MerchantHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
