package com.zentarex.control;

import java.util.ArrayList;

/**
 * The entries of an {@link ActionSheet}, in order.
 */
public class ActionItemList extends ArrayList<String> {

	public void addItem(String item) {
		add(item);
	}
}
