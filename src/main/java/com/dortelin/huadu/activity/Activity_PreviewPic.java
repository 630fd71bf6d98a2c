/*
 * Full-screen preview of one image whose URI string arrives as the "src" intent extra and is shown
 * through a Fresco drawee view. onCreate binds the views first, because headerView and imageView
 * are only set by that bind call. It then reads the extra and sets up the header's back action.
 * Any exception during setup closes the screen.
 */
package com.dortelin.huadu.activity;

import android.net.Uri;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortelin.huadu.R;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;

//图片预览
public class Activity_PreviewPic extends Activity_Base {

    private String src;

    @Bind(R.id.headerView_previewPic)
    HeaderView headerView;

    @Bind(R.id.imageView_previewPic_pic)
    SimpleDraweeView imageView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_pic);

        try {
            ButterKnife.bind(this);
            src = getIntent().getStringExtra("src");

            // An absent or empty extra closes the screen before anything is loaded, and the return
            // keeps Uri.parse from running on it.
            if (CheckEmptyUtils.isEmpty(src)) {
                finish();
                return;
            }

            initHeaderView();
            imageView.setImageURI(Uri.parse(src));
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    //初始化头布局
    private void initHeaderView() {
        headerView.setTitle(R.string.preview);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back is ignored while a request is marked in progress or when taps come too
                // fast, so a busy or repeated tap does not close the screen.
                if (isConnecting()) return;
                if (CommonMethod.isFastDoubleClick()) return;
                finish();
            }
        });
    }
}
