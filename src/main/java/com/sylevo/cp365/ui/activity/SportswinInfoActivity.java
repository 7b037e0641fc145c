/*
 * Shows the step-card instructions fetched from the server for the current user. The text is shown
 * only when the reply code is "0000", with each "<br/>" turned into three line breaks for the
 * TextView. Errors go to ErrorConsumer.
 */
package com.sylevo.cp365.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.v1.guess.R;
import com.sylevo.caibo.databinding.SportswinInfoBinding;
import com.sylevo.cp365.caibodata.StepCardInfo;
import com.sylevo.cp365.error.ErrorConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SportswinInfoActivity extends BaseActivity{
    SportswinInfoBinding binding;
    /**
     * Kept so onDestroy can dispose the request. Otherwise a reply arriving after destruction
     * would still write into this activity's binding.
     */
    private Disposable infoDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sportswininfo);
        setTitle("使用说明");
        infoDisposable = dataService.getStepCardInfo(getCurrentUserId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StepCardInfo>() {
                    @Override
                    public void accept(StepCardInfo stepCardInfo) {
                        if(stepCardInfo != null && stepCardInfo.getCode().equals("0000")){
                            // On any other reply the TextView keeps its layout text.
                            binding.stepcardinfo.setText(stepCardInfo.getData().getInfo().replace("<br/>","\n\n\n"));
                        }

                    }
                },new ErrorConsumer(this));
    }

    @Override
    protected void onDestroy() {
        if (infoDisposable != null) {
            infoDisposable.dispose();
        }
        super.onDestroy();
    }
}
