/*
 * Turns per-brand AI recognition results into a flat table of display rows comparing the
 * AI-recognized count with the actual count. setData rebuilds the row list from scratch. getCount,
 * getItem and getView read only that list, so the adapter shows nothing until setData runs. The
 * first row is a header whose texts are recolored in getView.
 */
package com.velvilin.jxbfield.adapter.visit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.visitingplan.AiRecognitionResultBean;

import java.util.ArrayList;
import java.util.List;

public class AiOneListViewAdapter extends BaseAdapter {

    private List<AiRecognitionResultBean.BrandListBean> recognitionResults;
    private Context context;
    /**
     * Flattened rows: index 0 is the header, then three rows per brand in the order face, shelf,
     * kind, so n brands give 1 + 3n rows, e.g. 2 brands give 7.
     */
    private List<DisPlayData> mDatas;

    public void setData(Context context, List<AiRecognitionResultBean.BrandListBean> recognitionResults) {
        this.context = context;
        this.recognitionResults = recognitionResults;
        // A new list is made on each call, so earlier rows never carry over; a null or empty input
        // leaves it empty, with no header row either.
        mDatas = new ArrayList<>();
        if (recognitionResults != null && recognitionResults.size() > 0) {
            DisPlayData displayData = new DisPlayData();
            displayData.setMaterialName("名称");
            displayData.setRecognitionNum("AI识别");
            displayData.setRealityNum("实际");
            mDatas.add(displayData);
            for (int i = 0; i < recognitionResults.size(); i++) {
                DisPlayData face = new DisPlayData();
                DisPlayData shelf = new DisPlayData();
                DisPlayData kind = new DisPlayData();

                String brandName = recognitionResults.get(i).getBrandName();
                int aiFaceNum = recognitionResults.get(i).getAiFaceNum();
                int faceNum = recognitionResults.get(i).getFaceNum();
                int aiShelfNum = recognitionResults.get(i).getAiShelfNum();
                int shelfNum = recognitionResults.get(i).getShelfNum();
                int aiKindNum = recognitionResults.get(i).getAiKindNum();
                int kindNum = recognitionResults.get(i).getKindNum();

                // Each label is the brand name plus a fixed suffix, and each count gets a unit
                // suffix appended, so an aiFaceNum of 8 shows as "8面".
                face.setMaterialName(brandName + "陈列面");
                face.setRecognitionNum(aiFaceNum + "面");
                face.setRealityNum(faceNum + "面");

                shelf.setMaterialName(brandName +"陈列架");
                shelf.setRecognitionNum(aiShelfNum +"个");
                shelf.setRealityNum(shelfNum +"个");

                kind.setMaterialName(brandName + "品项");
                kind.setRecognitionNum(aiKindNum + "个");
                kind.setRealityNum(kindNum + "个");

                mDatas.add(face);
                mDatas.add(shelf);
                mDatas.add(kind);
            }
        }

    }

    @Override
    public int getCount() {
        // The list is null only before the first setData, which makes the count 0.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call; the recycled view argument is not used.
        View itemView = View.inflate(context, R.layout.item_popupwindow_multiple_ailistview, null);
        TextView brandMaterialNameTv = (TextView) itemView.findViewById(R.id.brand_material_name_tv);
        TextView faceNumTv = (TextView) itemView.findViewById(R.id.face_num_tv);
        TextView faceRealityTv = (TextView) itemView.findViewById(R.id.face_reality_num_tv);

        brandMaterialNameTv.setText(mDatas.get(i).getMaterialName());
        faceNumTv.setText(mDatas.get(i).getRecognitionNum());
        faceRealityTv.setText(mDatas.get(i).getRealityNum());
        // Only the header row gets the middle2 text color, and the other rows keep the layout's
        // colors. Rows are never reused, so the other positions need no color reset.
        if (i == 0) {
            brandMaterialNameTv.setTextColor(context.getResources().getColor(R.color.middle2_text_color));
            faceNumTv.setTextColor(context.getResources().getColor(R.color.middle2_text_color));
            faceRealityTv.setTextColor(context.getResources().getColor(R.color.middle2_text_color));
        }
        return itemView;
    }

    /**
     * Holds one table row's three already-formatted strings: the label, the AI count and the
     * actual count.
     */
    public class DisPlayData {
        private String materialName;
        private String recognitionNum;
        private String realityNum;


        public String getMaterialName() {
            return materialName;
        }

        public void setMaterialName(String materialName) {
            this.materialName = materialName;
        }

        public String getRecognitionNum() {
            return recognitionNum;
        }

        public void setRecognitionNum(String recognitionNum) {
            this.recognitionNum = recognitionNum;
        }

        public String getRealityNum() {
            return realityNum;
        }

        public void setRealityNum(String realityNum) {
            this.realityNum = realityNum;
        }
    }

}
