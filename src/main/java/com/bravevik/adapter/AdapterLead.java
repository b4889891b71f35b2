/*
 * Binds a list of Datum leads into RecyclerView rows inflated from item_lead, with one row per
 * list element. onBindViewHolder fills each row's text from getDirecciongps and loads the row
 * picture through Glide with a fallback drawable. It also converts the creation time from UTC to
 * the device time zone, and shows status and points in bold through Html. Taps on a row and on its
 * delete icon go to the OnItemClickListener given at construction, with the Datum and its
 * position. The list is held by reference, not copied, so the caller's later changes to it show up
 * once the adapter is notified.
 */
package com.bravevik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravevik.R;
import com.bravevik.logging.L;
import com.bravevik.modal.lead.Datum;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AdapterLead extends RecyclerView.Adapter<AdapterLead.ViewHolder> implements Filterable {

    private static final String TAG = "AdapterLead";
    /**
     * Shared with the caller and read directly by getItemCount and onBindViewHolder, so it must
     * not be null.
     */
    private List<Datum> list;
    private Context context;
    /**
     * Called directly from both click handlers with no null check, so it must be set before any
     * row is tapped.
     */
    OnItemClickListener onItemClickListener;
    private int TYPE = 0;

    boolean mHide = true;

    public AdapterLead(Context context, List<Datum> list, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params come from it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lead, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {
        final Datum datum = list.get(pos);
        holder.tv_name.setText(datum.getDirecciongps());
        Log.e(TAG, "onBindViewHolder: " + datum.getPictureserverpath());
        // Glide loads the server path as a bitmap cropped to fill ivProfile, and splash1 shows
        // while the load runs and if it fails.
        Glide.with(context).load(datum.getPictureserverpath())
                .asBitmap().centerCrop()
                .placeholder(R.drawable.splash1)
                .error(R.drawable.splash1)
                .into(holder.ivProfile);
        L.e("Time zone" + TimeZone.getDefault());
        // createdAt is read as UTC: a stored 18:30:00 is shown as 12:30 PM on a device whose
        // default zone is six hours behind UTC.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat requiredFormat = new SimpleDateFormat("dd/MM/yyy - hh:mm a");
        requiredFormat.setTimeZone(TimeZone.getDefault());

        try {
            // Text not matching "yyyy-MM-dd HH:mm:ss" throws ParseException, and tvtime is then
            // cleared, so a recycled row does not keep another lead's time.
            Date myDate = dateFormat.parse(datum.getCreatedAt());
            holder.tvtime.setText("Ultima actualizacion: " + requiredFormat.format(myDate));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.tvtime.setText("");
        }

        // The listeners are set again on every bind, so a recycled holder reports the Datum it
        // shows now, not the one it held before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onItemClickListener.onItemClick(datum, pos);
            }
        });
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onItemClickListener.onItemDelete(datum, pos);
            }
        });
        // Only the value inside the b tags is bold; a null status or points value is joined into
        // the string as the text null.
        holder.tvStatus.setText(Html.fromHtml("Estatus: " + "<b>" +datum.getStatus() + "</b>"));
        holder.tvPuntos.setText(Html.fromHtml("Puntos: "  + "<b>" + datum.getPuntos() + "</b>"));

    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * onItemClick fires for a tap anywhere on the row and onItemDelete for the ivDelete icon; both
     * get the bound Datum and the position captured at bind time.
     */
    public interface OnItemClickListener {

        void onItemClick(Datum datum, int pos);

        void onItemDelete(Datum datum, int pos);
    }

    /**
     * Looks up the row's child views once when the holder is created, so each later bind only sets
     * their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_name,tvStatus,tvPuntos;
        public ImageView ivProfile, ivOpenLead, ivDelete;
        public  TextView tvtime;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvPuntos = itemView.findViewById(R.id.tvPuntos);
            tvtime = itemView.findViewById(R.id.tvtime);
            ivProfile = itemView.findViewById(R.id.ivProfile);
            ivOpenLead = itemView.findViewById(R.id.ivOpenLead);
            ivDelete = itemView.findViewById(R.id.ivDelete);

        }
    }
}
