/*
 * Lets each list row look up its child views by id and keeps every view it finds, so later lookups
 * skip findViewById.
 */
package com.normevik.elink.activity.data.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row that finds each of its views once.
 */
public class FatViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public FatViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // A view is found and stored the first time its id is asked for. If the id is not in the
        // row, null is stored, so the null check sends every later call back to findViewById.
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        // The cast is not checked here. Asking for the wrong view type throws ClassCastException
        // where the caller assigns the result.
        return (T) view;
    }

    public ImageView getImageView(int id) {
        return getView(id);
    }

    public TextView getTextView(int id) {
        return getView(id);
    }

    public void setText(int id, String text) {
        getTextView(id).setText(text);
    }
}
