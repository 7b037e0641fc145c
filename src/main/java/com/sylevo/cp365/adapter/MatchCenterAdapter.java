/*
 * Lists competitions with an icon and a name, and opens the detail screen when a row is tapped.
 * Each tap builds an Intent for MatchDetailActivity carrying the match's id, name, lei and url as
 * extras under those same keys, so the detail screen has to read those keys.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.MatchCenter;
import com.sylevo.cp365.lottery.ImageLoader;
import com.sylevo.cp365.ui.activity.MatchDetailActivity;

import java.util.List;

public class MatchCenterAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MatchCenter> matches;
    public MatchCenterAdapter(Context context,List<MatchCenter> matches){
        this.context=context;
        this.matches=matches;
    }
    public MatchHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_rv_matchcenter,parent,false);
        return new MatchHolder(itemView);
    }

    public void bindHolder(MatchHolder holder, int position) {
        final MatchCenter match =matches.get(position);
        // Loads the match image URL into the icon, with default_match as the drawable argument and
        // -1 as the last argument.
        ImageLoader.loadImage(context,match.getUrl(),holder.iconView, R.drawable.default_match,-1);
        holder.nameView.setText(match.getName());
        // The listener is replaced on each bind and captures this row's MatchCenter object, so a
        // recycled holder opens the match it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, MatchDetailActivity.class);
                intent.putExtra("id",match.getId());
                intent.putExtra("name",match.getName());
                intent.putExtra("lei",match.getLei());
                intent.putExtra("url",match.getUrl());
                // The screen is launched with the context passed to the constructor, not the
                // clicked view's context.
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MatchHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public static class MatchHolder extends RecyclerView.ViewHolder{
        ImageView iconView;
        TextView nameView;
        public MatchHolder(View itemView) {
            super(itemView);
            iconView=(ImageView)itemView.findViewById(R.id.img_item_icon);
            nameView=(TextView)itemView.findViewById(R.id.tv_item_name);
        }

    }
}
