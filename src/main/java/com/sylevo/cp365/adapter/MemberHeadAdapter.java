/*
 * Shows the head icons of live-room members, loading each member's image URL into the bound icon
 * with a default header drawable as fallback. The row layout id is passed to BaseRecyclerAdapter,
 * and onBindItem fills the binding holders it receives.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;

import com.v1.guess.R;
import com.sylevo.caibo.databinding.LiveMemberHeadBinding;
import com.sylevo.cp365.caibodata.LiveMemberBean;
import com.sylevo.cp365.lottery.ImageLoader;
import com.valrovo.expert.binding2.BaseRecyclerAdapter;
import com.valrovo.expert.binding2.BindingViewHolder;

import java.util.ArrayList;

public class MemberHeadAdapter extends BaseRecyclerAdapter<LiveMemberHeadBinding> {

    private ArrayList<LiveMemberBean.DataListBean> members = new ArrayList<>();
    private Context context;

    public MemberHeadAdapter(Context context, ArrayList<LiveMemberBean.DataListBean> members) {
        super(R.layout.live_member_headicon_layout);
        this.context = context;
        this.members = members;

    }

    @Override
    protected void onBindItem(BindingViewHolder<LiveMemberHeadBinding> holder, int position) {
        LiveMemberBean.DataListBean dataListBean = members.get(position);
        ImageLoader.loadImage(context, dataListBean.getImageURL(), holder.binding.headIcon, R.drawable.sports_default_header_new, -1);
    }


    @Override
    public int getItemCount() {
        // Returns 0 when the list is null or empty.
        return members != null && !members.isEmpty() ? members.size() : 0;
    }
}
