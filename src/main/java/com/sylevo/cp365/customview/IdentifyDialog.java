/*
 * A dialog that cannot be closed by touching outside it, with a single text action that forwards
 * to the VerifyCallback's onConfirm.
 */
package com.sylevo.cp365.customview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.callback.VerifyCallback;
import com.sylevo.cp365.error.CaiboApi;
import com.zentarex.control.BaseDialog;

public class IdentifyDialog extends BaseDialog {
    Context context4;
    VerifyCallback callback;

    TextView forceSubmitText;
    CaiboApi apiService;

    public IdentifyDialog(Context context,VerifyCallback callback) {
        super(context);
        this.context4=context;
        this.callback = callback;
        setCanceledOnTouchOutside(false);
        setContentLayout(R.layout.dialog_identify);
        // The content has to be set before findViews, because the view lookup needs the inflated
        // layout.
        setContentView(getContentView());

        apiService= CaiboApp.getInstance().getDataManager();

        findViews();
        bindListeners();
    }

    private void bindListeners(){
        forceSubmitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog does not dismiss itself here; closing it is left to the callback.
                callback.onConfirm();

            }
        });

    }

    private void findViews(){
        forceSubmitText=(TextView) findViewById(R.id.tv_force_submit);

    }


    @Override
    public void show() {
        super.show();
    }
}
