/*
 * Lists the comments for the goods shown by Activity_GoodsInfo. onCreate takes the goods id from
 * the host. onCreateView binds the list, sets up its adapter over a shared list, then requests the
 * comments once; a successful answer replaces the list's contents and refreshes the adapter.
 */
package com.dortelin.huadu.fragment.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.shop.Activity_GoodsInfo;
import com.dortelin.huadu.adapter.Adapter_Currency_GoodInfoEvaluate;
import com.dortelin.huadu.bean.CommentInfo;
import com.dortelin.huadu.bean.response.Response_CommentList;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.utils.assit.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Goodinfo_Evaluate extends Fragment {

    @Bind(R.id.recyclerView_fragment_goodinfo_evaluate) RecyclerView recyclerView_fragment_goodinfo_evaluate;

    /**
     * Host activity; the cast in onCreate ties this fragment to Activity_GoodsInfo, whose goods
     * id, connecting flag and progress bar it uses.
     */
    private Activity_GoodsInfo context;

    private View view_fragment;

    private LinearLayoutManager mLayoutManager;

    private Adapter_Currency_GoodInfoEvaluate mAdapter;

    /**
     * Read once in onCreate, so the request always uses the goods id the host had at that moment.
     */
    private String id;

    /**
     * Handed to the adapter, which is why replies clear and refill it in place and then notify.
     */
    private List<CommentInfo> list=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context= (Activity_GoodsInfo) getActivity();
        id=context.getGoods_id();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view_fragment=inflater.inflate(R.layout.fragment_goodinfo_evaluate,container,false);

        try {
            ButterKnife.bind(this,view_fragment);

            initRecyclerView();
            sendRequest_getCommentList();
        }catch (Exception e){
            // Any failure while binding or starting the request closes the host activity.
            context.finish();
        }

        return view_fragment;
    }

    private void initRecyclerView(){
        // Tells RecyclerView that content changes do not alter the list's own size, so it can skip
        // re-measuring itself on updates.
        recyclerView_fragment_goodinfo_evaluate.setHasFixedSize(true);
        mLayoutManager=new LinearLayoutManager(context);
        recyclerView_fragment_goodinfo_evaluate.setLayoutManager(mLayoutManager);
        mAdapter=new Adapter_Currency_GoodInfoEvaluate(getActivity(),list);
        recyclerView_fragment_goodinfo_evaluate.setAdapter(mAdapter);
    }

    private void sendRequest_getCommentList(){
        // Offline, a snackbar without retry is shown and nothing is requested; the progress bar is
        // never opened.
        if(!NetworkUtils.isConnected(context)){
            CommonMethod.showSnackBar_noNetWork(context,R.id.containerLayout_goofinfo_evaluate_snackBarSpace);
            return;
        }
        // Both callbacks reset the flag and the progress bar.
        context.setConnecting(true);
        context.showProgressBar(getResources().getString(R.string.gettingInfo));

        String goodsId=id;
        RequestServerCreator.getInstance().getShopRequester().getCommentList(goodsId)
                .enqueue(new Callback<Response_CommentList>() {
                    @Override
                    public void onResponse(Call<Response_CommentList> call, Response<Response_CommentList> response) {
                        context.hideProgressBar();
                        context.setConnecting(false);
                        // Results replace the list, so a rebuilt view does not show them twice. An
                        // unsuccessful HTTP status or answer only hides the progress bar and shows no
                        // message.
                        if (response!=null && response.isSuccessful() && response.body().isSuccess()){
                            list.clear();
                            list.addAll(response.body().getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    @Override
                    public void onFailure(Call<Response_CommentList> call, Throwable e) {
                        context.hideProgressBar();
                        context.setConnecting(false);
                        // A network failure offers a retry, which repeats the whole request from
                        // the connectivity check.
                        CommonMethod.showSnackBar_noServiceWork(context,R.id.containerLayout_goofinfo_evaluate_snackBarSpace, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendRequest_getCommentList();
                            }
                        });
                    }
                });
    }


}
