/*
 * A black FrameLayout that paints a centred square scan frame with a caption below it, and hands a
 * code to its listener. onResume and restartPreviewAfterDelay each post readCode to the view's
 * message queue. readCode delivers a code only while the view is resumed and a listener is set,
 * and it clears the property first. setMediaResId selects a sound that plays on each delivery, and
 * toggleLight changes only the frame's colour.
 */
package com.velvilin.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.velvilin.zxing.utils.QRCodeUtil;

/**
 * The scanner view. The camera is a device: this stand-in has none and reads the code that the
 * system property "scanner.code" gives, once, each time the view is resumed or re-armed; it draws
 * the hint text and the scan frame.
 */
public class ScannerView extends FrameLayout {
    public static final String CODE_PROPERTY = "scanner.code";

    private OnScannerCompletionListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String drawText = "";
    private int mediaResId;
    private boolean resumed;
    private boolean light;

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; this turns drawing back on so the frame and caption
        // appear.
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
    }

    public void setLaserLineResId(int resId) {
    }

    public void setMediaResId(int resId) {
        mediaResId = resId;
    }

    public void setDrawText(String text, boolean bold, int textSize) {
        drawText = text;
        paint.setFakeBoldText(bold);
        paint.setTextSize(textSize);
        invalidate();
    }

    public void setDrawTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void toggleLight(boolean on) {
        light = on;
    }

    public void onResume() {
        resumed = true;
        post(this::readCode);
    }

    public void onPause() {
        // Only the flag changes here. A readCode that is already posted still runs, but returns at
        // its resumed check.
        resumed = false;
    }

    public void restartPreviewAfterDelay(long delayMs) {
        postDelayed(this::readCode, delayMs);
    }

    private void readCode() {
        String code = System.getProperty(CODE_PROPERTY);
        // Every early return leaves the property set. A code that arrives while the view is
        // paused, or before a listener is attached, is therefore read on the next resume or
        // re-arm.
        if (!resumed || code == null || code.isEmpty() || listener == null) return;
        // The property is cleared before the listener runs, so a later resume or re-arm does not
        // deliver the same code a second time.
        System.clearProperty(CODE_PROPERTY);
        if (mediaResId != 0) {
            MediaPlayer player = MediaPlayer.create(getContext(), mediaResId);
            if (player != null) {
                // Each player releases itself when its sound ends, so repeated scans do not keep
                // players open.
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            }
        }
        // The result is labelled QR_CODE and has no raw bytes or result points. The image passed
        // to the listener is drawn again from the text at 200 by 200, and it is null if encoding
        // fails.
        Result result = new Result(code, null, null, BarcodeFormat.QR_CODE);
        Bitmap barcode = QRCodeUtil.createQRImage(code, 200, 200);
        listener.OnScannerCompletion(result, ResultParser.parseResult(result), barcode);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The frame is a square two thirds the length of the shorter side, centred in the view.
        // For example, a 900 by 1200 view gives size 600, left 150 and top 300.
        int size = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        Paint frame = new Paint();
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(4);
        frame.setColor(light ? Color.YELLOW : Color.GREEN);
        canvas.drawRect(left, top, left + size, top + size, frame);
        float textWidth = paint.measureText(drawText);
        // The caption is centred horizontally, with its baseline two text sizes below the frame's
        // bottom edge.
        canvas.drawText(drawText, (getWidth() - textWidth) / 2, top + size + paint.getTextSize() * 2, paint);
    }
}
