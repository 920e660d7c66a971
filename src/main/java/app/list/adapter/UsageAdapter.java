package app.list.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ComponentInfo;

import com.ObreLin.starGuide.R;

import java.util.ArrayList;

/**
 * Shows timestamp rows in the order given. Nothing is sorted or filtered.
 */
public class UsageAdapter extends RecyclerView.Adapter<UsageAdapter.UsageHolder> {
    public final ArrayList<ComponentInfo> list = new ArrayList<>();  // List of timestamp info

    public UsageAdapter(Context context) {

    }

    // Create new holder when view is created
    @Override
    public UsageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false keeps item_usage_test's layout_ attributes while leaving RecyclerView
        // to add the view.
        return new UsageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_usage_test, parent, false));
    }

    // Bind data to each row
    @Override
    public void onBindViewHolder(UsageHolder holder, int position) {
        ComponentInfo info = list.get(position);
        holder.text_start_test.setText(info.startTime);  // Launch time
        holder.text_time_test.setText(info.duration);   // Usage duration
        holder.text_end_test.setText(info.endTime);    // Exit time
    }

    // Return number of timestamps
    @Override
    public int getItemCount() {
        return list.size();
    }

    // Update the list and refresh the UI
    @SuppressLint("NotifyDataSetChanged")
    public void setRecords(ArrayList<ComponentInfo> infos) {
        // Copies the elements, so later changes to the caller's list stay hidden until setRecords
        // runs again. A null list throws in addAll after the old rows were already cleared.
        list.clear();
        list.addAll(infos);
        notifyDataSetChanged();
    }

    // Holder class to hold row views
    public class UsageHolder extends RecyclerView.ViewHolder {
        public TextView text_start_test;
        public TextView text_end_test;
        public TextView text_time_test;

        public UsageHolder(@NonNull View itemView) {
            super(itemView);
            text_start_test = itemView.findViewById(R.id.text_usage_start_test);  // Start time view
            text_time_test = itemView.findViewById(R.id.text_usage_time_test);    // Duration view
            text_end_test = itemView.findViewById(R.id.text_usage_end_test);      // End time view
        }
    }
}
