/*
 * Builds a single-choice list of issues inside a dialog, checks the row equal to currentIssue, and
 * on a tap closes the dialog and hands the tapped issue string to the callback.
 */
package com.zentarex.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.v1.guess.R;
import com.zentarex.control.DialogCallback;

import java.util.List;

/**
 * 期号选择: the issues in a list with the current one checked. A tap reports (11, issue) and
 * closes the dialog.
 */
public class IssuePickerDialog extends android.app.Dialog {

	public static final int RESULT_ISSUE = 11;

	public IssuePickerDialog(Context context, final DialogCallback callback, final List<String> issues,
			String currentIssue) {
		super(context, R.style.noTitleDialog);
		ListView list = new ListView(context);
		list.setBackgroundColor(0xffffffff);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, issues));
		// A current issue missing from the list gives -1, and then no row is checked.
		int current = issues.indexOf(currentIssue);
		if (current >= 0) {
			list.setItemChecked(current, true);
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog is closed before the callback runs, so the callback may open another
				// dialog.
				dismiss();
				callback.onButtonClick(RESULT_ISSUE, issues.get(position));
			}
		});
		setContentView(list);
	}
}
