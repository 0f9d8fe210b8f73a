/*
 * Shows one level of the organisation tree, a mix of department rows and user rows, in a ListView;
 * when entered with flag 2 it lets the user tick rows. Ticks live in a Set of string ids shared by
 * reference with the caller: a department adds its insideCode as decimal text, and a user row
 * (insideCode 0) adds its user id. mCheckedCount tracks ticked rows, and when it equals the row
 * count the parent id mOrgId is also put in the set. Callers pass the set and member list before
 * the view is created, because onViewCreated reads them.
 */
package com.velvilin.jxbfield.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.AddressBookActivity;
import com.velvilin.jxbfield.adapter.listviewadapter.BaseListViewAdapter;
import com.velvilin.jxbfield.adapter.listviewadapter.CommonViewHolder;
import com.velvilin.jxbfield.beans.OrgFrameworkBean;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/*==============================================================================

 * desc：组织架构列表fragment

 ==============================================================================*/
public class AddressBookFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public NBSTraceUnit _nbs_trace;
    // 加载失败，重新加载
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    /**
     * This text view and the layout below are passed, with the failure view above and the row
     * count, to the host activity's showLoadFailStatus.
     */
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;
    private ListView mAddressBookLV;
    /**
     * Holds the rows of this level, taken from the arguments. It is also the adapter's backing
     * list, so changes to a bean appear after notifyDataSetChanged.
     */
    private List<OrgFrameworkBean> mDirectoryList;
    private boolean isFirstCreate;
    public AddressBookAdapter mAdapter;
    private AddressBookActivity mActivity;
    /**
     * Id of the department whose children are listed here; its decimal string enters or leaves the
     * shared set depending on whether every row is ticked.
     */
    private int mOrgId;
    /**
     * True when the parent department was already ticked; at view creation this ticks every row.
     */
    private boolean isCheckedDepartment;
    /**
     * Number of ticked rows, compared with the row count to decide whether the parent id belongs
     * in the set.
     */
    private int mCheckedCount;
    /**
     * This is the same Set object the caller passed in, not a copy, so every add and remove made
     * here is visible to the caller.
     */
    private Set<String> mCheckedDepartmentSet;
    private int mEnterFlag;
    private int mPosition;
    /**
     * When true, users found in mMemberList are drawn with a fixed icon and cannot be ticked.
     */
    private boolean isAddMember;
    private ArrayList<String> mMemberList;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * desc:获取
     *
     * @param dataList
     * @return com.velvilin.jxbfield.fragments.AddressBookFragment
     */
    public static AddressBookFragment getInstance(List<OrgFrameworkBean> dataList, int enterFlag, boolean isCreated) {
        AddressBookFragment fragment = new AddressBookFragment();
        Bundle args = new Bundle();
        // The cast needs a List that is Serializable at runtime, such as an ArrayList; otherwise
        // it throws ClassCastException.
        args.putSerializable("orgList", (Serializable) dataList);
        args.putBoolean("isFirstCreate", isCreated);
        args.putInt("enterFlag", enterFlag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * desc:设置选中联系人list
     *
     * @return void
     */
    public void setCheckedDepartmentList(Set<String> checkedDepartmentList, int orgId, boolean isCheckedDepartment, int position) {
        // Only the reference is kept, so later changes made by this fragment land in the caller's
        // set.
        mCheckedDepartmentSet = checkedDepartmentList;
        mOrgId = orgId;
        this.isCheckedDepartment = isCheckedDepartment;
        mPosition = position;
    }

    /**
     * desc:获取当前选中的联系人
     *
     * @return java.util.Set<java.lang.String>
     */
    public Set<String> getCheckedDepartmentList() {
        return mCheckedDepartmentSet;
    }

    /**
     * desc:获取当前位置
     *
     * @return int
     */
    public int getPosition() {
        return mPosition;
    }

    /**
     * Builds a fresh set from the rows that are currently ticked. For example, ticked department
     * 12 and ticked user u7 give {"12", "u7"}; unticked rows add nothing.
     */
    public Set<String> getCurrentCheckedDepUserSet() {
        Set<String> dataList = new HashSet<String>();
        for (OrgFrameworkBean bean : mDirectoryList) {
            if (bean.isChecked()) {
                if (bean.getInsideCode() != 0) {
                    dataList.add(toOrgStr(bean.getInsideCode()));
                } else {
                    dataList.add(bean.getUserId());
                }

            }
        }
        return dataList;
    }

    /**
     * Replaces the shared set and re-derives every row's tick from it: a row is ticked when its
     * insideCode string or its user id is present. With 3 rows all found, the count becomes 3 and
     * equals the size, so the parent id is added and isCheckedDepartment becomes true. With only 2
     * found, the parent id is removed.
     */
    public void setCheckedDepartmentList(Set<String> checkedDepartmentIdLis) {
        mCheckedDepartmentSet = checkedDepartmentIdLis;
        mCheckedCount = 0;
        for (OrgFrameworkBean bean : mDirectoryList) {
            if (mCheckedDepartmentSet.contains(toOrgStr(bean.getInsideCode())) ||
                    mCheckedDepartmentSet.contains(bean.getUserId())) {
                bean.setChecked(true);
                mCheckedCount++;
            } else {
                bean.setChecked(false);
            }
            // Existing members are flagged here so that the adapter locks their rows.
            if (isAddMember) {
                if (mMemberList.contains(bean.getUserId())) {
                    bean.setCheckedMember(true);
                } else {
                    bean.setCheckedMember(false);
                }
            }
        }
        // An empty level stops here; otherwise a count of 0 would equal the size of 0 and the
        // parent id would be added.
        if (FieldUtil.listIsNull(mDirectoryList)) {
            return;
        }

        if (mCheckedCount == mDirectoryList.size()) {
            mCheckedDepartmentSet.add(toOrgStr(mOrgId));
            isCheckedDepartment = true;
        } else {
            mCheckedDepartmentSet.remove(toOrgStr(mOrgId));
            isCheckedDepartment = false;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Records, on the row at the given position, the ids ticked inside its sub-level; unticking
     * that row later removes them from the shared set. A position outside the list changes
     * nothing.
     */
    public void setSubBackCheckedId(int position, Set<String> checkedIdSet) {
        for (int i = 0; i < mDirectoryList.size(); i++) {
            OrgFrameworkBean bean = mDirectoryList.get(i);
            if (position == i) {
                bean.setSubDepartmentId(checkedIdSet);
            }
        }

    }

    /**
     * Stores the list reference; isAddMember decides whether the rows in it are locked.
     */
    public void setMemberList(ArrayList<String> checkedMemberList, boolean isAddMember) {
        mMemberList = checkedMemberList;
        this.isAddMember = isAddMember;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.velvilin.jxbfield.fragments.AddressBookFragment", container);
        View view = inflater.inflate(R.layout.fragment_address_book, container, false);
        ButterKnife.bind(this, view);
        mAddressBookLV = (ListView) view.findViewById(R.id.address_book_lv);
        // The host must be an AddressBookActivity, or this cast fails; the same instance receives
        // row clicks and tick changes.
        mActivity = (AddressBookActivity) getActivity();
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.velvilin.jxbfield.fragments.AddressBookFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must be read first, because the adapter and the selection logic below both
        // use mDirectoryList.
        initArgs();
        initFilesList();


        if (mEnterFlag == 2) {
            // The parent is already ticked: tick every row, put each row's id into the shared set,
            // and set the count to the full size.
            if (isCheckedDepartment) {
                mCheckedCount = mDirectoryList.size();
                for (OrgFrameworkBean bean : mDirectoryList) {
                    bean.setChecked(isCheckedDepartment);
                    if (bean.getInsideCode() != 0) {
                        mCheckedDepartmentSet.add(toOrgStr(bean.getInsideCode()));
                    } else {
                        mCheckedDepartmentSet.add(bean.getUserId());
                    }
                    if (isAddMember) {
                        if (mMemberList.contains(bean.getUserId())) {
                            bean.setCheckedMember(true);
                        } else {
                            bean.setCheckedMember(false);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            } else {
                // Otherwise, derive the ticks from whatever the set already holds.
                setCheckedDepartmentList(mCheckedDepartmentSet);
            }
        }
    }

    private void initArgs() {
        mDirectoryList = (List<OrgFrameworkBean>) getArguments().getSerializable("orgList");
        isFirstCreate = getArguments().getBoolean("isFirstCreate");
        mEnterFlag = getArguments().getInt("enterFlag");
    }

    private void initFilesList() {
        mAdapter = new AddressBookAdapter(getContext(), mDirectoryList);
        mAddressBookLV.setAdapter(mAdapter);
        mAddressBookLV.setOnItemClickListener(this);

        mActivity.showLoadFailStatus(true, mDirectoryList.size(), mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        position = position - mAddressBookLV.getHeaderViewsCount();  //减去ListView的HeaderView数
        // Positions past the last row are ignored. The probe exit still runs on this early return
        // so that the enter and exit calls stay paired.
        if (position > mDirectoryList.size() - 1) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        OrgFrameworkBean orgFrameworkBean = mDirectoryList.get(position);
        AddressBookActivity addressBookActivity = (AddressBookActivity) getContext();
        addressBookActivity.itemClick(position, orgFrameworkBean);
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * Re-applies the parent-id rule after a single tick change, without touching
     * isCheckedDepartment or refreshing the list.
     */
    private void addDepartmentId() {
        if (mCheckedCount == mDirectoryList.size()) {
            mCheckedDepartmentSet.add(toOrgStr(mOrgId));
        } else {
            mCheckedDepartmentSet.remove(toOrgStr(mOrgId));
        }
    }

    /**
     * Produces the decimal string used for every department key; for example, 12 becomes "12".
     */
    private String toOrgStr(int id) {
        return id + "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 探针 fragment性能监控
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());

        // The super call sits between the start and end probe calls, so its time falls inside the
        // measured span.
        super.onCreate(savedInstanceState);
        // 探针 fragment性能监控
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onStart() {
        // 探针 fragment性能监控
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.velvilin.jxbfield.fragments.AddressBookFragment");
        super.onStart();
        // 探针 fragment性能监控
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.velvilin.jxbfield.fragments.AddressBookFragment");
    }

    @Override
    public void onResume() {
        // 探针 fragment性能监控
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.velvilin.jxbfield.fragments.AddressBookFragment");
        super.onResume();
        // 探针 fragment性能监控
        NBSFragmentSession.fragmentSessionResumeEnd("com.velvilin.jxbfield.fragments.AddressBookFragment");
    }

    @Override
    public void onPause() {
        // 探针 fragment性能监控
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
    }

    /**
     * Binds item_org_framework rows. An insideCode of 0 marks a user row, shown with avatar and
     * user name; any other value marks a department row, shown with the default department icon
     * and department name. The arrow is always hidden.
     */
    class AddressBookAdapter extends BaseListViewAdapter<OrgFrameworkBean> {

        public AddressBookAdapter(Context context, List<OrgFrameworkBean> mDatas) {
            super(context, R.layout.item_org_framework, mDatas);
        }

        @Override
        public void convert(CommonViewHolder holder, OrgFrameworkBean bean, int position) {
            CheckBox selectCB = (CheckBox) holder.getView(R.id.select_person_cb);
            ImageView portraitIV = (ImageView) holder.getView(R.id.item_avatar_iv);
            TextView nameTV = (TextView) holder.getView(R.id.item_name_tv);
            TextView arrowImgTV = (TextView) holder.getView(R.id.item_arrow_tv);
            arrowImgTV.setVisibility(View.GONE);
            if (bean.getInsideCode() == 0) {
                GlideUtil.displayUserAvatar(bean.getAvatar(), portraitIV);
                nameTV.setText(bean.getUsername());
            } else {
                portraitIV.setImageResource(R.mipmap.ic_department_default_avatar);
                nameTV.setText(bean.getInsideName());
            }
            if (mEnterFlag == 2) {
                selectCB.setVisibility(View.VISIBLE);
                // The bean is stored as the plain tag so that CheckedListener can recover the
                // row's data from the clicked view.
                selectCB.setTag(bean);
                if (isAddMember && bean.isCheckedMember()) {
                    // A recycled view keeps its original button drawable under this tag key, saved
                    // only once, so that a later non-member row can restore it.
                    if (selectCB.getTag(R.id.select_person_cb) == null) {
                        selectCB.setTag(R.id.select_person_cb, selectCB.getButtonDrawable());
                    }
                    selectCB.setButtonDrawable(R.mipmap.ic_address_book_uncheck);
                    // With no listener, a tap on an existing member changes neither the bean nor
                    // the shared set.
                    selectCB.setOnClickListener(null);
                } else {
                    // Undoes a member icon left on a recycled view before the bean's tick is
                    // shown.
                    Object defaultButton = selectCB.getTag(R.id.select_person_cb);
                    if (defaultButton != null) {
                        selectCB.setButtonDrawable((Drawable) defaultButton);
                    }
                    selectCB.setChecked(bean.isChecked());
                    selectCB.setOnClickListener(new CheckedListener());
                }
            }


        }
    }

    /**
     * desc:联系人选中监听器
     */
    class CheckedListener implements View.OnClickListener {

        /**
         * The CheckBox has already toggled when onClick runs, so isChecked is the new state.
         * Example: with 4 rows and 3 ticked, ticking the fourth makes the count 4, equal to the
         * size, so addDepartmentId adds the parent id. Unticking any row then drops the count to 3
         * and removes the parent id.
         */
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            CheckBox checkBox = (CheckBox) view;
            boolean isChecked = checkBox.isChecked();
            OrgFrameworkBean bean = (OrgFrameworkBean) view.getTag();
            bean.setChecked(isChecked);
            mActivity.statisticChoosePerson(isChecked, bean.getUserIdList(),bean.getUserId());
            int id = bean.getInsideCode();
            if (isChecked) {
                mCheckedCount++;
                if (id != 0) {
                    mCheckedDepartmentSet.add(toOrgStr(id));
                } else {
                    mCheckedDepartmentSet.add(bean.getUserId());
                }
            } else {
                if (id != 0) {
                    // Unticking a department also removes the ids ticked inside it, as recorded by
                    // setSubBackCheckedId, and clears that record.
                    Set<String> subSet = bean.getSubDepartmentId();
                    if (subSet != null && subSet.size() > 0) {
                        for (String subId : subSet) {
                            mCheckedDepartmentSet.remove(subId);
                        }
                        subSet.clear();
                    }
                    mCheckedDepartmentSet.remove(toOrgStr(id));
                } else {
                    mCheckedDepartmentSet.remove(bean.getUserId());
                }
                mCheckedCount--;
            }
            addDepartmentId();
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
