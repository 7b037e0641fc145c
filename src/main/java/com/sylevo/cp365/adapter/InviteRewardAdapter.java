/*
 * Shows invite rewards, one row per entry giving the invitee name, reward amount and invite date
 * from the list passed to the constructor. onCreateViewHolder and onBindViewHolder only delegate
 * to createHolder and bindHolder.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.ReceiveHome;

import java.util.List;

public class InviteRewardAdapter extends RecyclerView.Adapter{

    private List<ReceiveHome.InviteListEntity> invites;
    private Context context;
    public InviteRewardAdapter(List<ReceiveHome.InviteListEntity>invites,Context context){
        this.invites=invites;
        this.context=context;
    }
    public RewardHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's. attachToRoot is false
        // because RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_reward,parent,false);
        return new RewardHolder(itemView);
    }

    /**
     * The list is read at bind time, so changes to it appear only after the caller notifies the
     * adapter.
     */
    public void bindHolder(RewardHolder holder, int position) {
        ReceiveHome.InviteListEntity inviteListEntity=invites.get(position);
        holder.nameView.setText(inviteListEntity.getName());
        holder.amountView.setText(inviteListEntity.getAmount());
        holder.dateView.setText(inviteListEntity.getInviteDate());
    }

    @Override
    public int getItemCount() {
        return invites.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RewardHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public static class RewardHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        TextView amountView;
        TextView dateView;
        public RewardHolder(View itemView) {
            super(itemView);
            // In bindHolder, tv1, tv2 and tv3 receive the name, amount and date in that order.
            nameView=(TextView)itemView.findViewById(R.id.tv1);
            amountView=(TextView)itemView.findViewById(R.id.tv2);
            dateView=(TextView)itemView.findViewById(R.id.tv3);
        }
    }
}
