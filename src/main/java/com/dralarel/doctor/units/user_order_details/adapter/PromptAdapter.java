/*
 * Shows each element of a JSON array as one item_prompt row, its text the element turned to a
 * string, styled once per holder.
 */
package com.dralarel.doctor.units.user_order_details.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;

/**
 * Prompt lines from a JSON array of texts (the order detail's and the wallet code page's notes),
 * one row each.
 */
public class PromptAdapter extends RecyclerView.Adapter<PromptAdapter.PromptHolder> {

    private final Context context;
    /**
     * Held as given; a null array gives zero rows, and later changes to it need an adapter notify.
     */
    private final JSONArray prompts;

    public PromptAdapter(Context context, JSONArray prompts) {
        this.context = context;
        this.prompts = prompts;
    }

    @Override
    public PromptHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PromptHolder(LayoutInflater.from(context).inflate(R.layout.item_prompt, parent, false));
    }

    @Override
    public void onBindViewHolder(PromptHolder holder, int position) {
        // getString turns a non-string element into its string form, so a number in the array
        // still shows.
        holder.tvPrompt.setText(prompts.getString(position));
    }

    @Override
    public int getItemCount() {
        return prompts == null ? 0 : prompts.size();
    }

    static class PromptHolder extends RecyclerView.ViewHolder {
        final TextView tvPrompt;

        PromptHolder(View itemView) {
            super(itemView);
            // The whole row view is cast to TextView, so item_prompt's root must be a TextView or
            // creating a holder throws.
            tvPrompt = (TextView) itemView;
            tvPrompt.setTextColor(Style.gray2);
            tvPrompt.setTextSize(SkbApp.style.fontsize(26, false));
        }
    }
}
