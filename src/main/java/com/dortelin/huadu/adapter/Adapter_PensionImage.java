/*
 * Shows banner pictures for BannerPensionInfo entries in a RecyclerView. Each row's image is
 * loaded by a Fresco SimpleDraweeView from a URI made of the base returned by ServerAddress.of
 * followed by the item's pic path. A tap passes the item's link to IntentUtil.toWebExplorer unless
 * CommonMethod.isFastDoubleClick reports a repeated tap. A null list gives zero rows.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortelin.huadu.R;
import com.dortelin.huadu.bean.BannerPensionInfo;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.common.ServerAddress;

import java.util.List;

public class Adapter_PensionImage extends RecyclerView.Adapter<Adapter_PensionImage.ViewHolder_PensionImage> {

    private Context context;
    private LayoutInflater inflater;
    private List<BannerPensionInfo> pensionImgList;

    public Adapter_PensionImage(Context context, List<BannerPensionInfo> pensionImgList) {
        this.context = context;
        this.pensionImgList = pensionImgList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder_PensionImage onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.layout_item_pension_image, parent, false);
        return new ViewHolder_PensionImage(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder_PensionImage vh, final int position) {
        // pic is appended to the base with no separator, so it must be a path relative to that
        // base.
        vh.image.setImageURI(Uri.parse(ServerAddress.of("http://203.0.113.10/platform/") + pensionImgList.get(position).getPic()));

        vh.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returning early here keeps a quick second tap from opening the link again.
                if (CommonMethod.isFastDoubleClick()) {
                    return;
                }

                // The item is looked up by the bind-time position at the moment of the click.
                IntentUtil.toWebExplorer(context, pensionImgList.get(position).getLink());
            }
        });
    }

    @Override
    public int getItemCount() {
        if (pensionImgList != null) {
            return pensionImgList.size();
        } else {
            return 0;
        }
    }


    /**
     * Caches the drawee view so binding does not repeat findViewById; as an inner class it holds a
     * reference to the adapter.
     */
    class ViewHolder_PensionImage extends RecyclerView.ViewHolder {
        SimpleDraweeView image;

        public ViewHolder_PensionImage(View view) {
            super(view);
            image = (SimpleDraweeView) view.findViewById(R.id.image);
        }
    }
}
