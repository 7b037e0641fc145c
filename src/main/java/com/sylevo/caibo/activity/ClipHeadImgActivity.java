/*
 * Lets the user crop an image file whose path arrives in the "PATH" extra. onCreate binds the
 * buttons and the crop view. Each onStart decodes the file on an IO thread through Glide and
 * BitmapFactory, then hands the bitmap to the crop view on the main thread. onStop disposes that
 * load, so a result that arrives late is dropped. Clip saves the cropped image with ClipPathUtil
 * and finishes with RESULT_OK. Cancel finishes without setting a result, which the caller receives
 * as RESULT_CANCELED.
 */
package com.sylevo.caibo.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.clipimg.util.ClipPathUtil;
import com.clipimg.util.CropImageView;
import com.sylevo.caibo.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.ExecutionException;
import com.bumptech.glide.Glide;

public class ClipHeadImgActivity extends Activity implements View.OnClickListener{

    private Button clipButton;
    private Button cancelButton;
    private CropImageView cropView;
    private String imagePath;
    private Disposable loadDisposable;

    public void bindViews(){
        cancelButton = (Button) findViewById(R.id.clipimg_cancle);
        clipButton = (Button) findViewById(R.id.clipimg_clip);

        cancelButton.setOnClickListener(this);
        clipButton.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
        if(v.equals(cancelButton)){
            finish();
        }
        if(v.equals(clipButton)){
            // setResult must come before finish so the caller sees RESULT_OK.
            ClipPathUtil.saveImage(cropView.getCropImage());

            setResult(Activity.RESULT_OK);
            finish();
        }
	}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
     	super.onCreate(savedInstanceState);
		setContentView(R.layout.clipheadimg);
		bindViews();
        imagePath = getIntent().getStringExtra("PATH");
        cropView = (CropImageView) findViewById(R.id.clipimg);
        imagePath = getIntent().getStringExtra("PATH");


	}

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the image is decoded again each time the activity comes back
        // into view.
        loadDisposable = Observable.just(imagePath)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function() {
                    @Override
                    public Object apply(Object imagePath) throws Exception {
                        // If decodeBitmap returns null, RxJava 2 sends a NullPointerException to
                        // the error consumer below instead of emitting a value.
                        return decodeBitmap((String) imagePath);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        if(bitmap != null){
                            cropView.setDrawable(new BitmapDrawable(getResources(), bitmap), 300, 300);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    protected void onStop() {
        if (loadDisposable != null) {
            // Disposing before super.onStop keeps the callback from touching cropView after the
            // activity stops. The field is reset so the next onStart can start a fresh load.
            loadDisposable.dispose();
            loadDisposable = null;
        }
        super.onStop();
    }

    /**
     * Blocks on Glide's get, so it must run off the main thread, as the IO scheduler in onStart
     * ensures. It returns null when the wait is interrupted, the load fails, or BitmapFactory
     * cannot decode the file.
     */
    public Bitmap decodeBitmap(String imagePath){
        Bitmap bitmap = null;
        try {
            // 以原始尺寸取得图片文件
            File file = Glide.with(ClipHeadImgActivity.this).load(new File(imagePath)).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
