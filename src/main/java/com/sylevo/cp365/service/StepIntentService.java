/*
 * Reconciles today's step count between the "unlogin" record and the signed-in user's record in
 * StepDao, and keeps the static StepCounter in step with them. For a signed-in user it uploads the
 * larger of the two counts, along with derived distance and calorie figures. When the server
 * accepts the upload, its step number becomes the value in StepCounter, is posted on EventBus as
 * an IdNamePair and is written back to the user's record. Records are keyed by owner and a
 * "yyyyMMdd" date string in the device's default time zone, so each day starts fresh.
 */
package com.sylevo.cp365.service;

import android.content.Intent;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.caibodata.Step;
import com.sylevo.cp365.caibodata.SyncStepInfo;
import com.sylevo.cp365.customview.StepCounter;
import com.sylevo.cp365.model.IdNamePair;
import com.sylevo.cp365.provider.StepDao;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class StepIntentService extends BaseIntentService {

    public StepIntentService() {
        super("step");
    }

    /**
     * 更新登录状态日常步数信息
     */
    private void updateDailySteps() {
        // Today's date string is the lookup key for both the unlogin record and the user's record.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String curDate = format.format(new Date());

        StepDao stepDao = StepDao.getInstance(this);
        // The unlogin record is read once, before the login check, and is used by both branches
        // and by the creation step below.
        final Step unloginStep = stepDao.getStep("unlogin", curDate);

        if(CaiboApp.getInstance().hasCurrentAccount()) {
            final String userName = CaiboApp.getInstance().getCurrentAccount().userName;
            final String userId= CaiboApp.getInstance().getCurrentAccount().userId;
            final Step step = stepDao.getStep(CaiboApp.getInstance().getCurrentAccount().userId, curDate);

            // There is no record for this user today, so one is seeded from the unlogin count and
            // uploaded. Distance, calories and open are sent as "0" on this first upload.
            if(step == null) {
                Step s = new Step();
                // Example: an unlogin count of 1200 seeds 1200, while a missing record or a count
                // of 0 or -5 seeds 0.
                int steps = (unloginStep == null || 0 >= unloginStep.getNumber()) ? 0
                        : unloginStep.getNumber();

                s.setNumber(steps);
                s.setDate(format.format(new Date()));
                s.setUserId(userId);

                StepCounter.stepCount = steps;
                StepDao.getInstance(this).insert(s);
                uploadSteps(userId, userName, steps, "0", "0", "0");
            } else {
                int steps = step.getNumber();
                //同一天有登录与未登录两条记录时,取步数较大者
                if (unloginStep != null && steps < unloginStep.getNumber()) {
                    steps = unloginStep.getNumber();
                }

                DecimalFormat df = new DecimalFormat("0.00");
                // Distance is 170 × steps × 0.45 / 100000, rounded to two decimals. Example: 10000
                // steps gives 1,700,000 × 0.45 / 100000 = 7.65, so "7.65".
                String amount = df.format(170 * steps * 0.45 / 100000);
                double distance = Double.parseDouble(amount);
                // Continuing the example: 50 × 7.65 = 382.50. That value is used only to derive
                // open, 382.5 / 9 = 42.5.
                String calories = df.format(50.0 * distance);
                double isOpen = Double.parseDouble(calories) / 9.0;
                // The uploaded calories are 7.65 × 60 × 1.036 = 475.524, sent as "475.52". Open is
                // truncated to 42 and formatted as "42.00".
                String carlorie = df.format(distance * 60 * 1.036);
                String open = df.format(Double.valueOf(isOpen).intValue());
                uploadSteps(userId, userName, steps, amount, carlorie, open);
            }
        }
        // The first run of the day creates a zero unlogin record and resets StepCounter, whether
        // or not a user is signed in.
        if(unloginStep == null) {
            Step step = new Step();
            step.setDate(curDate);
            step.setUserId("unlogin");
            step.setNumber(0);
            StepCounter.stepCount = 0;
            stepDao.insert(step);
        } else {
            // Only when signed out does StepCounter take the unlogin count. Signed-in paths set it
            // above or in the upload callback.
            if(!CaiboApp.getInstance().hasCurrentAccount()){
                StepCounter.stepCount = unloginStep.getNumber();
            }
        }
    }

    /**
     * 同步步数信息到服务器
     */
    private void uploadSteps(final String userId, String userName, int steps, String distance, String calories, String open) {
        // Nothing is sent without a signed-in account.
        if (CaiboApp.getInstance().hasCurrentAccount()) {
            dataApi.syncStepInfo(userId, userName, String.valueOf(steps), distance, calories, open)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<SyncStepInfo>() {
                        @Override
                        public void accept(SyncStepInfo stepInfo)  {
                            //同步成功后更新本地步数
                            if(stepInfo != null && "0000".equals(stepInfo.getCode())) {
                                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                                String curDate = format.format(new Date());
                                StepCounter.stepCount = Integer.parseInt(stepInfo.getData().getStepNum());
                                StepCounter.distanceText = stepInfo.getData().getAmount();
                                EventBus.getDefault().post(new IdNamePair(Integer.parseInt(stepInfo.getData().getStepNum()), stepInfo.getData().getAmount()));

                                if (CaiboApp.getInstance().getCurrentAccount() != null) {
                                    // This updates only an existing record for the account that is
                                    // current when the response arrives. The record was inserted
                                    // earlier by updateDailySteps for that day.
                                    Step step = StepDao.getInstance(StepIntentService.this).getStep(CaiboApp.getInstance().getCurrentAccount().userId, curDate);
                                    if (step != null) {
                                        step.setNumber(Integer.parseInt(stepInfo.getData().getStepNum()));
                                        step.setUserId(userId);
                                        step.setDate(format.format(new Date()));
                                        StepDao.getInstance(StepIntentService.this).update(step);
                                    }
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Upload errors are ignored, and StepCounter keeps the locally computed
                        // value.
                        @Override
                        public void accept(Throwable throwable)  {
                        }
                    });
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        // The super call does nothing. All of the work happens in updateDailySteps on the
        // IntentService worker thread.
        updateDailySteps();
    }
}
