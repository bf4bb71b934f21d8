/*
 * Binds a list of delivery beans to item_delivery rows, each showing carrier and tracking number
 * after labels looked up in the area_express JSON, plus a copy label. Tapping a row hands its view
 * and current adapter position to the one registered listener. The list is kept as given, not
 * copied, so a caller that changes it must notify the adapter.
 */
package com.dralarel.doctor.units.user_order_details.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.user_order_details.model.DeliveryBean;
import com.dralarel.doctor.utils.JsonUtil;

import java.util.List;

/**
 * The deliveries of an order: carrier and tracking number, labelled from data.area_express
 * (text_logistics, text_logistics_order, text_copy). A tap on a row is reported to the listener.
 */
public class DeliveryAdapter extends RecyclerView.Adapter<DeliveryAdapter.DeliveryHolder> {

    private final Context context;
    private final List<DeliveryBean> list;
    /**
     * Parsed once here, so each bind only looks labels up instead of parsing JSON again.
     */
    private final JSONObject areaExpress;
    /**
     * May stay null; taps are then ignored.
     */
    private OnItemClickListener mItemClickListener;

    public DeliveryAdapter(Context context, List<DeliveryBean> list, String area_express) {
        this.context = context;
        this.list = list;
        this.areaExpress = JsonUtil.toJSONObject(area_express);
    }

    @Override
    public DeliveryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeliveryHolder(LayoutInflater.from(context).inflate(R.layout.item_delivery, parent, false));
    }

    @Override
    public void onBindViewHolder(final DeliveryHolder holder, int position) {
        DeliveryBean bean = list.get(position);
        // Label, full-width colon and value: label "Carrier" and logistics "X Express" give
        // "Carrier：X Express".
        holder.tvLogistics.setText(JsonUtil.getJsonData(areaExpress, "text_logistics") + "：" + bean.logistics);
        holder.tvLogisticsOrder.setText(JsonUtil.getJsonData(areaExpress, "text_logistics_order") + "：" + bean.logistics_order);
        holder.tvCopy.setText(JsonUtil.getJsonData(areaExpress, "text_copy"));
        // A fresh listener is set on each bind. It reads the position when clicked, via
        // getAdapterPosition, so a moved row reports where it is now; that call returns
        // RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return list == null ? 0 : list.size();
    }

    /**
     * Colours and sizes are set once per holder, since they are the same for every row; binds only
     * change the text.
     */
    static class DeliveryHolder extends RecyclerView.ViewHolder {
        final TextView tvLogistics;
        final TextView tvLogisticsOrder;
        final TextView tvCopy;

        DeliveryHolder(View itemView) {
            super(itemView);
            tvLogistics = itemView.findViewById(R.id.tv_logistics);
            tvLogisticsOrder = itemView.findViewById(R.id.tv_logistics_order);
            tvCopy = itemView.findViewById(R.id.tv_copy);
            tvLogistics.setTextColor(Style.gray1);
            tvLogisticsOrder.setTextColor(Style.gray1);
            tvCopy.setTextColor(Style.themeA1);
            tvLogistics.setTextSize(SkbApp.style.fontsize(28, false));
            tvLogisticsOrder.setTextSize(SkbApp.style.fontsize(28, false));
            tvCopy.setTextSize(SkbApp.style.fontsize(24, false));
        }
    }

    /**
     * Receives the tapped row and its position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
