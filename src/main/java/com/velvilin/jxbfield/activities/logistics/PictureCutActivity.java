/*
 * Lets the user pan and pinch-zoom a photo behind a fixed clip frame, then grabs the frame's
 * screen area. The grab is either saved and returned as a PNG path or decoded as a code. onCreate
 * reads photoPath and enterFlag and waits for the first layout, so initClipView knows the view
 * size before fitting the rotated bitmap to the frame. Touches change the shared matrix, and the
 * "完成" button crops via getBitmap. PicIdentifyAsyncTask opens ScanDetailActivity with the decoded
 * text, and a RESULT_OK from it finishes this screen.
 */
package com.velvilin.jxbfield.activities.logistics;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.Result;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.utils.BitmapUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.MyAsyncTask;
import com.velvilin.jxbfield.widget.ClipView;
import com.velvilin.zxing.decode.QRDecode;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.ByteArrayOutputStream;

public class PictureCutActivity extends BaseLogisticsActivity implements View.OnClickListener, View.OnTouchListener {
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV;

    private Bitmap bitmap;

    private ClipView clipview;

    @BindView(R.id.pic_original)
    ImageView imageView;

    /**
     * matrix is the live image transform. savedMatrix is its snapshot at gesture start, so each
     * move is applied to the snapshot instead of piling up.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();

    // 动作标志
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    /**
     * Gesture state: DRAG after ACTION_DOWN, ZOOM after a second finger lands far enough away,
     * NONE when any finger lifts.
     */
    private int mode = NONE;

    // 定义第一个按下的点,两只接触点的重点,以及出事的两指按下的距离
    private PointF start = new PointF();
    private PointF mid = new PointF();

    private float oldDist = 1f;

    String photoPath;

    public static final int SCAN_DETAIL_REQUEST_CODE = 100;

    private int enterFlag; // 1 返回裁剪后的图片路径，其他 识别二维码
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_cut);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText("图片编辑");
        mToolbarRightTV.setText("完成");
        mToolbarRightTV.setOnClickListener(this);
        mToolbarRightTV.setVisibility(View.VISIBLE);
        photoPath = getIntent().getStringExtra("photoPath");
        enterFlag = getIntent().getIntExtra("enterFlag", 0);
        imageView.setOnTouchListener(this);
        // The view's size and top are known only after layout. The listener removes itself so the
        // clip setup runs once.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                initClipView(imageView.getTop());
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.toolbar_right_tv:
                // The progress dialog is closed on every path: here on both save outcomes, or in
                // onPostExecute when decoding.
                showDialog(this);
                if (enterFlag == 1) {
                    // enterFlag 1 saves the crop under a generated .png name and returns it as
                    // "imagePath". An empty path means the save failed, and the screen stays open
                    // for another try.
                    String url = BitmapUtil.saveBitmap(getBitmap(), FieldUtil.getPictureName() + ".png");
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent();
                        intent.putExtra("imagePath", url);
                        cancelDialog();
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        cancelDialog();
                        Toast.makeText(this, "图片保存失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any other enterFlag decodes the crop off the main thread.
                    new PicIdentifyAsyncTask(getBitmap()).execute();
                }

                break;
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    private String getCodeType(String codeContent) {
        String codeType = null;

        // 长度为12且以B开头的视为条形码，其余按二维码处理
        if (codeContent.length() == 12 && codeContent.startsWith("B")) {
            codeType = "CODE_128";
        } else {
            codeType = "QR_CODE";
        }

        return codeType;
    }

    private void initClipView(int top) {

        int titleInt = (int) getResources().getDimension(R.dimen.dp_page_title);
        bitmap = BitmapUtil.rotatingPic(photoPath);

        clipview = new ClipView(this);
        // The clip view is sized to the image view plus one page-title height.
        clipview.setViewWidthHeight(imageView.getWidth(), imageView.getHeight() + titleInt);
        clipview.setCustomTopBarHeight(top);
        // Fitting waits until ClipView has drawn and knows its frame. The listener is removed at
        // once so later redraws don't refit the image.
        clipview.addOnDrawCompleteListener(new ClipView.OnDrawListenerComplete() {
            @Override
            public void onDrawCompelete() {
                clipview.removeOnDrawCompleteListener();
                int clipHeight = clipview.getClipHeight();
                int clipWidth = clipview.getClipWidth();
                int midX = clipview.getClipLeftMargin() + (clipWidth / 2);
                int midY = clipview.getClipTopMargin() + (clipHeight / 2);

                int imageWidth = bitmap.getWidth();
                int imageHeight = bitmap.getHeight();
                // 按裁剪框求缩放比例
                float scale = (clipWidth * 1.0f) / imageWidth;
                if (imageWidth > imageHeight) {
                    scale = (clipHeight * 1.0f) / imageHeight;
                }

                // 起始中心点
                float imageMidX = (imageWidth * scale) / 2;
                float imageMidY = clipview.getCustomTopBarHeight() + (imageHeight * scale) / 2;

                imageView.setScaleType(ImageView.ScaleType.MATRIX);

                // 缩放
                matrix.postScale(scale, scale);
                // 平移
                matrix.postTranslate(midX - imageMidX, midY - imageMidY);

                imageView.setImageMatrix(matrix);
                imageView.setImageBitmap(bitmap);
            }
        });
        addContentView(clipview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        // 通过与运算保留最后八位 MotionEvent.ACTION_MASK = 255
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 手指压下屏幕
            case MotionEvent.ACTION_DOWN:

                savedMatrix.set(matrix);
                // 设置初始点
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            // 手指在屏幕上移动，该事件会不断触发
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // 是一个手指拖动
                    matrix.set(savedMatrix);
                    // The offset is measured from the down point and applied to the snapshot. A 30
                    // px drag therefore moves the image 30 px, however many MOVE events arrive.
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM) {
                    // 两个手指滑动
                    float newDist = spacing(event);
                    // 两指之间的距离大于10才有效果
                    if (newDist > 10f) {
                        // 计算伸缩量
                        matrix.set(savedMatrix);
                        // 设置缩放变换
                        float tScale = newDist / oldDist;
                        // The scale is the ratio to the starting spread, applied around the
                        // initial midpoint. Spreading from 100 px to 150 px gives 1.5 times the
                        // size at pinch start.
                        matrix.postScale(tScale, tScale, mid.x, mid.y);
                    }
                }
                break;
            // 手指离开屏幕
            case MotionEvent.ACTION_UP:
                mode = NONE;
                break;
            // Lifting any finger ends the gesture. Dragging resumes only after a fresh
            // ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                //当屏幕上还有触点（手指），再有一个手指离开屏幕时，触发该事件
                mode = NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                //当屏幕上已经有触点（手指），再有一个手指压下屏幕时，触发该事件
                // 计算两个手指间的距离
                oldDist = spacing(event);
                // 两指之间距离大于10，才有效果，符合一般应用情况
                if (oldDist > 10f) {
                    // A second finger landing 10 px or closer is ignored, so the one-finger drag
                    // continues.
                    savedMatrix.set(matrix);
                    // 设置中点
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                break;

        }

        // The matrix is reapplied after every event, even when nothing changed.
        view.setImageMatrix(matrix);

        // Returning true consumes the event, so this view keeps receiving the MOVE and UP events
        // of the gesture.
        return true;
    }

    /**
     * 计算两个手指间的距离
     */
    private float spacing(MotionEvent event) {

        // Reads only the first two pointers; this is reached only in ZOOM mode or on POINTER_DOWN,
        // when at least two are down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 计算两个手指间的中点
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Requires clipview, so it must run after initClipView. The frame's top margin is below the
     * status bar, so the status bar height from the visible display frame is added to the crop's
     * top.
     */
    private Bitmap getBitmap() {
        // 获取整个view的截图，包括软件按钮，状态栏
        View v = this.getWindow().getDecorView();
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        // 获取状态栏高度
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        // 去除状态栏部分，截取裁剪框区域
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache(), clipview.getClipLeftMargin(), clipview.getClipTopMargin() + statusBarHeight, clipview.getClipWidth(),
                clipview.getClipHeight());
        v.destroyDrawingCache();
        return bitmap;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A confirmed result from the detail screen also closes this screen.
        if (requestCode == SCAN_DETAIL_REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the progress dialog if the screen is destroyed while a save or decode is still
        // pending.
        cancelDialog();
    }

    class PicIdentifyAsyncTask extends MyAsyncTask<Void, Void, String> {

        private final Bitmap cropped;

        PicIdentifyAsyncTask(Bitmap cropped) {
            this.cropped = cropped;
        }

        @Override
        protected String doInBackground(Void... params) {
            Bitmap bitmap = cropped;

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                    baos);

            // Decodes from the cropped bitmap itself. A null result means no code was found, and
            // the user is asked to retake the photo.
            Result result = QRDecode.decodeQR(bitmap);
            if (result != null) {
                return result.getText();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            cancelDialog();
            if (TextUtils.isEmpty(result)) {
                Toast.makeText(PictureCutActivity.this, "图片无法识别，请重新拍照",
                        Toast.LENGTH_SHORT).show();
            } else {
                Intent i = new Intent(PictureCutActivity.this,
                        ScanDetailActivity.class);
                i.putExtra("codedContent", result);
                // The code type is inferred from the decoded text by getCodeType.
                i.putExtra("codeType", getCodeType(result));
                startActivityForResult(i, SCAN_DETAIL_REQUEST_CODE);
            }
        }
    }

    /**
     * This and the lifecycle overrides below only wrap the super call in performance-tracing
     * hooks.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
