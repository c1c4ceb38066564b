/*
 * Adapts a list of STask items to my_strawerry_item rows, inflating each row once and caching its
 * views in a TaskHolder tag. setTasks replaces the list and redraws.
 */
package com.ai.qibo.adapter.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.dao.domain.user.STask;

import java.util.List;

public class TaskAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    TaskHolder holder = null;
    private List<STask> tasks;

    public TaskAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Reads tasks without a null check, so setTasks must run before the adapter is attached to a
     * list view.
     */
    public int getCount() {
        return tasks.size();
    }

    public Object getItem(int position) {
        return tasks.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public void setTasks(List<STask> tasks) {
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        // Views are inflated and looked up only for new rows; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            holder = new TaskHolder();
            convertView = inflater.inflate(R.layout.my_strawerry_item, null);
            holder.content = (TextView) convertView.findViewById(R.id.item_content);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (TaskHolder) convertView.getTag();
        }
        STask task = tasks.get(position);
        // Every row gets the same icon_post image, whatever its task.
        holder.icon.setImageResource(R.drawable.icon_post);
        return convertView;
    }

    private class TaskHolder {
        ImageView icon;
        TextView content;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

}
