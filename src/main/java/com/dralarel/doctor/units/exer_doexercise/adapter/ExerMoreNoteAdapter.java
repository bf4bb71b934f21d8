/*
 * Lists notes for one question in a mixed list where String items become title rows and NoteBean
 * items become note rows. getViewType picks the row type from each item's runtime class, and
 * OnCreateViewHolder builds the matching holder. Note holders get the question id, this adapter
 * and the no-own-note text.
 */
package com.dralarel.doctor.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.units.exer_doexercise.model.NoteBean;
import com.dralarel.doctor.units.exer_doexercise.viewholder.ExerMoreNoteTitleViewHolder;
import com.dralarel.doctor.units.exer_doexercise.viewholder.ExerNoteViewHolder;

import java.security.InvalidParameterException;

public class ExerMoreNoteAdapter extends RecyclerArrayAdapter<Object> {
    /**
     * Question id handed to each note holder.
     */
    private String qId;
    private String notearea_text_noselfnote;


    public static final int TYPE_INVALID = 0;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_NOTE = 2;

    public ExerMoreNoteAdapter(Context context, String qId, String notearea_text_noselfnote) {
        super(context);
        this.qId = qId;
        this.notearea_text_noselfnote = notearea_text_noselfnote;
    }

    /**
     * Example: items ["Mine", note, note] give types 1, 2, 2; an item of any other class gives
     * TYPE_INVALID.
     */
    @Override
    public int getViewType(int position) {
        return getItem(position) instanceof String ? TYPE_TITLE
                : getItem(position) instanceof NoteBean ? TYPE_NOTE
                : TYPE_INVALID;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_TITLE:
                holder = new ExerMoreNoteTitleViewHolder(parent);
                break;
            case TYPE_NOTE:
                holder = new ExerNoteViewHolder(parent, qId, this, notearea_text_noselfnote);
                break;
            // Reached by TYPE_INVALID, so an item that is neither String nor NoteBean fails when
            // its holder is created.
            default:
                throw new InvalidParameterException();
        }
        return holder;
    }

}
