/*
 * Supplies the pages of a swiping pager from a list of slide items; each page shows the item's
 * image, title and price. Tapping the image saves the item's title as the current offer id in the
 * customer session and then opens Offer_Details_Page. Pages are built on demand, and each page's
 * root view is also its key, which is what isViewFromObject and destroyItem rely on.
 */
package com.valvotor.kiyas_customer.New_Home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.valvotor.kiyas_customer.Others.Session_NxtMalCustomer;
import com.valvotor.kiyas_customer.R;

import java.util.List;

public class Swipe_Adap_Two extends PagerAdapter{

    private List<Swipe_adapter> swipe_adapters;
    private LayoutInflater layoutInflater;
    private Context context;
    Session_NxtMalCustomer session_nxtMalCustomer;



    public Swipe_Adap_Two(List<Swipe_adapter> swipe_adapters, Context context) {
        this.swipe_adapters = swipe_adapters;
        this.context = context;
        session_nxtMalCustomer=new Session_NxtMalCustomer(context);
    }

    @Override
    public int getCount() {
        // The list is held by reference, so after changing it the owner must call
        // notifyDataSetChanged for the pager to pick up the new count.
        return swipe_adapters.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.swipe_checkout, container, false);

        ImageView imageView_s;
        TextView title_s;
        TextView price_s;

        imageView_s = view.findViewById(R.id.imageview_s);
        title_s = view.findViewById(R.id.title_s);
        price_s = view.findViewById(R.id.price_s);

        // Glide scales the image to fit within 500x300. It shows the same placeholder while
        // loading, on a load error, and when getImage returns null.
        Glide.with(context)
                .load(swipe_adapters.get(position).getImage())
                .override(500, 300)
                .fitCenter()
                .placeholder(R.drawable.placeholder_view)
                .error(R.drawable.placeholder_view)
                .fallback(R.drawable.placeholder_view)
                .into(imageView_s);

        imageView_s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The title, not a separate id field, is what gets stored as the offer id. Because
                // position is final, the listener reads the item this page was built for.
                String offer_id = swipe_adapters.get(position).getTitle();

                session_nxtMalCustomer.createOfferItem(offer_id);

                Intent intent=new Intent(context,Offer_Details_Page.class);
                // NEW_TASK is required when context is not an Activity. CLEAR_TOP closes any
                // activities above an existing Offer_Details_Page in the task rather than stacking
                // another on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);

            }
        });

        title_s.setText(swipe_adapters.get(position).getTitle());
        price_s.setText(swipe_adapters.get(position).getPrice());



        container.addView(view, 0);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);

    }
}
