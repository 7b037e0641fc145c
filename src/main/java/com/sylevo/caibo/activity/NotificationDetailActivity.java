/*
 * Shows one cached notification and lets the user delete it. onCreate reads the topicid and
 * list_type extras, sets up the toolbar and calls loadContent. loadContent reads the message from
 * CacheDao into a RichTextView whose link taps go to linkListener. The right button opens an
 * action sheet; choosing its single delete item sends a request with messageHandler as the reply
 * handler, and a success reply removes the cached copy and closes the screen.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.R;
import com.sylevo.caibo.database.CacheDao;
import com.sylevo.caibo.db.Mail;
import com.sylevo.caibo.service.RequestSender;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.zentarex.control.ActionItemList;
import com.zentarex.control.ActionSheet;
import com.zentarex.control.DialogCallback;
import com.zentarex.widget.RichTextView;
import com.zentarex.common.ErrorMessages;

public class NotificationDetailActivity extends BaseActivity implements View.OnClickListener {
    String topicId;
    byte listType;
    ActionItemList operationSheet;
    RichTextView contentView;

    /**
     * Type 1 drops the entity's first character and hands the rest to openTopicLink. Type 3 opens
     * the entity as a URI with ACTION_VIEW. Types 1 and 2 send a logged-out user to LoginActivity.
     * Every path returns false.
     */
    RichTextView.OnRichClickListener linkListener = new RichTextView.OnRichClickListener() {

        @Override
        public boolean onRichClick(View view, String entity, int type) {
            switch (type) {
                case 1:
                    if (!NotificationDetailActivity.this.isLoggedIn()) {

                        Intent intent = new Intent(NotificationDetailActivity.this, LoginActivity.class);
                        startActivity(intent);

                    } else {
                        String atText = entity.substring(1);
                        NotificationDetailActivity.this.openTopicLink(null, atText);
                    }
                    break;
                case 3:
                    Uri uri = Uri.parse(entity);
                    Intent web = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(web);
                    break;
                case 2:
                    if (!NotificationDetailActivity.this.isLoggedIn()) {

                        Intent intent = new Intent(NotificationDetailActivity.this, LoginActivity.class);
                        startActivity(intent);

                    } else {
                        String topicText = entity;
                        if (topicText.startsWith("#")) {
                            topicText = topicText.substring(1);
                        }
                        if (topicText.endsWith("#")) {
                            topicText = topicText.substring(0, topicText.length() - 1);
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    @Override
    public void onClick(View v) {
        if (v.equals(getRightButton())) {
            showOperationMenu();
        }
    }

    private void openTopicLink(String topicText, String inputAt) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notificationdetail);
        Bundle bundle = getIntent().getExtras();
        // Bundle.getByte gives 0 when list_type is absent; topicId and listType are the keys for
        // both the cache query and the later delete.
        topicId = bundle.getString("topicid");
        listType = bundle.getByte("list_type");
        initToolbar();
        loadContent();
    }

    private void initToolbar() {
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        setRightButton((byte) 0, R.string.delete, this);
        setTitleText("通知");
    }

    private void loadContent() {

        Account account = CaiboApp.getInstance().getCurrentAccount();

        contentView = (RichTextView) findViewById(R.id.notificationdetail_rtv_content);
        contentView.setClickResponse(true);
        contentView.setRichCheckListener(linkListener);

        // The Mail is read from the cursor before it is closed, so only item's fields are used
        // after this point.
        Cursor cursor = CacheDao.getInstance().queryTweets(this, account.userId, topicId, listType);
        Mail item = CacheDao.getInstance().readMail(cursor, null, false);
        cursor.close();
        contentView.setText(item.mContent);
    }

    private void showOperationMenu() {
        operationSheet = new ActionItemList();
        operationSheet.addItem(getString(R.string.delete));
        actionSheet = new ActionSheet(activityContext, operationSheet, menuListener);
        actionSheet.setSheetTitle("选择操作");
        actionSheet.show();
    }

    /**
     * params[0] carries the chosen item's index. Index 0 is the delete entry, the only item
     * showOperationMenu adds, and choosing it sends the delete request.
     */
    DialogCallback menuListener = new DialogCallback() {

        @Override
        public boolean onButtonClick(int type, Object... params) {
            // 4: an action item was chosen, 5: cancelled
            if (type == 4) {

                int id = Integer.parseInt(params[0].toString());
                switch (id) {
                    case 0:
                        RequestSender.getInstance().sendEndAccount(topicId, messageHandler);
                        NotificationDetailActivity.this.showToast("正在删除通知..");
                        actionSheet.dismiss();
                        break;
                    default:
                        break;
                }
            } else if (type == 5) {
                // Type 5 with index 0 only dismisses the sheet.
                int id = Integer.parseInt(params[0].toString());
                switch (id) {
                    case 0:
                        actionSheet.dismiss();
                        break;
                }
            }
            return true;
        }

    };

    @Override
    public void onSpecialMessage(int what, Message obj) {

    }

    @Override
    public void onRequestResult(int what, Message obj) {

    }

    @Override
    public void onRequestResult(int what, Message obj, boolean isFail) {

    }

    /**
     * Messages are ignored while the screen is not active, and any progress dialogs are closed
     * before the reply is inspected. Only type 0 is handled.
     */
    public ResultHandler messageHandler = new ResultHandler() {
        @Override
        public void handleMessage(Message msg) {
            if (active) {
                int type = msg.what;
                int subType = msg.arg1;
                dismissDialogs();

                if (type == 0) {
                    switch (subType) {
                        // 290: notification deleted
                        case 290:
                            String userId = CaiboApp.getInstance().getCurrentAccount().userId;
                            // Deletes by the same user, list type and topic ID that loadContent
                            // queried, so the cached row shown here is the one removed.
                            CacheDao.getInstance().deleteTweets(NotificationDetailActivity.this, userId, listType, topicId, null);

                            showToast("删除通知成功");
                            finish();
                            break;

                        default:
                            // A subType with no mapped message returns 0, so no toast appears.
                            int error = ErrorMessages.getMessageResId(subType);
                            if (error != 0) {

                                Toast.makeText(NotificationDetailActivity.this, error, Toast.LENGTH_LONG).show();
                            }
                            break;
                    }
                }
            }
        }
    };

}
