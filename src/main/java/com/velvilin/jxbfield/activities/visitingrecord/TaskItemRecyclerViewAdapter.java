/*
 * Shows a list of task items, one fragment_item_task row each, and reports a tapped row's item to
 * the listener. Each row shows the item's comment, user name, performer and create time, plus a
 * status label whose text and colour depend on the task status code. RecyclerView calls
 * onCreateViewHolder to inflate a row and onBindViewHolder to fill it, reusing rows as they
 * scroll.
 */
package com.velvilin.jxbfield.activities.visitingrecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvilin.jxbfield.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link DummyItem} and makes a call to the
 * specified {@link TaskFragment.OnListFragmentInteractionListener}.
 */
public class TaskItemRecyclerViewAdapter extends RecyclerView.Adapter<TaskItemRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's list is kept as given, not copied, so getItemCount and binding see later
     * changes only once the adapter is notified.
     */
    private final List<DummyItem> mValues;
    private final TaskFragment.OnListFragmentInteractionListener mListener;
    /**
     * Used only to resolve status colours during binding, so it must not be null when rows are
     * bound.
     */
    private Context mContext;

    public TaskItemRecyclerViewAdapter(List<DummyItem> items,
                                       TaskFragment.OnListFragmentInteractionListener listener, Context context) {
        mValues = items;
        mListener = listener;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the row's XML layout params while leaving
        // RecyclerView to attach the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_item_task, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The item is stored on the holder so the click listener reports the item bound last to
        // this row, even after the row is recycled for another position.
        holder.mItem = mValues.get(position);
        holder.mTitleName.setText(mValues.get(position).getComment());
        holder.mInitator.setText(mValues.get(position).getUserName());
        holder.mPerformer.setText(mValues.get(position).getPerformer());
        holder.mInitatorTime.setText(mValues.get(position).getCreateTime());

        // Codes 1 and 2 get red labels, 3 gets blue, and any other code falls back to a default
        // label in blue. Every branch sets both text and colour because recycled rows would
        // otherwise keep the previous row's colour.
        if (1 == mValues.get(position).getTaskStatus()) {
            holder.mStatus.setText("未完成");
            holder.mStatus.setTextColor(mContext.getResources().getColor(R.color.red_color));
        } else if (2 == mValues.get(position).getTaskStatus()) {
            holder.mStatus.setText("待审核");
            holder.mStatus.setTextColor(mContext.getResources().getColor(R.color.red_color));
        } else if (3 == mValues.get(position).getTaskStatus()) {
            holder.mStatus.setText("已完成");
            holder.mStatus.setTextColor(mContext.getResources().getColor(R.color.blue_color));
        } else {
            holder.mStatus.setText("未知");
            holder.mStatus.setTextColor(mContext.getResources().getColor(R.color.blue_color));
        }

        // A new listener replaces the old one on each bind. If mListener is null, a tap does
        // nothing beyond the instrumentation enter and exit calls.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onListFragmentInteraction(holder.mItem);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Looks up the row's five TextViews once per inflated view; mItem is reassigned on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mTitleName;
        public final TextView mStatus;
        public final TextView mInitator;
        public final TextView mPerformer;
        public final TextView mInitatorTime;
        public DummyItem mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            // These ids must exist in fragment_item_task, or the fields are null and binding
            // throws.
            mTitleName = (TextView) view.findViewById(R.id.task_title_name_tv);
            mStatus = (TextView) view.findViewById(R.id.task_status_tv);
            mInitator = (TextView) view.findViewById(R.id.task_initiator_tv);
            mInitatorTime = (TextView) view.findViewById(R.id.task_init_time_tv);
            mPerformer = (TextView) view.findViewById(R.id.task_performer_tv);
        }

        @Override
        public String toString() {
            // Adds the current title text to the default description for debugging output.
            return super.toString() + " '" + mTitleName.getText() + "'";
        }
    }
}
