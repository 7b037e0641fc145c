/*
 * Shows an account summary. onCreate sends one request built from the user name, login user id and
 * getClassName's value. A 1606 response fills five text views and adds a seven-point line chart.
 * Each chart entry is a "label|value" string that is split into chartLabels and chartValues before
 * a CaiJinBaoChartView, sized to the screen, is added to chart_ll. Two help icons open dialogs
 * with fixed texts.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.caibo.service.RequestSender;
import com.sylevo.net.request.ZhuihaoRequestFactory;
import com.sylevo.net.response.CaiJinBaoResult;
import com.zentarex.control.AlarmDialog;
import com.zentarex.control.DialogCallback;

import java.util.List;

public class CaiJinBaoBuyedActivity extends BaseActivity implements View.OnClickListener {
    float screenWidth, screenHeight;
    String historyProfit, preProfit, totalMoney, totalProfit, yesterdayProfit;
    TextView totalMoneyView, yesterdayProfitView, historyProfitView, totalProfitView, preProfitView;
    /**
     * The arrays have seven slots. Chart item i fills slot i, and a slot without an item keeps its
     * previous contents: a null label and a 0 value at first.
     */
    String[] chartLabels = new String[7];
    float[] chartValues = new float[7];
    String buyState;
    ImageView helpIcon, yesterdayHelpIcon;
    List<String> chartItems;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.caijinbao_no_buyed_layout);
        // Passed as a request parameter in loadData.
        buyState = getClassName();
        screenWidth = getScreenWidth();
        screenHeight = getScreenHeight();
        initTitleBar();
        initViews();
        // loadData ignores its argument and always sends 7 as the request's byte parameter.
        loadData(7);
        setInitialized(true);
    }

    /**
     * The y labels step by the data range from the minimum. For example, min 1.2 and max 1.5
     * (range 0.3) give about 0.9, 1.2, 1.5, 1.8, 2.1, 2.4, 2.7. Every successful response adds
     * another chart view to chart_ll.
     */
    private void drawChart() {
        parseData();
        float min = CaiJinBaoChartView.findMin(chartValues);
        float range = CaiJinBaoChartView.findMax(chartValues) - min;
        CaiJinBaoChartView chart = new CaiJinBaoChartView(
                activityContext);
        chart.setData(
                chartLabels,
                new String[] { String.valueOf(min - range), String.valueOf(min), String.valueOf(min + range),
                        String.valueOf(min + range * 2.0f), String.valueOf(min + range * 3.0f),
                        String.valueOf(min + range * 4.0f),
                        String.valueOf(min + range * 5.0f) }, chartValues,
                String.valueOf(chartValues[6]), screenWidth, screenHeight);
        ((LinearLayout) findViewById(R.id.chart_ll)).addView(chart);
    }

    private void parseData() {
        if (chartItems != null) {
            for (int i = 0; i < chartItems.size(); i++) {
                String item = chartItems.get(i);
                // "|" is escaped because split takes a regular expression; for example, "a|1.5"
                // gives label "a" and value 1.5. A value that is not a number throws
                // NumberFormatException here.
                String[] items = item.split("\\|");
                chartLabels[i] = items[0];
                chartValues[i] = Float.valueOf(items[1]).floatValue();
            }
        }
    }

    /**
     * Display size in pixels, passed to the chart as its drawing area.
     */
    private float getScreenHeight() {
        return getWindowManager().getDefaultDisplay().getHeight();
    }

    private float getScreenWidth() {
        return getWindowManager().getDefaultDisplay().getWidth();
    }

    private void initTitleBar() {
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        setRightButton((byte) 2, -1, null);
        setTitleText("365理财");
    }

    private void initViews() {

        // Called after the setRightButton call in initTitleBar. It passes the help icon and a
        // listener that opens CaiJinBaoQuestions.
        setRightButton((byte) 1, R.drawable.icon_caijinbao_problem, new QuestionsClickListener());
        helpIcon = (ImageView) findViewById(R.id.caijinbao_help);
        yesterdayHelpIcon = (ImageView) findViewById(R.id.caijinbao_yestday_help);
        totalMoneyView = (TextView) findViewById(R.id.total_money);
        preProfitView = (TextView) findViewById(R.id.pre_profit);
        yesterdayProfitView = (TextView) findViewById(R.id.yestday_profit);
        historyProfitView = (TextView) findViewById(R.id.history_profit);
        totalProfitView = (TextView) findViewById(R.id.total_profit);
        helpIcon.setOnClickListener(this);
        yesterdayHelpIcon.setOnClickListener(this);
    }

    @Override
    public void onRequestResult(int resultId, Message message) {
        switch (resultId) {
        case 1606:
            CaiJinBaoResult response = (CaiJinBaoResult) message.obj;
            // A null payload skips every update. The loading indicator is hidden after the switch
            // for every result id.
            if (response != null) {
                historyProfit = response.getHistoryProfit();
                preProfit = response.getPreProfit();
                totalMoney = response.getTotalMoney();
                totalProfit = response.getTotalProfit();
                chartItems = response.getChartItems();
                yesterdayProfit = response.getYesterdayProfit();
                totalMoneyView.setText(totalMoney);
                preProfitView.setText(preProfit);
                yesterdayProfitView.setText(yesterdayProfit);
                historyProfitView.setText(historyProfit);
                totalProfitView.setText(totalProfit);
                drawChart();
            }
            break;
        }
        hideLoadingLogo();
    }

    @Override
    public void onRequestResult(int resultId, Message message,
            boolean isNetworkError) {
        hideLoadingLogo();
    }

    @Override
    public void onSpecialMessage(int resultId, Message message) {

    }

    public void loadData(int type) {
        RequestSender.send(
                getListenerHandler(),
                ZhuihaoRequestFactory.createCaiJinBaoRequest(getUserName(), getLoginUserId(), buyState, (byte) 7));
    }

    private class QuestionsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(CaiJinBaoBuyedActivity.this,
                    CaiJinBaoQuestions.class);
            CaiJinBaoBuyedActivity.this.startActivity(intent);
        }
    }

    /**
     * Returns true for every button press; both help dialogs share this callback.
     */
    DialogCallback dialogCallback = new DialogCallback() {

        @Override
        public boolean onButtonClick(int resultId, Object... data) {
            return true;
        }

    };

    @Override
    public void onClick(View v) {
        // Each help icon opens a type 2 dialog with a fixed title and message, calling enableFlag
        // before show.
        if (v.equals(helpIcon)) {
            AlarmDialog dialog = new AlarmDialog(this,
                    2, dialogCallback, "", "");
            dialog.setTitle("提示");
            dialog.setMessage("总资产不包括彩金奖励");
            dialog.enableFlag();
            dialog.show();
        } else if (v.equals(yesterdayHelpIcon)) {
            AlarmDialog dialog = new AlarmDialog(this,
                    2, dialogCallback, "", "");
            dialog.setTitle("提示");
            dialog.setMessage("法定节假日不显示收益和收益率\n收益金额会在节假日过后的\n第一个工作日一并发放");
            dialog.enableFlag();
            dialog.show();
        }

    }
}
