package com.self.api.icon;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

import app.bridge.IconAdListener;
import app.bridge.IconItem;
import app.bridge.IconView;

/**
 * Stand-in for the self-promotion ad SDK's icon grid adapter (com.self.api), which no registry
 * serves: one plain cell per icon ad, labelled with the promoted app's package name (no images).
 */
public class IconsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<IconItem> items = new ArrayList<>();

    public IconsAdapter(Context context, IconAdListener listener, VolleySingleton volleySingleton) {
        this.context = context;
    }

    public void setIconViewInfo(IconView.IconViewConfig config) {
    }

    public void setIconItems(List<IconItem> iconItems) {
        items.clear();
        if (iconItems != null) {
            items.addAll(iconItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.BLACK);
        cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 160));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IconItem item = items.get(position);
        ((TextView) holder.itemView).setText(item == null ? "" : item.getPackageName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
