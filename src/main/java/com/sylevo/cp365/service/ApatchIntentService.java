/*
 * Checks the server for a hot-fix patch each time the service runs, and downloads and applies it
 * when needed. onHandleIntent gets patch data from dataApi.repairPatch and compares its version
 * key with the key saved in preferences under "APATCHVERSION". Depending on that comparison it
 * deletes old patch files, calls downloadPatch, or reapplies with no patch file. downloadPatch
 * writes the file, asks the application's patch manager to apply it and saves the new key. The
 * decision runs on the io scheduler because the download blocks. A true result is passed to the
 * main thread, where the app reinitializes patching.
 */
package com.sylevo.cp365.service;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.caibodata.ApatchData;
import com.sylevo.cp365.lottery.ImageFileUtil;

import okhttp3.Response;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 热修复
 */

public class ApatchIntentService extends BaseIntentService {

    public ApatchIntentService() {
        super("ApatchIntentService");
    }

    /**
     * Downloads the patch synchronously, so it must be called off the main thread; here it runs
     * inside the io-scheduled map. It returns true only after the file is written and the patch
     * applied. A non-successful HTTP status or an IOException returns false and leaves the stored
     * key unchanged.
     */
    public boolean downloadPatch(ApatchData data){
        boolean res = false;
        Request request = new Request.Builder()
                .url(data.downLoad_url)
                .build();
        try {
            Response response = new OkHttpClient().newCall(request).execute();
            if(!response.isSuccessful()){
                response.body().close();
                return false;
            }
            // The old patch file is removed before the new bytes are written, so a copy that fails
            // partway leaves a partial file or no file rather than the old patch.
            File file = ImageFileUtil.getPatchFile(this);
            if(file.exists()){
                file.delete();
            }
            FileUtils.copyInputStreamToFile(response.body().byteStream(),file);
            //热修复生效
            CaiboApp.getInstance().getPatchManager().applyPatch();
            // The key is saved only after the copy and apply succeed. A failed download therefore
            // keeps the keys different, and the next run tries again.
            saveVersion(data);
            res = true;
        } catch (IOException e) {
            res = false;
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 保存
     */
    public void saveVersion(ApatchData data){
        // The key is stored under the preference name "APATCHVERSION". onHandleIntent reads it
        // back with a default of "".
        PreferenceUtil.put(this,"APATCHVERSION",buildVersionKey(data));
    }

    @NonNull
    public String buildVersionKey(ApatchData data) {
        // Example: server version 3 gives "android_6.1-3". The part before "-" is later compared
        // with "android_6.1" to spot keys saved by a different app build.
        return "android_6.1-"+data.version;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // BaseIntentService.onHandleIntent does nothing. dataApi is already injected, because
        // IntentService runs onCreate before any intent is handled.
        super.onHandleIntent(intent);
        dataApi.repairPatch()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<ApatchData, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull ApatchData data)  {

                        // Null patch data yields false, so the main-thread consumer does nothing.
                        if(data != null){
                            String versionLocal = PreferenceUtil.get(ApatchIntentService.this,"APATCHVERSION","");
                            String serverVersionKey = buildVersionKey(data);
                            // Different keys, including the first run when the stored key is "",
                            // mean the server's patch state has not been handled yet.
                            if(!(serverVersionKey).equals(versionLocal)){//版本不同处理逻辑
                                //app版本不同,删除热修复包文件
                                String[] localVersionArray = versionLocal.split("-");
                                if(!localVersionArray[0].equals("android_6.1")){
                                    File file = ImageFileUtil.getLegacyPatchFile(ApatchIntentService.this);
                                    if(file.exists()){
                                        try {
                                            FileUtils.forceDelete(file);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    saveVersion(data);
                                }
                                // A non-empty URL means there is a patch to fetch. A successful
                                // download returns true so the main thread reinitializes patching.
                                if(!TextUtils.isEmpty(data.downLoad_url)){
                                    boolean needReboot = downloadPatch(data);
                                    if(needReboot)return true;
                                }else {
                                    // With an empty URL, the key is not saved unless the prefix
                                    // check above did it, so this cleanup repeats on later runs
                                    // while the keys still differ.
                                    File file = ImageFileUtil.getPatchFile(ApatchIntentService.this);
                                    if(file.exists()){
                                        file.delete();
                                    }
                                    //如果什么文件都不存在,调用热修复生效消灭补丁
                                    CaiboApp.getInstance().getPatchManager().applyPatch();
                                }
                            }else {
                                //判断文件是否存在,如果不存在再次下载
                                if(!TextUtils.isEmpty(data.downLoad_url)){
                                    // Keys match, so the patch was handled before. It is fetched
                                    // again only if the URL is set and the patch file has been
                                    // removed from disk.
                                    File patchFile = ImageFileUtil.getPatchFile(ApatchIntentService.this);
                                    if(!patchFile.exists()){
                                        boolean needReboot = downloadPatch(data);
                                        if(needReboot)return true;
                                    }
                                }
                            }
                        }

                        // False means no new patch was written, so no reinitialization is needed.
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // This runs on the main thread after a successful download. Any exception
                        // from initPatch is printed and swallowed.
                        if(aBoolean){
                            try {
                                CaiboApp.getInstance().initPatch();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors from the request or from the map step are dropped, so a failed check
                    // simply waits for the next run.
                    @Override
                    public void accept(Throwable throwable)  {

                    }
                });


    }
}
