package app.list.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ObreLin.starGuide.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists permission names, one per row. There is no setter, so changes to permissions need a
 * matching notify call to show.
 */
public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionHolder> {

    public final List<String> permissions = new ArrayList<>();

    public final Context context;

    public PermissionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PermissionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null root drops the layout_ attributes on item_per's root view.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_per, null); // Inflate the layout for each item
        return new PermissionHolder(view);
    }

    @Override
    public void onBindViewHolder(PermissionHolder holder, int position) {
        // Get screen width for responsive layout adjustments
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Sizes scale from a 1080 px design width with integer division. On a 720 px screen the
        // divider is 572 x 3 px.
        int screenWidth = displayMetrics.widthPixels;

        // Adjust the divider (line) layout parameters
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                (screenWidth * 858) / 1080,  // Width of the line
                (screenWidth * 5) / 1080    // Height of the line
        );
        holder.dividerView.setLayoutParams(lineParams);

        // Retrieve the current permission item
        String permissionItem = permissions.get(position);
        // Null or empty names skip setText, so a recycled row keeps the text it last showed.
        if (permissionItem != null && !"".equalsIgnoreCase(permissionItem)) {
            // Set the permission name to the TextView
            holder.titleView.setText(permissionItem);
        }
    }

    @Override
    public int getItemCount() {
        return permissions.size(); // Return the total number of items
    }

    public class PermissionHolder extends RecyclerView.ViewHolder {
        // References to the views inside the layout for each item
        public TextView titleView;
        public ImageView dividerView;

        public PermissionHolder(View itemView) {
            super(itemView);
            // Initialize view references
            titleView = itemView.findViewById(R.id.text_dialog_per);
            dividerView = itemView.findViewById(R.id.line);
        }
    }
}
