/*
 * Keeps one item view's icon and label in step with a selected flag, switching between two icon
 * resources and two label colours.
 */
package com.zentarex.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.v1.guess.R;

public class MissionItemView
{

    Context context;
    TextView label;
    ImageView icon;
    int normalIcon;
    int selectedIcon;
    boolean selected = false;
    View itemView;

    /**
     * Looks up the icon and label inside itemView by the given ids and applies the initial state
     * at once, so the view is consistent as soon as it is built.
     */
    public MissionItemView(Context context, View itemView, int iconId, int labelId, int normalIcon, int selectedIcon, boolean selected)
    {
        this.itemView = itemView;
        this.context = context;
        this.icon = (ImageView) this.itemView.findViewById(iconId);
        this.label = (TextView) this.itemView.findViewById(labelId);
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
        this.selected = selected;
        setSelected(this.selected);
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
        if (selected)
        {
            this.label.setTextColor(this.context.getResources().getColor(
                    R.color.mission_itemball_blue));
            this.icon.setImageResource(this.selectedIcon);
        }
        else
        {
            this.label.setTextColor(this.context.getResources().getColor(
                    R.color.text));
            this.icon.setImageResource(this.normalIcon);
        }
    }

}
