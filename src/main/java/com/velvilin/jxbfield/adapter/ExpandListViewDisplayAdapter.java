/*
 * Shows a three-level expandable list of brands, their dimension entries and the materials under
 * each entry, and lets the user change each material's point count. The outer adapter gives every
 * brand exactly one child row. That row is a nested CustomExpandableListView driven by a fresh
 * SecondAdapter over that brand's list. The minus, plus and count controls on the third-level rows
 * change the point on the shared bean objects in place, then refresh the nested list so the new
 * count is drawn.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.visitingplan.CustomExpandableListView;
import com.velvilin.jxbfield.beans.AtmosphereListBean;
import com.velvilin.jxbfield.ui.dialog.EditTextDialog;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/*
 * A three-level expandable list adapter; each group holds a nested expandable list
 */

public class ExpandListViewDisplayAdapter extends BaseExpandableListAdapter {
     /**
      * Used for inflating rows, building nested list views and dialogs, and showing toasts,
      * including from inside SecondAdapter.
      */
     private Context context;
     private LayoutInflater mInflate;
     /**
      * One field shared by every third-level row. Each tap on a count replaces it, and the confirm
      * callback reads the typed text from whatever dialog the field holds when the callback runs.
      */
     private EditTextDialog editTextDialog;
     /**
      * Owned by the adapter and created empty, so it is never null here; setData only copies
      * elements into it.
      */
     private List<AtmosphereListBean> mAtmosphereListBeans = new ArrayList<>();


     public ExpandListViewDisplayAdapter(Context context){
          this.context = context;
          this.mInflate = LayoutInflater.from(context);
     }

     /**
      * Appends rather than replaces, so calling it twice with the same three brands yields six
      * groups. It does not notify the list itself.
      */
     public void setData(List<AtmosphereListBean> mAtmosphereListBeans){
          this.mAtmosphereListBeans.addAll(mAtmosphereListBeans);
     }

     @Override
     public int getGroupCount() {
          // Gives the brand count; an empty list gives 0.
          return mAtmosphereListBeans == null? 0 : mAtmosphereListBeans.size() == 0?0:mAtmosphereListBeans.size();
     }

     @Override
     public int getChildrenCount(int groupPosition) {
          // Every brand has exactly one child: the nested list that holds all of that brand's
          // dimension entries.
          return 1;
     }

     @Override
     public Object getGroup(int groupPosition) {
          return mAtmosphereListBeans.get(groupPosition);
     }

     @Override
     public Object getChild(int groupPosition, int childPosition) {
          // Indexes the brand's material list by childPosition. With one child per group, the list
          // only asks for childPosition 0, which returns the first entry.
          return mAtmosphereListBeans.get(groupPosition).getBrandMaterialList().get(childPosition);
     }

     @Override
     public long getGroupId(int groupPosition) {
          // Ids are plain positions, matching hasStableIds returning false.
          return groupPosition;
     }

     @Override
     public long getChildId(int groupPosition, int childPosition) {
          return childPosition;
     }

     @Override
     public boolean hasStableIds() {
          return false;
     }

     @Override
     public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
          FirstHolder firstHolder;

          // Holder pattern: views are looked up once when the row is inflated and cached in the
          // tag, so a recycled row skips findViewById.
          if(convertView==null){
               firstHolder = new FirstHolder();
               convertView = mInflate.inflate(R.layout.item_expand_lv_atmosphere_first, parent, false);
               firstHolder.tv = (TextView) convertView.findViewById(R.id.tv);
               firstHolder.cb = (CheckBox) convertView.findViewById(R.id.cb);
               firstHolder.atmosphere_credit_tv = (TextView) convertView.findViewById(R.id.atmosphere_credit_tv);

               convertView.setTag(firstHolder);
          }else
               firstHolder = (FirstHolder) convertView.getTag();
          firstHolder.tv.setText(mAtmosphereListBeans.get(groupPosition).getBrandName());
          // The listener is set again on every bind and only shows the points-rules toast; it does
          // not depend on the group position.
          firstHolder.atmosphere_credit_tv.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    ToastUtil.show(context,"积分规则");
                    NBSActionInstrumentation.onClickEventExit();
               }
          });

          return convertView;
     }

     @Override
     public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
          CustomExpandableListView secondLv;
          // A recycled child view is reused as the nested list; otherwise a new one is built
          // below.
          convertView = (CustomExpandableListView) convertView;
          if(convertView==null) {
               secondLv = new CustomExpandableListView(context);
          }else {
               secondLv = (CustomExpandableListView) convertView;
          }
          // A new inner adapter is made on every bind. It holds the list object the brand bean
          // returns, so point edits made through it change those same element objects.
          SecondAdapter secondAdapter = new SecondAdapter(context,mAtmosphereListBeans.get(groupPosition).getBrandMaterialList());
          secondLv.setAdapter(secondAdapter);

          return secondLv;
     }

     @Override
     public boolean isChildSelectable(int groupPosition, int childPosition) {
          // Outer child rows are not selectable themselves; taps inside them are handled by the
          // nested list and its row listeners.
          return false;
     }


     //品牌(一级)ViewHolder
     class FirstHolder {
          TextView atmosphere_credit_tv;
          TextView tv;
          CheckBox cb;
     }

     /**
      * Drives one nested list: its groups are a brand's dimension entries and its children are the
      * materials in each entry's dimension list.
      */
     class SecondAdapter extends BaseExpandableListAdapter {
          private List<AtmosphereListBean.AtmosphereFirstFloor> brandMaterialList;
          Context context;
          LayoutInflater inflater;

          public SecondAdapter(Context context,List<AtmosphereListBean.AtmosphereFirstFloor> brandMaterialList){
               this.context = context;
               this.brandMaterialList = brandMaterialList;
               inflater = LayoutInflater.from(context);
          }

          @Override
          public int getGroupCount() {
               // One group per dimension entry; the size is logged on each call.
               int bigSize = brandMaterialList.size();
               Log.d("bigname",  "getGroupCount: "+bigSize);
               return  bigSize;
          }

          @Override
          public int getChildrenCount(int groupPosition) {
               // Children come from the entry's own dimension list, so an entry with an empty list
               // shows a header with no rows.
               return brandMaterialList.get(groupPosition).getDimensionList().size();
          }

          @Override
          public Object getGroup(int groupPosition) {
               return brandMaterialList.get(groupPosition);
          }

          @Override
          public Object getChild(int groupPosition, int childPosition) {
               return brandMaterialList.get(groupPosition).getDimensionList().get(childPosition);
          }

          @Override
          public long getGroupId(int groupPosition) {
               return groupPosition;
          }

          @Override
          public long getChildId(int groupPosition, int childPosition) {
               return childPosition;
          }

          @Override
          public boolean hasStableIds() {
               return false;
          }

          @Override
          public View getGroupView(int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
               SecondHolder secondHolder;
               if(convertView==null){
                    secondHolder = new SecondHolder();
                    // Uses the outer adapter's inflater, which was built from the same context
                    // passed in here.
                    convertView = mInflate.inflate(R.layout.item_expand_lv_atmosphere_second, parent, false);
                    secondHolder.tv = (TextView) convertView.findViewById(R.id.tv);
                    secondHolder.cb = (CheckBox) convertView.findViewById(R.id.cb);
                    convertView.setTag(secondHolder);
               }else{
                    secondHolder = (SecondHolder) convertView.getTag();
               }
               // Only the header text is bound; the header checkbox is found but given no
               // listener.
               secondHolder.tv.setText(brandMaterialList.get(groupPosition).getDimensionName());

               return convertView;
          }



          @Override
          public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
               final ThirdHolder thirdHolder;

               if(convertView==null){
                    thirdHolder = new ThirdHolder();
                    convertView = mInflate.inflate(R.layout.item_expand_lv_atmosphere_third, parent, false);
                    thirdHolder.tv = (TextView) convertView.findViewById(R.id.tv);
                    thirdHolder.cb = (CheckBox) convertView.findViewById(R.id.cb);
                    thirdHolder.item_atmosphere_sub = (ImageView) convertView.findViewById(R.id.item_atmosphere_sub);
                    thirdHolder.item_atmosphere_num = (TextView) convertView.findViewById(R.id.item_atmosphere_num);
                    thirdHolder.item_atmosphere_plus = (ImageView) convertView.findViewById(R.id.item_atmosphere_plus);
                    thirdHolder.item_atmosphere_unit = (TextView) convertView.findViewById(R.id.item_atmosphere_unit);
                    convertView.setTag(thirdHolder);
               }else{
                    thirdHolder = (ThirdHolder) convertView.getTag();
               }
               // Name and unit come from the material at childPosition within the entry at
               // groupPosition.
               thirdHolder.tv.setText(brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getMaterialName());
               thirdHolder.item_atmosphere_unit.setText(brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getUnit());

               // Listeners are re-created on each bind, so a recycled row always acts on the
               // positions it currently shows. This one only logs the checked state and changes no
               // data.
               thirdHolder.cb.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                         NBSActionInstrumentation.onClickEventEnter(v, this);
                         boolean thirdCheck = thirdHolder.cb.isChecked();
                         Log.d("bigname",  "onCheckedChanged: third:"+groupPosition+","+thirdCheck);
                         NBSActionInstrumentation.onClickEventExit();
                    }
               });

               // The point is converted to text by joining it with an empty string.
               thirdHolder.item_atmosphere_num.setText(brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getPoint()+"");
               thirdHolder.item_atmosphere_sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         NBSActionInstrumentation.onClickEventEnter(v, this);
                         // Changes apply only when the material's stored position equals its row
                         // index. Otherwise the tap is silently ignored, with no toast.
                         if (brandMaterialList != null && brandMaterialList.size() != 0) {
                              if (brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getPosition()==childPosition) {
                                   // Decrement floor: a point of 3 becomes 2, while a point of 0
                                   // stays 0 and shows the cannot-go-below-zero toast.
                                   if (brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getPoint()>0) {
                                        int num = (brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getPoint())-1;
                                        brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).setPoint(num);
                                        // Rebinds the visible rows so the count text shows the new
                                        // value.
                                        notifyDataSetChanged();
                                   }
                                   else
                                        ToastUtil.show(context, "数量不能少于0");
                              }
                         }
                         NBSActionInstrumentation.onClickEventExit();
                    }
               });
               thirdHolder.item_atmosphere_plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         NBSActionInstrumentation.onClickEventEnter(v, this);
                         if (brandMaterialList != null && brandMaterialList.size() != 0) {
                              if (brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getPosition()==childPosition) {
                                   // Increment ceiling: with maxPoint 5, a point of 4 becomes 5,
                                   // while a point of 5 stays put and shows the over-maximum
                                   // toast.
                                   if (brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getPoint()<brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getMaxPoint()) {
                                        int num = (brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getPoint())+1;
                                        brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).setPoint(num);
                                        notifyDataSetChanged();
                                   }
                                   else
                                        ToastUtil.show(context, "数量不能超过最大值");
                              }
                         }
                         NBSActionInstrumentation.onClickEventExit();
                    }
               });
               thirdHolder.item_atmosphere_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         NBSActionInstrumentation.onClickEventEnter(v, this);
                         // Builds a number-input dialog whose confirm callback parses and
                         // range-checks the typed count, then stores it on the material.
                         editTextDialog = new EditTextDialog(context, "数量输入", InputType.TYPE_CLASS_NUMBER, new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(DialogInterface dialog, int which) {
                                   // Logs which dialog button fired the callback.
                                   Log.e("editTetContent1",which+"|||");
                                   if(brandMaterialList != null && brandMaterialList.size()!=0) {
                                        if (brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getPosition()==childPosition) {
                                             // Reads the text through the shared field rather than
                                             // the dialog argument.
                                             String s = editTextDialog.getEditTetContent();
                                             Log.e("editTetContent",s.toString());
                                             int num;
                                             try {
                                                  num = Integer.parseInt(s);
                                             } catch (NumberFormatException e) {
                                                  // empty or non-numeric input is ignored
                                                  return;
                                             }
                                             // Typed values are accepted only from 0 up to
                                             // maxPoint; with maxPoint 5, entries 0 to 5 are
                                             // stored and 6 or more is rejected with the
                                             // over-maximum message.
                                             if (num<0)
                                                  ToastUtil.show(context,"数量不能小于0");
                                             else if(num<=brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getMaxPoint()){
                                                  brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).setPoint(num);
                                                  notifyDataSetChanged();
                                             }else{
                                                  {
                                                       ToastUtil.show(context, "数量不能超过最大值");
                                                  }
                                             }
                                        }
                                   }
                              }
                         });
                         NBSActionInstrumentation.onClickEventExit();
                    }
               });

               return convertView;
          }

          @Override
          public boolean isChildSelectable(int groupPosition, int childPosition) {
               // Inner rows are selectable, unlike the outer adapter's single child row.
               return true;
          }
     }



     //规格(二级)ViewHolder
     class SecondHolder {
          /**
           * Header-row views for a dimension entry.
           */
          TextView tv;
          CheckBox cb;
     }

     //材料(三级)ViewHolder
     class ThirdHolder {
          /**
           * Material-row views: name, checkbox, minus button, count text, plus button and unit.
           */
          TextView tv;
          CheckBox cb;
          ImageView item_atmosphere_sub;
          TextView item_atmosphere_num;
          ImageView item_atmosphere_plus;
          TextView item_atmosphere_unit;
     }
}
