package com.ai.qibo.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.util.imagefactory.ImageFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Edits the picture at the "path" extra: it can be turned by quarter turns, and 完成 saves the
 * result as a new JPEG and returns its path in the "path" extra with RESULT_OK.
 */
public class ImageFactoryActivity extends BaseAppCompatActivity {

    private RotateFactory factory;

    public ImageFactoryActivity() {
        super(R.layout.activity_image_factory, true);
    }

    @Override
    protected void initHead() {
    }

    @Override
    protected void initContent() {
        factory = new RotateFactory(this, getWindow().getDecorView());
        factory.setBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
        findViewById(R.id.image_factory_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
    }

    private void done() {
        if (factory.bitmap == null) {
            showToast("图片异常");
            return;
        }
        File out = new File(getCacheDir(), "image_factory_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            factory.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            showToast("图片保存失败");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("path", out.getPath()));
        finish();
    }

    @Override
    protected void initLocation() {
    }

    @Override
    protected void initLogic() {
    }

    /**
     * The rotating page of the image factory.
     */
    static class RotateFactory extends ImageFactory {
        ImageView imageView;
        Bitmap bitmap;

        RotateFactory(ImageFactoryActivity activity, View contentRootView) {
            super(activity, contentRootView);
        }

        @Override
        public void initViews() {
            imageView = (ImageView) findViewById(R.id.image_factory_image);
        }

        @Override
        public void initEvents() {
            findViewById(R.id.image_factory_rotate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bitmap == null) return;
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    setBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
                }
            });
        }

        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            imageView.setImageBitmap(bitmap);
        }
    }
}
