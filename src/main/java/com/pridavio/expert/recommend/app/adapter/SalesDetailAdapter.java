/*
 * Shows sales records in an expandable list: each group is one entry of the list given at
 * construction, labelled by its month-day name, and its children are that entry's month-day
 * records. getChildView picks the row layout from the record's expert class code and, for class
 * "001", from its lottery class code and type info. The icon and second-line views are toggled
 * explicitly in each case for recycled rows. The sale amount and total amount are written for
 * every child regardless of class.
 */
package com.pridavio.expert.recommend.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavio.expert.recommend.app.R;
import com.pridavio.expert.recommend.app.model.SalesDetaliBean;

import java.util.ArrayList;

public class SalesDetailAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list is kept by reference; group and child counts are read from it on every
     * call.
     */
    private ArrayList<SalesDetaliBean.ResultEntity.DataEntity> groups;

    public SalesDetailAdapter(Context context, ArrayList<SalesDetaliBean.ResultEntity.DataEntity> groups) {
        this.groups = groups;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the child record at the same index that getChildView binds, from the group's
        // month-day list.
        return groups.get(groupPosition).getMonthDayData().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions within their group, and hasStableIds reports true for them.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so layout_* attributes on the item layout's root are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.item_exp_sales_child, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        SalesDetaliBean.ResultEntity.DataEntity.MonthDayDataEntity entity =
                groups.get(groupPosition)
                        .getMonthDayData().get(childPosition);
        // Class "002" records show the lottery class name with the issue number plus "期" and hide
        // every icon and the second match line.
        if ("002".equals(entity.getEXPERTS_CLASS_CODE())) {
            holder.typeText.setText(entity.getLOTTERY_CLASS_NAME());
            holder.dateText.setText(entity.getER_ISSUE()+"期");
            holder.dateText.setVisibility(View.VISIBLE);
            holder.typeSecondText.setVisibility(View.GONE);
            holder.lotteryClassIcon.setVisibility(View.GONE);
            holder.saleGodIcon.setVisibility(View.GONE);
            holder.basketballPlayTypeText.setVisibility(View.GONE);
        } else if ("001".equals(entity.getEXPERTS_CLASS_CODE())) {
            if ("-201".equals(entity.getLOTTERY_CLASS_CODE())) {         //判断是否为竞彩
                holder.typeSecondText.setVisibility(View.GONE);
                holder.dateText.setVisibility(View.GONE);
                holder.basketballPlayTypeText.setVisibility(View.GONE);
                holder.lotteryClassIcon.setVisibility(View.VISIBLE);
                holder.lotteryClassIcon.setImageResource(R.drawable.icon_sale_num_betting);
                holder.typeText.setText(entity.getHOME_NAME()+" VS "+entity.getAWAY_NAME());
            } else if ("201".equals(entity.getLOTTERY_CLASS_CODE())){  //判断是否为串关
                holder.dateText.setVisibility(View.GONE);
                holder.basketballPlayTypeText.setVisibility(View.GONE);
                holder.typeSecondText.setVisibility(View.VISIBLE);
                holder.typeSecondText.setText(entity.getHOME_NAME2()+" VS "+entity.getAWAY_NAME2());
                holder.lotteryClassIcon.setVisibility(View.VISIBLE);
                holder.lotteryClassIcon.setImageResource(R.drawable.icon_sale_num_bunch);
                holder.typeText.setText(entity.getHOME_NAME()+" VS "+entity.getAWAY_NAME());
            } else if ("202".equals(entity.getLOTTERY_CLASS_CODE())) { //判断是否为亚盘
                holder.dateText.setVisibility(View.GONE);
                holder.basketballPlayTypeText.setVisibility(View.GONE);
                holder.typeSecondText.setVisibility(View.GONE);
                holder.lotteryClassIcon.setVisibility(View.VISIBLE);
                holder.lotteryClassIcon.setImageResource(R.drawable.icon_asia);
                holder.typeText.setText(entity.getHOME_NAME()+" VS "+entity.getAWAY_NAME());
            } else if ("204".equals(entity.getLOTTERY_CLASS_CODE())){  //判断是否为篮彩
                // Unlike the other cases, the date line here is cleared but its visibility is not
                // changed.
                holder.dateText.setText("");
                holder.typeSecondText.setVisibility(View.GONE);
                holder.lotteryClassIcon.setVisibility(View.VISIBLE);
                holder.lotteryClassIcon.setImageResource(R.drawable.icon_sale_num_basketball);
                // The team order is away first, then home, the reverse of the other cases.
                holder.typeText.setText(entity.getAWAY_NAME()+" VS "+entity.getHOME_NAME());
                holder.basketballPlayTypeText.setVisibility(View.VISIBLE);
                // Play type "29" shows the HOSTRQ value bare in parentheses; any other play type
                // prefixes it with "主", e.g. "(主-3.5)".
                if ("29".equals(entity.getPLAY_TYPE_CODE())){
                    holder.basketballPlayTypeText.setText("("+entity.getHOSTRQ()+")");
                }else {
                    holder.basketballPlayTypeText.setText("(主"+entity.getHOSTRQ()+")");
                }
            }
            // Type info "1" to "4" each pick a different badge; any other value hides the badge.
            if ("1".equals(entity.getTYPE_INFO())){    //判断大神图标显示
                holder.saleGodIcon.setVisibility(View.VISIBLE);
                holder.saleGodIcon.setImageResource(R.drawable.icon_god_single);
            } else if ("2".equals(entity.getTYPE_INFO())){
                holder.saleGodIcon.setVisibility(View.VISIBLE);
                holder.saleGodIcon.setImageResource(R.drawable.icon_god_contract);
            } else if ("3".equals(entity.getTYPE_INFO())){
                holder.saleGodIcon.setVisibility(View.VISIBLE);
                holder.saleGodIcon.setImageResource(R.drawable.icon_god_one);
            } else if ("4".equals(entity.getTYPE_INFO())){
                holder.saleGodIcon.setVisibility(View.VISIBLE);
                holder.saleGodIcon.setImageResource(R.drawable.icon_god_two);
            } else {
                holder.saleGodIcon.setVisibility(View.GONE);
            }
        }
        // Numbers are converted with String.valueOf, so these two lines are written for every
        // child whatever its class code.
        holder.salesPriceText.setText(String.valueOf(entity.getAMOUNT()));
        holder.salesTotalText.setText(String.valueOf(entity.getALL_AMOUNT()));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null or empty group list gives zero children; otherwise the group's month-day list
        // size is used.
        return groups != null && !groups.isEmpty() ? groups.get(groupPosition).getMonthDayData().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null or empty group list yields zero groups, so no other position-based method is
        // called.
        return groups != null && !groups.isEmpty() ? groups.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_parent_expandable, parent, false);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // The group header shows only the month-day name; expansion state does not change the
        // header.
        groupViewHolder.parentText.setText(groups.get(groupPosition).getMonthDayName());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Returns true even though ids are positions, so the ids here are only stable while the
        // list is not reordered.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the header's single text view, looked up once when the header is inflated.
     */
    public static class GroupViewHolder {
        private TextView parentText;

        public GroupViewHolder(View view) {
            parentText = (TextView) view.findViewById(R.id.tv_parent);
        }
    }

    /**
     * Looks up all child-row views once in its constructor; the view ids come from the child item
     * layout.
     */
    private class ChildViewHolder {
        ImageView lotteryClassIcon;
        ImageView saleGodIcon;
        TextView typeText;
        TextView dateText;
        TextView salesPriceText;
        TextView salesTotalText;
        TextView typeSecondText;
        TextView basketballPlayTypeText;

        public ChildViewHolder(View view) {
            lotteryClassIcon = (ImageView) view.findViewById(R.id.iv_lottery_class);
            saleGodIcon = (ImageView) view.findViewById(R.id.iv_sale_god);
            typeText = (TextView) view.findViewById(R.id.tv_type);
            dateText = (TextView) view.findViewById(R.id.tv_date);
            salesPriceText = (TextView) view.findViewById(R.id.tv_sales_price);
            salesTotalText = (TextView) view.findViewById(R.id.tv_sales_total);
            typeSecondText = (TextView) view.findViewById(R.id.tv_type_second);
            basketballPlayTypeText = (TextView) view.findViewById(R.id.basketball_playType);
        }
    }
}
