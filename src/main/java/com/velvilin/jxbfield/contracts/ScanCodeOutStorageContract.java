/*
 * Splits a barcode-scanning screen into a view and a presenter. The presenter takes scan results,
 * typed barcodes, item clicks and long clicks, and keeps the barcode list. It pushes that list to
 * the view through the adapter setters, counts, titles and toasts. The view exposes its check
 * boxes, adapter, order id, remark, entry flag and claim number. It also relays Activity results
 * and the save and restore callbacks, so the presenter's state can outlive recreation.
 */
package com.velvilin.jxbfield.contracts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.velvilin.jxbfield.adapter.LogisticsScanCodeAdapter;
import com.velvilin.jxbfield.beans.LogisticsScanCodeBean;

import java.util.List;

/**
 * Describe:扫码出库contract
 */

public interface ScanCodeOutStorageContract {
    /**
     * Several check boxes are handed over as live widgets (duoCB, customDuoCB, backDuoCB), so
     * callers read their checked state directly rather than through a boolean getter.
     */
    interface IScanCodeOutStorageView{

        /**
         * Overloads the no-argument duoCB() that returns the CheckBox; this one takes a visibility
         * int.
         */
        void duoCB(int visibility);

        /**
         * 将数据设置到适配器
         * @param list
         */
        void setAdapterData(List<LogisticsScanCodeBean> list);

        /**
         * 获取外勤订单号
         * @return
         */
        String waiQinOrderId();

        /**
         * 获取备注内容
         */
        String remark();

        void scanCodeCount(int count);

        void setSubmitBtnEnabled(boolean b);

        void allChooseCheckBox(boolean checked);

        CheckBox duoCB();

        void showToast(String message);

        /**
         * 扫码的声音
         */
        void playVoice();

        LogisticsScanCodeAdapter adapter();

        /**
         * 获取扫描类型：一直扫描
         */
        CheckBox customDuoCB();

        void inputBarcodeET(String obj);

        /**
         * Takes a CharSequence, so styled text can be passed through unchanged.
         */
        void scanCodeProductCount(CharSequence text);

        void setAdapterItem(LogisticsScanCodeBean event);

        void finishActivity(Intent data);

        void showChooseBarcodeCount(int size);

        void setAdapterUpdateData(List<LogisticsScanCodeBean> barcodeList);

        void distilleryDelBarcodeVisibility(int visibility);

        boolean getDistilleryDelBarcode();

        void title(String s);

        void productName(String productName, int inventory);

        void goneEditView();

        void notifyAdapter();

        CheckBox backDuoCB();

        void backDuoVisibility(int visibility);

        /**
         * 进入页面标识
         * @return
         */
        int enterFlag();

        /**
         * 退货单号
         * @return
         */
        int claimNo();

        /**
         * 显示"已选"的按钮
         * @param visibility
         */
        void toolbarRightTV(int visibility);
    }

    interface IScanCodeOutStoragePresenter{

        void allChooseBarcode(boolean checked);

        void cancelEditBarcode();

        void afterTextChanged(int type, String string);

        void delBarcode();

        void initData();

        /**
         * 扫描结果
         * @param result
         */
        void scanResult(String result);

        void onItemClick(View view,int position);

        boolean onItemLongClick(View v, RecyclerView.ViewHolder viewHolder, int position);

        void submitBarcode();

        void addDelFlag(int delFlag);

        void chooseItemCount(int size);

        void toggleScanProduct();

        void chooseScanType(CheckBox view);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * Takes the same Bundle as the Activity callback; the presenter must be called here and in
         * onRestoreInstanceState for its state to survive recreation.
         */
        void onSaveInstanceState(Bundle outState);

        void onRestoreInstanceState(Bundle savedInstanceState);
    }
}
