/*
 * Shows a season schedule as an expandable list, with one group per round and one child row per
 * match in that round. Round lists are keyed by group position in a SparseArray, while the group
 * count is set on its own through setGroupCount, so callers keep the two in step. Group and child
 * views are reused through holders stored in the view tag. A child row splits the match's date
 * string into a short date and a time, then shows either a score or a placeholder background
 * depending on whether a result exists.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.Schedule;
import com.zentarex.common.util.CommonHelper;
import com.zentarex.common.util.StringUtils;

import java.util.List;

public class ScheduleExpandAdapter extends BaseExpandableListAdapter {
    /**
     * Starts at 0, so no group appears until setGroupCount is called.
     */
    private int groupCount = 0;
    private SparseArray<List<Schedule.LunEntity>> data;
    private Context context;
    CommonHelper commonHelper;

    public ScheduleExpandAdapter(SparseArray<List<Schedule.LunEntity>> data, Context context) {
        this.data = data;
        this.context = context;
        commonHelper = new CommonHelper();
    }

    /**
     * Neither setter notifies observers, so the caller calls notifyDataSetChanged afterwards for
     * the list to redraw.
     */
    public void setGroupCount(int count) {
        groupCount = count;
    }

    public void setData(SparseArray<List<Schedule.LunEntity>> data) {
        this.data = data;
    }

    @Override
    public int getGroupCount() {
        return groupCount;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group position below groupCount needs a non-null list in data, since
        // SparseArray.get returns null for a missing key.
        return data.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group object is its position boxed as an Integer. Group and child ids are plain
        // positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_matchdetail_expand, parent,false);
            holder = new GroupViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.matchdetail_tv_groupitem);
            holder.arrow = (ImageView) convertView.findViewById(R.id.matchdetail_img_groupitem);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The round number is 1-based, so group position 0 is titled 第1轮.
        holder.title.setText("第" + (groupPosition + 1) + "轮");
        // The arrow drawable is set on every bind, because a reused view may come from a group
        // with the other expansion state.
        holder.arrow.setBackgroundResource(isExpanded ? R.drawable.ic_matchdetail_arrow_up : R.drawable.ic_football_issue_down);
        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_newmatchdetail, parent, false);

            holder = new ChildViewHolder();
            holder.date = (TextView) convertView.findViewById(R.id.luncichild_tv_date);
            holder.time = (TextView) convertView.findViewById(R.id.luncichild_tv_dates);
            holder.hostName = (TextView) convertView.findViewById(R.id.luncichild_tv_host);
            holder.guestName = (TextView) convertView.findViewById(R.id.luncichild_tv_guest);
            holder.score = (TextView) convertView.findViewById(R.id.luncichild_tv_score);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // A group with no list returns the row without rebinding it.
        if (null != data.get(groupPosition)) {
            Schedule.LunEntity entity = data.get(groupPosition).get(childPosition);
            String matchDate = entity.getMatch_date();
            StringBuilder dateBuilder = new StringBuilder();
            StringBuilder timeBuilder = new StringBuilder();
            // Date part after the first '-', time part up to the last ':'
            String[] spDate = matchDate.split(" ");
            // For a value shaped "aaaa-bb-cc dd:ee:ff", the date text becomes "bb-cc" and the time
            // text "dd:ee". A value without a space leaves both texts empty.
            if (spDate.length > 1) {
                dateBuilder.append(spDate[0].substring(spDate[0].indexOf("-") + 1));
                timeBuilder.append(spDate[1].substring(0, spDate[1].lastIndexOf(":")));
            }

            holder.date.setText(dateBuilder.toString());
            holder.time.setText(timeBuilder.toString());
            holder.hostName.setText(entity.getHost_name());
            holder.guestName.setText(entity.getGuest_name());
            holder.score.setText(entity.getHost_goal() + ":" + entity.getHost_goal());
            // A non-empty result shows host and guest goals joined by "-" with no background.
            // Otherwise the text is cleared and the placeholder drawable is shown.
            if (!StringUtils.isEmpty((Object) entity.getResult())) {
                holder.score.setText(entity.getHost_goal() + "-" + entity.getGuest_goal());
                // The background is cleared explicitly because a recycled row may still carry the
                // placeholder drawable.
                holder.score.setBackgroundDrawable(null);
            } else {
                holder.score.setText("");
                holder.score.setBackgroundResource(R.drawable.matchvs);
            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows take selection and child-click events.
        return true;
    }

    public static class GroupViewHolder {
        TextView title;
        ImageView arrow;
    }

    public static class ChildViewHolder {
        TextView date;
        TextView time;
        TextView hostName;
        TextView guestName;
        TextView score;
    }

}
