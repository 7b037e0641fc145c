/*
 * Builds the parlay picker from two string lists passed as fragment arguments, so the fragment
 * manager can recreate the dialog with the same content. The working selection lives in the
 * checked list: onCreate seeds it from the arguments, each checkbox adds or removes its own type,
 * and confirm reads it back through getSelectedInOrder. A recreated dialog starts again from the
 * selected argument. Confirm reaches the host only when the activity implements
 * OnChuanfaSelectListener.
 */
package com.sylevo.cp365.customview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.v1.guess.R;

import java.util.ArrayList;

/**
 * Multiple-choice dialog of the parlay types (串法) open for the picked matches, three to a row.
 * The types already chosen start checked. Confirm hands a new list of the checked types, in the
 * order offered, to the hosting activity (OnChuanfaSelectListener); cancel only closes.
 */
public class ChuanfaDialog extends DialogFragment {
    /**
     * The offered types in display order; onCreate sets this field, so onCreateDialog relies on
     * onCreate having run first.
     */
    private ArrayList<String> types;
    /**
     * The working selection, which may hold types in any order; getSelectedInOrder puts them back
     * in the offered order.
     */
    private final ArrayList<String> checked = new ArrayList<>();

    public static ChuanfaDialog newInstance(ArrayList<String> types, ArrayList<String> selected) {
        Bundle args = new Bundle();
        // Both lists are copied into the arguments, so later changes by the caller do not reach
        // the dialog.
        args.putStringArrayList("types", new ArrayList<>(types));
        args.putStringArrayList("selected", new ArrayList<>(selected));
        ChuanfaDialog dialog = new ChuanfaDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        types = getArguments().getStringArrayList("types");
        // Cleared first so that a second onCreate on the same instance does not add duplicate
        // entries.
        checked.clear();
        checked.addAll(getArguments().getStringArrayList("selected"));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("串法选择");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_chuanfa, null);
        LinearLayout container = (LinearLayout) view.findViewById(R.id.chuanfa_container);
        LinearLayout row = null;
        for (int i = 0; i < types.size(); i++) {
            // A new horizontal row starts with every third type, so 7 types give rows of 3, 3 and
            // 1.
            if (i % 3 == 0) {
                row = new LinearLayout(getActivity());
                row.setOrientation(LinearLayout.HORIZONTAL);
                container.addView(row);
            }
            final String type = types.get(i);
            CheckBox checkBox = new CheckBox(getActivity());
            checkBox.setText(type);
            checkBox.setChecked(checked.contains(type));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The contains check keeps checked free of duplicates when a seeded type
                        // is checked again.
                        if (!checked.contains(type)) {
                            checked.add(type);
                        }
                    } else {
                        checked.remove(type);
                    }
                }
            });
            // Zero width with weight 1 shares each row's width equally among its boxes, so a last
            // row with a single box spans the full width.
            row.addView(checkBox, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        builder.setView(view);
        builder.setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without this interface on the activity, the confirm tap only closes the dialog.
                if (getActivity() instanceof OnChuanfaSelectListener) {
                    ((OnChuanfaSelectListener) getActivity()).onChuanfaSelected(getSelectedInOrder());
                }
            }
        }).setNegativeButton(R.string.common_cancle, null);
        return builder.create();
    }

    /**
     * The checked types in the order they were offered.
     */
    ArrayList<String> getSelectedInOrder() {
        // Walking types instead of checked gives the offered order: types [2串1, 3串1, 4串1] with
        // checked [4串1, 2串1] return [2串1, 4串1].
        ArrayList<String> result = new ArrayList<>();
        for (String type : types) {
            if (checked.contains(type)) {
                result.add(type);
            }
        }
        return result;
    }

    /**
     * Implemented by the host activity to receive the confirmed list.
     */
    public interface OnChuanfaSelectListener {
        void onChuanfaSelected(ArrayList<String> chuanfaList);
    }

    /**
     * Implemented by the crazy-build home, whose guess page has no parlay picker.
     */
    public interface OnSelectListener {
    }
}
