// Stand-in for the unserved easyrecyclerview library: written from this app's callers.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Row holder of a RecyclerArrayAdapter; setData is called with the row's item on every bind. */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    /** Set by the adapter on bind, so getDataPosition can skip its header rows. */
    RecyclerArrayAdapter<?> owner;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutRes) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public void setData(M data) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /** The adapter that last bound this holder (null before the first bind). */
    @SuppressWarnings("unchecked")
    protected <A extends RecyclerView.Adapter> A getOwnerAdapter() {
        return (A) owner;
    }

    /** Position in the adapter's data list (adapter position minus the header rows). */
    protected int getDataPosition() {
        int pos = getAdapterPosition();
        return owner == null || pos == RecyclerView.NO_POSITION ? pos : pos - owner.getHeaderCount();
    }
}
