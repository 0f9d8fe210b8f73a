/*
 * Binds a list of advertising material rows to editable list-item views and writes each edit
 * straight back into the shared materialBeans list. The host supplies rows through setData or
 * setMaterialData, channel and brand choices through setChannelInfos, and a presenter that handles
 * photos and make-content lookups. getView builds a row, fills it from its bean, and wires click
 * and text listeners that update that bean, often calling notifyDataSetChanged so rows are
 * rebuilt. Make-content selection takes two steps: a row click asks the presenter for options, and
 * setMakeContent later opens the picker for a given position. mAdapter and makeContentTv hold
 * whatever the most recently built row created, and the image-text flow passes startPosition from
 * a row click to startActivity.
 */
package com.velvilin.jxbfield.adapter;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.adverts.TerminalAdvertsMakeActivity;
import com.velvilin.jxbfield.beans.LabelBean;
import com.velvilin.jxbfield.beans.TerminalAdvertsMaterialBean;
import com.velvilin.jxbfield.beans.advertsbean.ChannelAndBrandsBean;
import com.velvilin.jxbfield.commonlistener.CommonClickListener;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.flutter.FlutterChannelActivity;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.presenter.TerminalAdvertsCommitPresenter;
import com.velvilin.jxbfield.ui.popup.WheelOnePopup;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道终端广告制作-物料明细listview
 */
public class MaterialAdapter extends BaseAdapter {
    /**
     * Host activity. The permission request below casts it to TerminalAdvertsMakeActivity, so it
     * must be that type when that path runs, or a ClassCastException follows.
     */
    private Activity mContext = null;
    private LayoutInflater inflater = null;
    /**
     * Backing rows. setData and setMaterialData assign the caller's list reference, so the adapter
     * edits the same list the caller holds.
     */
    ArrayList<TerminalAdvertsMaterialBean> materialBeans = new ArrayList<>();
    /**
     * Channel names shown by the channel picker, rebuilt in step with channelAndBrandsBeanList by
     * setChannelInfos.
     */
    List<String> channelList = new ArrayList<>();
    private List<ChannelAndBrandsBean> channelAndBrandsBeanList = new ArrayList<>();
    /**
     * Brands of the channel matched by the last brand-row click; the brand picker's confirm
     * callback indexes into this list by the wheel position.
     */
    List<String> brandNames = null;
    private TerminalAdvertsCommitPresenter mPresenter;
    private int mMerchantType;
    /**
     * Row position saved just before the camera and storage permission request; startActivity
     * reads it later.
     */
    private int startPosition;
    /**
     * Picker labels built by setMakeContent, index-aligned with mMakeContent so a wheel position
     * selects both the name and the id.
     */
    private String[] makeContentNames;
    private List<LabelBean> mMakeContent;
    /**
     * Photo adapter of the most recently built row; notifyDataChanged and getPhotoPaths act on
     * this one only, and it is null until getView has run once.
     */
    private CompleteTaskPhotoAdapter mAdapter;
    private boolean isInstall;
    private boolean notInstall;
    private boolean isReport;
    private boolean notReport;
    private OnDeleteListener onDeleteListener;
    /**
     * Sent as the "id" value to the image-text Flutter page; stays -1 until setImageTextData is
     * called.
     */
    private int mId = -1;
    private TextView makeContentTv;

    public void setData(ArrayList<TerminalAdvertsMaterialBean> arrayList) {
        materialBeans = arrayList;
    }

    /**
     * A null argument keeps the previous lists. Otherwise both lists are cleared and refilled
     * together, skipping entries whose channel is empty. For example, entries with channels "A",
     * "" and "B" give channelList ["A", "B"].
     */
    public void setChannelInfos(List<ChannelAndBrandsBean> channelInfos) {
        if (channelInfos != null) {
            channelAndBrandsBeanList.clear();
            channelList.clear();
            for (int i = 0; i < channelInfos.size(); i++) {
                if (!FieldUtil.isTextEmpty(channelInfos.get(i).getChannel())){
                    channelAndBrandsBeanList.add(channelInfos.get(i));
                    channelList.add(channelInfos.get(i).getChannel());
                }
            }
        }
    }

    public MaterialAdapter(Activity context, TerminalAdvertsCommitPresenter presenter) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mPresenter = presenter;
    }

    public void setMerchantType(int merchantType) {
        this.mMerchantType = merchantType;
    }

    @Override
    public int getCount() {
        // Row count is the backing list size; an empty list yields zero rows.
        return materialBeans.size() == 0 ? 0 : materialBeans.size();
    }

    @Override
    public TerminalAdvertsMaterialBean getItem(int i) {
        return materialBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position doubles as the row id.
        return i;
    }

    /**
     * Popups are kept in fields so their confirm callbacks can read the selected wheel position.
     * mWheelOnePopup is shared by the brand picker and the make-content picker.
     */
    WheelOnePopup mWheelOnePopup;
    WheelOnePopup mWheelOnePopupChannel;

    @Override
    public View getView(final int currentPostion, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call with no parent, and the recycled view argument is
        // not used, so every listener below belongs to this new view and captures this position.
        View convertView = inflater.inflate(R.layout.item_terminal_adverts_material, null);
        final EditText materialWidthEt = (EditText) convertView.findViewById(R.id.material_width_et);
        final EditText materialLengthEt = (EditText) convertView.findViewById(R.id.material_length_et);
        final ImageView deleteIv = convertView.findViewById(R.id.material_delete_iv);
        final EditText materialNumEt = (EditText) convertView.findViewById(R.id.material_num_et);
        final EditText remarkEt = convertView.findViewById(R.id.remark_et);
        final ImageView beforeInstallTitleIv = convertView.findViewById(R.id.before_install_title_iv);
        final LinearLayout isReportSuperviseLl = convertView.findViewById(R.id.is_report_supervise_ll);
        final LinearLayout installLl = convertView.findViewById(R.id.install_ll);
        final LinearLayout notInstallLl = convertView.findViewById(R.id.not_install_ll);
        final LinearLayout reportSuperviseLl = convertView.findViewById(R.id.report_supervise_ll);
        final LinearLayout notReportSuperviseLl = convertView.findViewById(R.id.not_report_supervise_ll);
        final LinearLayout inputImageTextDetailLl = convertView.findViewById(R.id.input_image_text_detail_ll);
        LinearLayout makeContentLl = convertView.findViewById(R.id.make_content_ll);
        LinearLayout brandLl = convertView.findViewById(R.id.brand_ll);
        LinearLayout channelLl = convertView.findViewById(R.id.channel_ll);
        final TextView brandTv = convertView.findViewById(R.id.brand_tv);
        final TextView channelTv = convertView.findViewById(R.id.channel_tv);
        TextView materialItemIdTv = (TextView) convertView.findViewById(R.id.material_item_id_tv);
        // makeContentTv is a field, so after a pass it holds the TextView of the last row built;
        // setMakeContent uses whatever row that is.
        makeContentTv = convertView.findViewById(R.id.make_content_tv);
        final ImageView installIv = convertView.findViewById(R.id.install_iv);
        final ImageView notInstallIv = convertView.findViewById(R.id.not_install_iv);
        final ImageView reportIv = convertView.findViewById(R.id.report_supervise_iv);
        final ImageView notReportSuperviseIv = convertView.findViewById(R.id.not_report_supervise_iv);
        GridView photoGridView = convertView.findViewById(R.id.gridView);

        // The first row gets no delete icon, so position 0 cannot be removed from the list.
        if (currentPostion == 0) {
            deleteIv.setVisibility(View.GONE);
        }

        // The report-to-supervisor block is made visible only for merchant type 2; other types
        // keep the layout's default visibility.
        if (mMerchantType == 2) {
            isReportSuperviseLl.setVisibility(View.VISIBLE);
        }

        // Labels are 1-based: position 0 shows 广告物料1.
        materialItemIdTv.setText("广告物料" + (currentPostion + 1));
        // Fields are filled before any TextWatcher is attached further down, so this initial
        // setText does not write back into the bean. Empty values show a hint instead.
        if (TextUtils.isEmpty(materialBeans.get(currentPostion).getProductCount())) {
            materialNumEt.setHint("请填写");
        } else {
            materialNumEt.setText(materialBeans.get(currentPostion).getProductCount());
        }

        if (TextUtils.isEmpty(materialBeans.get(currentPostion).getChannel())) {
            channelTv.setHint("请选择");
        } else {
            channelTv.setText(materialBeans.get(currentPostion).getChannel());
        }

        if (TextUtils.isEmpty(materialBeans.get(currentPostion).getBrand())) {
            brandTv.setHint("请选择");
        } else {
            brandTv.setText(materialBeans.get(currentPostion).getBrand());
        }

        if (TextUtils.isEmpty(materialBeans.get(currentPostion).getLength())) {
            materialLengthEt.setHint("请填写");
        } else {
            materialLengthEt.setText(materialBeans.get(currentPostion).getLength());
        }

        if (TextUtils.isEmpty(materialBeans.get(currentPostion).getWidth())) {
            materialWidthEt.setHint("请填写");
        } else {
            materialWidthEt.setText(materialBeans.get(currentPostion).getWidth());
        }

        if (TextUtils.isEmpty(materialBeans.get(currentPostion).getRemark())) {
            remarkEt.setHint("请填写备注");
        } else {
            remarkEt.setText(materialBeans.get(currentPostion).getRemark());
        }

        // Install status "1" checks the yes box and "2" checks the no box. An empty status clears
        // both, and any other value leaves the layout's default images.
        if (TextUtils.isEmpty(materialBeans.get(currentPostion).getInstallStatus())) {
            installIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_normal));
            notInstallIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_normal));
        } else if ("1".equals(materialBeans.get(currentPostion).getInstallStatus())) {
            // 是 1
            installIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_checked));
            notInstallIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_normal));
        } else if ("2".equals(materialBeans.get(currentPostion).getInstallStatus())) {
            // 不是 2
            installIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_normal));
            notInstallIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_checked));
        }

        if (TextUtils.isEmpty(materialBeans.get(currentPostion).getInspectorReportStatus())) {
            reportIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_normal));
            notReportSuperviseIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_normal));
        } else if ("1".equals(materialBeans.get(currentPostion).getInspectorReportStatus())) {
            // 是1
            reportIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_checked));
            notReportSuperviseIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_normal));
        } else if ("2".equals(materialBeans.get(currentPostion).getInspectorReportStatus())) {
            // 否2
            reportIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_normal));
            notReportSuperviseIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_checked));
        }

        // The before-install photo title appears only when the install status is "1".
        if ("1".equals(materialBeans.get(currentPostion).getInstallStatus())) {
            beforeInstallTitleIv.setVisibility(View.VISIBLE);
        } else {
            beforeInstallTitleIv.setVisibility(View.GONE);
        }

        // The stored value is parsed as a JSON array of relative paths. Each non-empty path is
        // prefixed with BASE_DOWNLOAD_PIC_URL, and an empty-string entry is appended while there
        // are fewer than six URLs. For example, two paths give three entries, while six paths give
        // six. An empty or unparseable value leaves just [""].
        final String beforeInstallPhoto = materialBeans.get(currentPostion).getBeforeInstallPhoto();
        if (!TextUtils.isEmpty(beforeInstallPhoto)) {
            List<String> photoPaths = GsonUtil.parseJsonArrayWithGson(beforeInstallPhoto, String.class);
            if (photoPaths != null && photoPaths.size() > 0) {
                List<String> photoUrls = new ArrayList<>();
                for (int i = 0; i < photoPaths.size(); i++) {
                    if (!TextUtils.isEmpty(photoPaths.get(i))) {
                        photoUrls.add(URLConstant.BASE_DOWNLOAD_PIC_URL + photoPaths.get(i));
                    }
                }
                if (photoUrls.size() < 6 && !photoUrls.contains("")) {
                    photoUrls.add("");
                }
                mAdapter = new CompleteTaskPhotoAdapter(mContext, photoUrls, mPresenter, 2);
            } else {
                List<String> photoUrls = new ArrayList<>();
                photoUrls.add("");
                mAdapter = new CompleteTaskPhotoAdapter(mContext, photoUrls, mPresenter, 2);
            }
        } else {
            List<String> photoUrls = new ArrayList<>();
            photoUrls.add("");
            mAdapter = new CompleteTaskPhotoAdapter(mContext, photoUrls, mPresenter, 2);
        }

        // The grid shows three columns of 112 by 112 cells.
        photoGridView.setNumColumns(3);
        mAdapter.setWidthAndHeight(112, 112, true);
        photoGridView.setAdapter(mAdapter);

        if (TextUtils.isEmpty(materialBeans.get(currentPostion).getMakeContent())) {
            makeContentTv.setHint("请选择");
        } else {
            makeContentTv.setText(materialBeans.get(currentPostion).getMakeContent());
        }

        if (TextUtils.isEmpty(materialBeans.get(currentPostion).getRemark())) {
            remarkEt.setHint("请填写备注");
        } else {
            remarkEt.setText("" + materialBeans.get(currentPostion).getRemark());
        }

        // 照片 item 点击事件监听
        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A photo tap is ignored with a toast until this row has an install status.
                if (TextUtils.isEmpty(materialBeans.get(currentPostion).getInstallStatus())) {
                    ToastUtil.show(mContext, "请先选择是否安装");
                } else {
                    // The same JSON is parsed again and padded with "" in the same way, so the
                    // tapped grid index maps to the raw relative path at that index or to the
                    // trailing empty slot. For example, with two paths, tapping position 2 passes
                    // "". The row position is handed to the presenter after takePhoto.
                    if (!TextUtils.isEmpty(beforeInstallPhoto)) {
                        List<String> photoPaths = GsonUtil.parseJsonArrayWithGson(beforeInstallPhoto, String.class);
                        if (photoPaths.size() < 6 && !photoPaths.contains("")) {
                            photoPaths.add("");
                        }
                        mPresenter.takePhoto(photoPaths.get(position), position, materialBeans);
                    } else {
                        mPresenter.takePhoto("", position, materialBeans);
                    }
                    mPresenter.setCurrentPosition(currentPostion);
                }
            }
        });

        // 是否安装
        installLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes status "1" and rebuilds all rows, so the before-install title visibility
                // in getView updates along with the checkboxes.
                isInstall = true;
                notInstall = false;
                installIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_checked));
                notInstallIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_normal));
                materialBeans.get(currentPostion).setInstallStatus("1");
                notifyDataSetChanged();
            }
        });

        notInstallLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes status "2" and rebuilds, which hides the before-install title for this
                // row.
                isInstall = false;
                notInstall = true;
                installIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_normal));
                notInstallIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_checked));
                materialBeans.get(currentPostion).setInstallStatus("2");
                notifyDataSetChanged();
            }
        });

        // 是否上报督导
        reportSuperviseLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report choice only swaps the two images and sets "1" on the bean. No rebuild
                // happens, because nothing else in the row depends on this status.
                isReport = true;
                notReport = false;
                reportIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_checked));
                notReportSuperviseIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_normal));
                materialBeans.get(currentPostion).setInspectorReportStatus("1");
            }
        });

        notReportSuperviseLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets "2" on the bean and swaps the two images, also without a rebuild.
                isReport = false;
                notReport = true;
                reportIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_normal));
                notReportSuperviseIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_checked));
                materialBeans.get(currentPostion).setInspectorReportStatus("2");
            }
        });

        // 制作内容
        makeContentLl.setOnClickListener(new CommonClickListener() {
            @Override
            protected void onSingleClick() {
                // Passes this row's position; setMakeContent takes a position argument and uses it
                // to write the chosen option into the matching bean.
                mPresenter.getMakeContent(currentPostion);
            }

            @Override
            protected void onFastClick() {
            }
        });
        // 品牌
        brandLl.setOnClickListener(v -> {
            // A brand can be picked only after a channel. The channel's brands are found by a
            // linear search, and if channels repeat, the last match wins. If no entry matches,
            // brandNames stays null and a toast is shown.
            String channel = materialBeans.get(currentPostion).getChannel();
            if (FieldUtil.isTextEmpty(channel)) {
                ToastUtil.show("请选择渠道后获取品牌");
            } else {
                brandNames = null;
                for (int i = 0; i < channelAndBrandsBeanList.size(); i++){
                    if (channel.equals(channelAndBrandsBeanList.get(i).getChannel())){
                        brandNames = channelAndBrandsBeanList.get(i).getBrands();
                    }
                }
                if (brandNames == null) {
                    ToastUtil.show("当前渠道下无对应的品牌信息");
                } else {
                    // The popup is anchored to this row's brandTv. On confirm it stores the brand
                    // at the wheel position and rebuilds the rows.
                    mWheelOnePopup = new WheelOnePopup(mContext, brandNames, brandTv,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int position = mWheelOnePopup.getPosition();
                                    materialBeans.get(currentPostion).setBrand(brandNames.get(position));
                                    mWheelOnePopup.dismiss();
                                    notifyDataSetChanged();
                                }
                            });
                }
            }
        });
        // 渠道
        channelLl.setOnClickListener(v -> {
            // An empty channel list, such as one where setChannelInfos was never called, shows a
            // toast instead of a picker.
            if (channelList != null && channelList.size() > 0) {
                mWheelOnePopupChannel = new WheelOnePopup(mContext, channelList, channelTv,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int position = mWheelOnePopupChannel.getPosition();
                                // Changing from one non-empty channel to a different one clears
                                // the brand, since brands belong to a channel. For example, "A" to
                                // "B" clears it, "A" to "A" keeps it, and a first pick from empty
                                // leaves the brand untouched.
                                String oldChannel = materialBeans.get(currentPostion).getChannel();
                                materialBeans.get(currentPostion).setChannel(channelList.get(position));
                                if (!FieldUtil.isTextEmpty(oldChannel) && !channelList.get(position).equals(oldChannel)) {
                                    materialBeans.get(currentPostion).setBrand("");
                                }
                                mWheelOnePopupChannel.dismiss();
                                notifyDataSetChanged();
                            }
                        });
            } else {
                ToastUtil.show("未查询到渠道信息,请返回重新操作");
            }
        });
        // 宽度
        materialWidthEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Text with more than two digits after a single dot is rejected. "1.234" splits
                // into ["1", "234"], so the field is cleared with a toast. The watcher is detached
                // around setText so clearing does not re-enter this method. Only non-empty text is
                // stored, so the bean keeps its last stored width.
                String content = s.toString();
                if (!TextUtils.isEmpty(content)) {
                    if (content.contains(".")) {
                        String[] split = content.split("\\.");
                        if (split.length == 2 && split[1].length() > 2) {
                            ToastUtil.show(mContext, "只能输入两位小数");
                            materialWidthEt.removeTextChangedListener(this);
                            materialWidthEt.setText("");
                            materialWidthEt.addTextChangedListener(this);
                            return;
                        }
                    }
                    materialBeans.get(currentPostion).setWidth(content);
                }
            }
        });
        // 长度
        materialLengthEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Same two-decimal rule as the width field, but the check runs before the
                // emptiness test. Empty text is not written to the bean.
                String content = s.toString();
                if (content.contains(".")) {
                    String[] split = content.split("\\.");
                    if (split.length == 2 && split[1].length() > 2) {
                        ToastUtil.show(mContext, "只能输入两位小数");
                        materialLengthEt.removeTextChangedListener(this);
                        materialLengthEt.setText("");
                        materialLengthEt.addTextChangedListener(this);
                        return;
                    }
                }

                if (!TextUtils.isEmpty(content)) {
                    materialBeans.get(currentPostion).setLength(content);
                }
            }
        });
        // 数量
        materialNumEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Quantity is stored as raw text with no numeric check. Empty text is not written
                // back.
                String content = s.toString();
                if (!TextUtils.isEmpty(content)) {
                    materialBeans.get(currentPostion).setProductCount(content);
                }
            }
        });
        // 备注
        remarkEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Remarks are capped at 200 characters. Longer text is cut to the first 200, saved
                // to the bean, and the cursor is moved to the end. The watcher is detached during
                // setText so the truncation does not trigger itself.
                String content = s.toString();
                if (content.length() > 200) {
                    ToastUtil.show(mContext, "备注不能超过两百字!");
                    remarkEt.removeTextChangedListener(this);
                    remarkEt.setText(content.substring(0, 200));
                    materialBeans.get(currentPostion).setRemark(content.substring(0, 200));
                    remarkEt.setSelection(200);
                    remarkEt.addTextChangedListener(this);
                } else {
                    if (!TextUtils.isEmpty(content)) {
                        materialBeans.get(currentPostion).setRemark(content);
                    }
                }
            }
        });

        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the bean at this position and rebuilds, which renumbers the later rows,
                // then calls the delete listener. setOnDeleteListener must have been called first,
                // because the listener is used without a null check.
                materialBeans.remove(currentPostion);
                notifyDataSetChanged();
                onDeleteListener.delete();
            }
        });

        inputImageTextDetailLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the row already has image-text entries, they are serialised as
                // [{"image":…,"text":…}] and the Flutter route "img_text_detail?" plus
                // {"position":n} is opened with payload {"id":mId,"data":[…]}. Otherwise the
                // position is saved and permissions are requested.
                List<TerminalAdvertsMaterialBean.ImageText> imageTextList = materialBeans.get(currentPostion).getImageTextList();
                if (imageTextList.size() > 0) {
                    try {
                        JSONArray jArray = new JSONArray();
                        for(int i=0;i<imageTextList.size();i++) {
                            JSONObject jObject = new JSONObject();
                            jObject.put("image",imageTextList.get(i).getImage());
                            jObject.put("text",imageTextList.get(i).getText());

                            jArray.put(jObject);
                        }
                        JSONObject json = new JSONObject().put("position",currentPostion);
                        JSONObject json1 = new JSONObject().put("id",mId).put("data",jArray);
                        FlutterChannelActivity.startFlutterActivity(mContext, "img_text_detail?" + json, json1.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On API 23 and later, camera and storage permissions are requested with
                    // request code 66, and the host activity receives the result. On older
                    // versions this branch does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        startPosition = currentPostion;
                        PermissionHelper.requestPermission(mContext, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, (TerminalAdvertsMakeActivity) mContext, 66);
                    }
                }
            }
        });


        return convertView;
    }

    /**
     * 通知数据变更，刷新照片列表
     */
    public void notifyDataChanged() {
        // Refreshes only the photo grid adapter of the last row built by getView.
        mAdapter.notifyDataSetChanged();
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * Stores the id sent to the image-text page by both the row click and startActivity.
     */
    public void setImageTextData(int id) {
        this.mId = id;
    }

    public interface OnDeleteListener {
        void delete();
    }

    /**
     * 获取照片路径列表
     */
    public List<String> getPhotoPaths() {
        // Returns the photo list of the last built row's adapter, not a list combined across rows.
        return mAdapter.getPhotoList();
    }

    /**
     * 获取物料明细控件信息
     */
    public ArrayList<TerminalAdvertsMaterialBean> getMaterialData() {
        // Returns the live backing list, so edits made through the views are already in it.
        return materialBeans;
    }

    /**
     * 设置物料明细控件信息
     */
    public void setMaterialData(ArrayList<TerminalAdvertsMaterialBean> beans) {
        // Same as setData: the reference is stored, and the caller must trigger a refresh.
        materialBeans = beans;
    }

    /**
     * 设置制作内容
     */
    public void setMakeContent(ArrayList<LabelBean> list, final int currentPosition) {
        // Builds the picker labels from the given options. An empty list leaves makeContentNames
        // null and only shows a toast. The picker opens on makeContentTv and reuses
        // mWheelOnePopup, the same field the brand picker uses.
        mMakeContent = list;
        makeContentNames = null;
        if (mMakeContent.size() > 0) {
            makeContentNames = new String[mMakeContent.size()];
            for (int i = 0; i < mMakeContent.size(); i++) {
                makeContentNames[i] = mMakeContent.get(i).getName();
            }
        }

        if (makeContentNames != null && makeContentNames.length > 0) {
            mWheelOnePopup = new WheelOnePopup(mContext, makeContentNames, makeContentTv,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = mWheelOnePopup.getPosition();
                            // Writes the option's numeric id as a string product id together with
                            // its name.
                            int makeProductId = mMakeContent.get(position).getId();
                            // The position was captured when options were requested, and rows may
                            // have been deleted since then, so the write happens only while the
                            // index is still inside the list.
                            if (materialBeans.size() > currentPosition) {
                                materialBeans.get(currentPosition).setProductId(makeProductId + "");
                                materialBeans.get(currentPosition).setMakeContent(makeContentNames[position]);
                            }
                            mWheelOnePopup.dismiss();
                            notifyDataSetChanged();
                        }
                    });
        } else {
            ToastUtil.show(mContext, "没有可选择制作内容");
        }

    }

    public void startActivity() {
        try {
            // Opens the same image-text route as the row click, using the position saved in
            // startPosition, but sends "data" as an empty string instead of an array.
            JSONObject json = new JSONObject().put("position",startPosition);
            JSONObject json1 = new JSONObject().put("id",mId).put("data","");
            FlutterChannelActivity.startFlutterActivity(mContext, "img_text_detail?" + json, json1.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
