package com.zentarex.control;

/**
 * 对话框按钮的回调。The dialogs report OK as 0 and Cancel as -1 (other values come from the
 * dialog that sends them, with any extra values after it). Returning true closes the dialog,
 * false keeps it open.
 */
public interface DialogCallback {

	boolean onButtonClick(int which, Object... args);
}
