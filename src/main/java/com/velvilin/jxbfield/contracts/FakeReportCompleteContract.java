package com.velvilin.jxbfield.contracts;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velvilin.jxbfield.widget.SearchEditTextView;

/**
 * @Description: 假货上报完成contract
 */

public interface FakeReportCompleteContract {
    /**
     * The two EditTexts come first, then four ImageViews in a fixed order. Swapping two ImageView
     * arguments still compiles.
     */
    interface IFakeReportCompleteView{

        /**
         * 绑定view
         * @param remarkView
         * @param date
         * @param before
         * @param after
         * @param fakeProduct
         * @param delView
         */
        void bindView(EditText remarkView, EditText date, ImageView before, ImageView after,
                      ImageView fakeProduct,ImageView delView);
    }

    interface IFakeReportCompletePresenter{

        /**
         * 请求终端用户列表
         */
        void requestClient();

        /**
         * 显示上传状态
         * @param frameLayout
         * @param imageView
         */
        void showUploadStatus(FrameLayout frameLayout, ImageView imageView);

        /**
         * 上传图片
         * @param type 图片类型
         */
        void uploadPicture(int type);

        /**
         * 申请打开Camera权限
         * @param type
         */
        void requestTakePhotoPermission(int type);

        /**
         * 保存数据并上传服务器
         * @param remarkView
         * @param clientView
         */
        void saveDataAndComplete(EditText remarkView, SearchEditTextView clientView);

        void caculate(int type, String path);

        /**
         * This method is spelled ondestory and is not an Android lifecycle method. The host must
         * call it explicitly.
         */
        void ondestory();
    }
}
