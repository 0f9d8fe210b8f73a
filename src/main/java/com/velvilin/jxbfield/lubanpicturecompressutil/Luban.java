/*
 * Compresses one photo per instance, configured through the chained setters before launch().
 * launch() runs compress() on a static single-thread executor shared by every Luban instance, so
 * jobs run one after another in launch order. The outcome is posted to the main looper, either
 * onSuccess with the written file or onError with a message. compress() decodes with a
 * power-of-two sample size and applies the EXIF rotation and a final scale in one matrix. It then
 * draws the watermark if one is given and writes the JPEG, recycling intermediate bitmaps on the
 * way.
 */
package com.velvilin.jxbfield.lubanpicturecompressutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片压缩：按拍摄方向摆正，长边缩到不超过 1600 像素，可在左下角加水印文字，
 * 以 JPEG 质量 70 写到目标文件。在后台线程压缩，结果回到主线程
 * 用法：Luban.get(context).load(file).targetFilePath(path).addWaterMark(text).setCompressListener(l).launch()
 */
public class Luban {

    private static final int MAX_SIDE = 1600;
    private static final int QUALITY = 70;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private File mSource;
    private String mTargetPath;
    private String mWaterMark;
    private OnCompressListener mListener;

    private Luban(Context context) {
    }

    public static Luban get(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        mSource = file;
        return this;
    }

    public Luban targetFilePath(String path) {
        mTargetPath = path;
        return this;
    }

    /**
     * 水印文字，可多行（以换行分隔）
     */
    public Luban addWaterMark(String text) {
        mWaterMark = text;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    public void launch() {
        final Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                final File result = compress();
                handler.post(() -> {
                    if (mListener != null) {
                        mListener.onSuccess(result);
                    }
                });
            } catch (final Exception e) {
                handler.post(() -> {
                    if (mListener != null) {
                        // A null message falls back to the exception's toString, so onError is not
                        // given null.
                        mListener.onError(e.getMessage() == null ? e.toString() : e.getMessage());
                    }
                });
            }
        });
    }

    private File compress() throws IOException {
        // A null, missing or zero-length source, or an empty target path, reaches onError through
        // the thrown IOException.
        if (mSource == null || !mSource.exists() || mSource.length() == 0) {
            throw new IOException("图片不存在");
        }
        if (TextUtils.isEmpty(mTargetPath)) {
            throw new IOException("没有压缩后的保存路径");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mSource.getAbsolutePath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles the sample size while halving still leaves at least 1600 px. A 4000 px long side
        // passes at 2000 and stops at 1000, so sampleSize is 2; 3000 px gives 1. If reading the
        // bounds failed, the sizes are -1, the loop never runs, and the null decode below throws.
        while (longSide / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(mSource.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("图片无法解码");
        }

        Matrix matrix = new Matrix();
        int degree = readDegree(mSource.getAbsolutePath());
        if (degree != 0) {
            matrix.postRotate(degree);
        }
        // Rotation is by multiples of 90°, so the long side is the same before and after it.
        // Continuing the 4000 px case, the 2000 px decode is scaled by 0.8 to 1600; a 1600 px
        // image is not scaled.
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            float scale = (float) MAX_SIDE / side;
            matrix.postScale(scale, scale);
        }
        if (!matrix.isIdentity()) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap may return the same object, and recycling it then would destroy the
            // result.
            if (transformed != bitmap) {
                bitmap.recycle();
            }
            bitmap = transformed;
        }
        if (!TextUtils.isEmpty(mWaterMark)) {
            bitmap = drawWaterMark(bitmap, mWaterMark);
        }

        File target = new File(mTargetPath);
        if (target.getParentFile() != null && !target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        // The finally block recycles the bitmap whether or not writing succeeds, and
        // try-with-resources closes the stream.
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }

    private static int readDegree(String path) {
        try {
            // Only the three plain rotations map to degrees; mirrored or transposed orientations
            // and unreadable EXIF give 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 白字黑影，左下角逐行绘制
     */
    private static Bitmap drawWaterMark(Bitmap source, String text) {
        // Canvas needs a mutable bitmap, so an immutable one is copied and the original recycled.
        Bitmap bitmap = source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (bitmap != source) {
            source.recycle();
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // Text size is width/28 with a floor of 12: a width of 1600 px gives about 57, and 280 px
        // gives 10, which is raised to 12.
        float textSize = Math.max(bitmap.getWidth() / 28f, 12f);
        paint.setTextSize(textSize);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        String[] lines = text.split("\n");
        float margin = textSize / 2;
        float y = bitmap.getHeight() - margin - (lines.length - 1) * textSize * 1.3f;
        for (String line : lines) {
            canvas.drawText(line, margin, y, paint);
            y += textSize * 1.3f;
        }
        return bitmap;
    }
}
