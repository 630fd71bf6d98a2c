/*
 * Pages a ViewPager through banner image paths, building a fresh SimpleDraweeView for each page in
 * instantiateItem and removing it in destroyItem. The view itself is the key returned to the
 * pager, which is why isViewFromObject compares by identity. Each image address is the
 * ServerAddress.of result with the banner path appended, stretched with FIT_XY over a placeholder
 * until loaded. An optional listener gets the page view and its position on click.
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
import com.dortelin.huadu.common.ServerAddress;

import java.util.List;

public class Adapter_ShopBanner extends PagerAdapter {
    private Context context;
    private List<String> list_banner;
    private OnRecyclerViewItemClickListener listener;

    public void setItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public Adapter_ShopBanner(Context context, List<String> list_banner) {
        this.context = context;
        this.list_banner = list_banner;
    }

    //当数据发生更新时，调用该方法刷新view
    public void resetDataAndNotify(List<String> list) {
        this.list_banner = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The banner list must be non-null here, since size is called without a check.
        return list_banner.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, so removing it undoes the addView
        // done there.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        SimpleDraweeView draweeView = new SimpleDraweeView(context);
        //设置缩放类型,FIT_XY会使图片被拉伸充满父单位
        draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        //设置背景图
        draweeView.getHierarchy().setPlaceholderImage(R.drawable.a_icon_place_holder_banner);
        //设置图片内容
        draweeView.setImageURI(Uri.parse(ServerAddress.of("http://203.0.113.1:8686/dlshop/") + list_banner.get(position)));
        //将图片加入到viewPager中
        container.addView(draweeView);
        //如果设置了item点击事件
        if (listener != null) {
            // The listener must be set before a page is created; pages already built when it is
            // set get no click handler.
            draweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        }
        return draweeView;
    }

}
