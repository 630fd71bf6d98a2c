/*
 * Supplies a ViewPager with banner images for BannerPensionInfo items. Each image view is created
 * once in the constructor and reused whenever its page comes back. Pictures load from a separate
 * server base joined with each item's picture path; they are stretched to fill and show a
 * placeholder while loading. instantiateItem attaches the stored view for the requested position
 * and returns it as the page key. isViewFromObject checks that key by identity, and destroyItem
 * detaches it.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.BannerPensionInfo;
import com.dortelin.huadu.common.ServerAddress;

import java.util.ArrayList;
import java.util.List;

public class Adapter_BannerPension extends PagerAdapter {

    private Context context;
    /**
     * Holds one view per banner, in the same order as the constructor's list, and is read by
     * position.
     */
    private List<SimpleDraweeView> list_imageView;
    private List<BannerPensionInfo> list_banner;
    private OnRecyclerViewItemClickListener listener;

    public void setItemClickListener(OnRecyclerViewItemClickListener listener){
        this.listener = listener;
    }

    public Adapter_BannerPension(Context context, List<BannerPensionInfo> data){
        this.context = context;
        this.list_banner = data;
        list_imageView = new ArrayList<>();
        // An empty list leaves no views, and getCount then returns zero.
        for (int i=0;i<data.size();i++){
            SimpleDraweeView image = new SimpleDraweeView(context);
            image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            image.getHierarchy().setPlaceholderImage(R.drawable.bg_holder_banner);
            // This adapter uses a different ServerAddress base from Adapter_Banner.
            Uri uri = Uri.parse(ServerAddress.of("http://203.0.113.10/platform/") +data.get(i).getPic());
            image.setImageURI(uri);
            list_imageView.add(image);
        }
    }

    /**
     * Replaces the list behind getCount and notifies the pager that the data changed.
     */
    public void resetDataAndNotify(List<BannerPensionInfo> data){
        list_banner = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list_banner.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are keyed by their own view, so identity is the match test.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The page position is captured for the click callback, and the handler is set only when a
        // listener exists.
        if (listener!=null){
            list_imageView.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v,position);
                }
            });
        }
        container.addView(list_imageView.get(position));
        return list_imageView.get(position);
    }
}
