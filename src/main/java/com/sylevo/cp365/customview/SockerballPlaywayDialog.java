/*
 * Shows a dialog fragment with a text block and a close button, and fills the text from a play-way
 * request started when the dialog is created. onCreateDialog inflates the layout and finds both
 * views before calling loadPlayway. loadPlayway runs the request on an IO thread and applies the
 * result on the main thread. The text is set only when the response is non-null with code "0000";
 * failures are logged and leave the text as inflated.
 */
package com.sylevo.cp365.customview;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.caibodata.LiveHorsePlayWayData;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SockerballPlaywayDialog extends DialogFragment {

    TextView playwayInfoView;
    ImageView closeView;

    public void loadPlayway(){
        // The request runs on Schedulers.io and delivers to the Android main thread, where
        // touching views is allowed; playwayInfoView must already be found, so this follows the
        // findViewById calls in onCreateDialog.
        CaiboApp.getInstance().getDataManager().getLiveHorsePlayWay("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LiveHorsePlayWayData>() {
                    @Override
                    public void accept(LiveHorsePlayWayData ret) {
                        if(ret!=null && ret.getCode().equals("0000")){
                            // The regex matches a literal backslash followed by n in the payload
                            // and turns each one into <br> before Html.fromHtml parses it, since
                            // HTML ignores plain line breaks.
                            playwayInfoView.setText(Html.fromHtml(ret.getData().replaceAll("\\\\n","<br>")));
                        }
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("SockerballPlaywayDialog", "loadPlayway failed", throwable);
                    }
                });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.CustomDialogStyle);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sockerballbet_playwayinfo,null,false);
        playwayInfoView = (TextView) view.findViewById(R.id.playwayinfo);
        closeView = (ImageView) view.findViewById(R.id.sockerballplayway_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        builder.setView(view);
        // The request starts here, before the dialog is shown, and the text updates in place when
        // it returns.
        loadPlayway();
        return builder.create();
    }
}
