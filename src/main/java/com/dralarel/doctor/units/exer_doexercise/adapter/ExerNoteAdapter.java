/*
 * Same mixed list as the more-notes adapter, but a String item becomes a footer row built by
 * ExerNoteFooterViewHolder instead of a title, and NoteBean items become note rows. Both holder
 * kinds get the question id and the no-own-note text, and note holders also get this adapter.
 */
package com.dralarel.doctor.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.units.exer_doexercise.model.NoteBean;
import com.dralarel.doctor.units.exer_doexercise.viewholder.ExerNoteFooterViewHolder;
import com.dralarel.doctor.units.exer_doexercise.viewholder.ExerNoteViewHolder;

import java.security.InvalidParameterException;

public class ExerNoteAdapter extends RecyclerArrayAdapter<Object> {
    private String qId;
    private String notearea_text_noselfnote;

    /**
     * Values returned by getViewType and switched on below; 0 has no holder.
     */
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NOTE = 2;

    public ExerNoteAdapter(Context context, String qId, String notearea_text_noselfnote) {
        super(context);
        this.qId = qId;
        this.notearea_text_noselfnote = notearea_text_noselfnote;
    }

    @Override
    public int getViewType(int position) {
        return getItem(position) instanceof String ? TYPE_FOOTER
                : getItem(position) instanceof NoteBean ? TYPE_NOTE
                : TYPE_INVALID;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_FOOTER:
                holder = new ExerNoteFooterViewHolder(parent, qId, notearea_text_noselfnote);
                break;
            case TYPE_NOTE:
                holder = new ExerNoteViewHolder(parent, qId, this, notearea_text_noselfnote);
                break;
            default:
                // TYPE_INVALID throws InvalidParameterException, so only String and NoteBean items
                // may be added.
                throw new InvalidParameterException();
        }
        return holder;
    }

}
