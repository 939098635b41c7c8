// Stand-in for the photo-effect library's effect row (not served): a RecyclerView.Adapter with a
// row per effect, showing its name; a tap reports the row's position.
package com.lyrebirdstudio.lyrebirdlibrary;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class e extends RecyclerView.Adapter<e.Row> {

    public interface a {
        void a(int position);
    }

    public interface b {
        void a(int progress);
    }

    private final String[] names;
    private final a listener;
    private final int textColorRes;
    private final int borderColorRes;
    private final int size;
    private b progressListener;

    public e(String[] names, a listener, int textColorRes, int borderColorRes, int size, boolean flag) {
        this.names = names;
        this.listener = listener;
        this.textColorRes = textColorRes;
        this.borderColorRes = borderColorRes;
        this.size = size;
    }

    public void a(b progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView name = new TextView(parent.getContext());
        name.setLayoutParams(new RecyclerView.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT));
        name.setGravity(Gravity.CENTER);
        name.setTextColor(ContextCompat.getColor(parent.getContext(), textColorRes));
        GradientDrawable border = new GradientDrawable();
        border.setStroke(2, ContextCompat.getColor(parent.getContext(), borderColorRes));
        name.setBackground(border);
        return new Row(name);
    }

    @Override
    public void onBindViewHolder(final Row row, int position) {
        ((TextView) row.itemView).setText(names[position]);
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.a(row.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    public static class Row extends RecyclerView.ViewHolder {
        Row(View itemView) {
            super(itemView);
        }
    }
}
