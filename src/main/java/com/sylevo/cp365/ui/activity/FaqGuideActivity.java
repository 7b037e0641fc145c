/*
 * Builds the FAQ screen's topic links from server data. loadGuideInfo fetches the sport guess info
 * and takes the comma-separated code string of the first data entry. For each code in order it
 * shows the TextView at the same index in views, sets its label and attaches a click that opens a
 * CustomWebActivity page titled "常见问题". The four views are filled by FaqGuideActivity_ViewBinding.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindViews;

import com.v1.guess.R;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.cp365.caibodata.SportGuessInfoData;
import com.sylevo.cp365.error.ErrorConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 常见问题
 *
 */
public class FaqGuideActivity extends BaseActivity {

    /**
     * Ordered tv_1 to tv_4; each code is placed in the view with the same index.
     */
    @BindViews({R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4})
    List<TextView> views;

    private void loadGuideInfo() {
        CrazyApi.getSportGuessInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<SportGuessInfoData>() {
                    @Override
                    public void accept(SportGuessInfoData guessInfoData) {
                        // Only response code "0000" with at least one data entry updates the
                        // views; anything else leaves the layout as it is.
                        if (guessInfoData != null && guessInfoData.getCode().equals("0000")) {
                            if (guessInfoData.getData().size() > 0) {
                                SportGuessInfoData.GuessInfoBean infoBean = guessInfoData.getData().get(0);
                                // Views follow the order of the string, not the code values; for
                                // example, "3,1" gives tv_1 the case "3" label and page and tv_2
                                // the case "1" ones.
                                String[] codes = infoBean.getCode().split(",");
                                for (int i = 0; i < codes.length; i++) {
                                    views.get(i).setVisibility(View.VISIBLE);
                                    // A code other than "1" to "4" still makes its view visible
                                    // but sets no text or click listener.
                                    switch (codes[i]) {
                                        case "1":
                                            views.get(i).setText("足球竞猜");
                                            views.get(i).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Intent intent = CustomWebActivity.createWebIntent(FaqGuideActivity.this, "http://news.portal.example/lottery/zqyx.shtml", "常见问题");
                                                    startActivity(intent);
                                                }
                                            });
                                            break;
                                        case "2":
                                            views.get(i).setText("快乐夺宝");
                                            views.get(i).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    startActivity(CustomWebActivity.createWebIntent(FaqGuideActivity.this, "http://www.sportsapp.example/xieyi/dbcjwt.html", "常见问题"));
                                                }
                                            });
                                            break;
                                        case "3":
                                            views.get(i).setText("金币赛马");
                                            views.get(i).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Intent intent = CustomWebActivity.createWebIntent(FaqGuideActivity.this, "http://news.portal.example/lottery/smc.shtml", "常见问题");
                                                    startActivity(intent);
                                                }
                                            });
                                            break;
                                        case "4":
                                            views.get(i).setText("步步为赢");
                                            views.get(i).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Uses the help URL that SportsWinActivity exposes
                                                    // instead of a literal.
                                                    startActivity(CustomWebActivity.createWebIntent(FaqGuideActivity.this, SportsWinActivity.helpUrl, "常见问题"));
                                                }
                                            });
                                            break;
                                    }

                                }
                            }
                        }
                    }
                }, new ErrorConsumer(FaqGuideActivity.this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_faqguide);
        setTitle("常见问题");
        // Called after setContentView so the request's results have the layout's views to update.
        loadGuideInfo();
    }
}
