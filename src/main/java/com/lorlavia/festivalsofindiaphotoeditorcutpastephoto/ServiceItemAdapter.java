/*
 * Binds ServiceItem entries into rows showing the name and a circular icon that Picasso loads from
 * the item's image URL. Row taps go to OnItemClickListener with the holder's position at tap time.
 * It keeps the list passed in rather than a copy and shows at most 14 entries, however long that
 * list is.
 */
package com.lorlavia.festivalsofindiaphotoeditorcutpastephoto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ServiceItemAdapter extends
        RecyclerView.Adapter<ServiceItemAdapter.ServiceItemHolder> {
    Context context;
    ArrayList<ServiceItem>services;
    OnItemClickListener clickListener;
    public ServiceItemAdapter(Context context, ArrayList<ServiceItem> services, OnItemClickListener clickListener) {
        this.context = context;
        this.services = services;
        this.clickListener = clickListener;

    }

    @Override
    public ServiceItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_adpter_data, parent, false);
            final ServiceItemHolder holder = new ServiceItemHolder(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when tapped, so a recycled holder reports the row it
                    // now shows.
                    clickListener.onItemClick(view, holder.getPosition());
                }
            });
            return holder;

    }

    @Override
    public void onBindViewHolder(ServiceItemHolder holder, int position) {
        holder.nameText.setText(services.get(position).getName());
        Picasso.with(context).load(services.get(position).getImageUrl())
                .into(holder.icon);
    }

    @Override
    public int getItemCount() {
        // The count is capped at 14: 20 items show 14, and 6 items show all 6.
        int count = services.size();
        if(count>14)
            return 14;
        return   count;

    }

    /**
     * Looks up both views once per inflated row so binding does not search the view tree again.
     */
    public static  class ServiceItemHolder extends RecyclerView.ViewHolder {
        private final CircleImageView icon;
        private final TextView nameText;

        public ServiceItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.serviceicon);
            nameText = itemView.findViewById(R.id.serviceitemname);


        }
    }
}
