/*
 * Shows RequestPictureList entries as a list of images, one per row. Each image URI is built by
 * appending the entry's url to a base string returned by ServerAddress.of. There is a single view
 * type, created from the classify detail item layout.
 */
package com.dortelin.huadu.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortelin.huadu.R;
import com.dortelin.huadu.common.ServerAddress;

import java.util.List;

public class Adapter_Classify_Detail_W extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RequestPictureList> dataSet;
    private Context context;
    private LayoutInflater inflater;
    private OnRecyclerViewItemClickListener listener;

    /**
     * Keeps the caller's list as given; the inflater is created once here.
     */
    public Adapter_Classify_Detail_W(Context context, List<RequestPictureList> dataSet) {
        this.dataSet = dataSet;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 创建图片项的 ViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_item_classify_detail, parent, false);
        return new ViewHolder_ClassifyDetail(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            // The cast holds because onCreateViewHolder only ever creates
            // ViewHolder_ClassifyDetail.
            ViewHolder_ClassifyDetail detailHolder = (ViewHolder_ClassifyDetail) holder;
            // The entry's url is concatenated straight onto the base string, with no separator
            // added, before it is parsed into a URI.
            detailHolder.img.setImageURI(Uri.parse(ServerAddress.of("http://203.0.113.10:8686/dlshop/") + dataSet.get(position).getUrl()));
    }


    @Override
    public int getItemCount() {
        // size() is called directly, so the list must be non-null here; for any list this returns
        // its size.
        if (dataSet.size() > 0) {
            return dataSet.size();
        }
        return 0;
    }


}
