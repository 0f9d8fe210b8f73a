/*
 * Exports every stored scan-code record to a text file in the download directory through
 * MyAsyncTask, then shows a toast with the outcome. doInBackground sorts the records by order id,
 * writes them grouped under order and product headers, and returns a status code that
 * onPostExecute maps to a message. The filePath field is set in the background step and read again
 * when the message is built.
 */
package com.velvilin.jxbfield.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velvilin.jxbfield.beans.LogisticsScanCodeBean;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BarcodeUtil {

    public static void exportBarcode(final Context context) {
        new MyAsyncTask<Void, Void, Integer>() {
            String filePath;
            // Status codes: 1 means no records, 2 a write error, 3 success, and 4 an empty path.
            @Override
            protected Integer doInBackground(Void... params) {
                List<LogisticsScanCodeBean> list = DaoHelper.locBarcodeDao().loadAll();
                if (FieldUtil.listIsNull(list)) {
                    return 1;
                } else {
                    // Sorting puts records with equal order ids next to each other, so each
                    // order's codes are written together.
                    exportSort(list);
                    try {
                        filePath = FileDirUtil.getFileDownLoadPath("barcode" + DateTimeUtil.getDateTime() + ".txt");

                        if (TextUtils.isEmpty(filePath)) {
                            return 4;
                        }
                        // The file is opened in append mode, so an existing file with the same
                        // name is extended rather than overwritten.
                        FileWriter mFileWriter = new FileWriter(filePath, true);
                        try {
                        String currentGuid = "";
                        for (LogisticsScanCodeBean bean : list) {
                            // A new header is written whenever the product id differs from the
                            // previous record's. For ids A, A, B this writes a header with the
                            // first code, appends the second code, then writes a second header
                            // with the third code.
                            if (!currentGuid.equals(bean.getGuid())) {
                                currentGuid = bean.getGuid();
                                mFileWriter.write("\n订单号：" + bean.getOrderId() + "\n商品Id：" + currentGuid + "\n" + bean.getBarCode() + ",");
                            } else {
                                mFileWriter.write(bean.getBarCode() + ",");
                            }
                        }
                        } finally {
                            mFileWriter.close();
                        }
                        return 3;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return 2;
                    }
                }
            }

            @Override
            protected void onPostExecute(Integer result) {
                if (result == 2) {
                    ToastUtil.show(context, "条码导出失败");
                } else if (result == 1) {
                    ToastUtil.show(context, "没有获取到条码数据");
                } else if (result == 4){
                    ToastUtil.show(context,"路径错误");
                }

                else {
                    // Reached for code 3, the only other value doInBackground returns.
                    ToastUtil.show(context, "导出成功," + filePath);
                }
            }
        }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static void exportSort(List<LogisticsScanCodeBean> list) {
        Collections.sort(list, new Comparator<LogisticsScanCodeBean>() {
            @Override
            public int compare(LogisticsScanCodeBean logisticsScanCodeBean, LogisticsScanCodeBean t1) {
                // The arguments are compared in reverse (t1 first), which gives descending order.
                return t1.getOrderId().compareTo(logisticsScanCodeBean.getOrderId());
            }
        });
    }
}
