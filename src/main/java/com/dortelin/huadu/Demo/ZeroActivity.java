/*
 * Shows the "name" intent extra as text and as a QR code. onCreate sets the header title and a
 * back action, puts both extras ("name" and "companyId") into a two-key JSON object, and encodes
 * that text with ZXing's QRCodeWriter into a 480 by 480 bit matrix. It then turns the matrix into
 * a black-and-white bitmap for the image view. If building the JSON or encoding fails, the stack
 * trace is printed and no code image is set.
 */
package com.dortelin.huadu.Demo;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.customerview.HeaderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/**
 * 物业页"二维码"入口：把传来的用户名（extra "name"）和所选公司（extra "companyId"）
 * 生成二维码显示出来，供物业扫描识别
 */
public class ZeroActivity extends Activity_Base {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zero);
        HeaderView headerView = (HeaderView) findViewById(R.id.headerView_zero);
        headerView.setTitle(R.string.myQRCode);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        String name = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.textView_zero_name)).setText(name);
        try {
            // A null extra makes JSONObject.put drop that key, so a missing company id yields JSON
            // holding only the name.
            String content = new JSONObject().put("name", name).put("companyId", getIntent().getStringExtra("companyId")).toString();
            // The CHARACTER_SET hint makes the writer encode the content as UTF-8, so names
            // outside ASCII keep their characters.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 480, 480,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            int width = matrix.getWidth();
            int[] pixels = new int[width * matrix.getHeight()];
            for (int i = 0; i < pixels.length; i++) {
                // The matrix is flattened row by row: index i is column i % width and row i /
                // width, so with width 480, i = 1000 is column 40 of row 2; set modules become
                // black, the rest white.
                pixels[i] = matrix.get(i % width, i / width) ? Color.BLACK : Color.WHITE;
            }
            ((ImageView) findViewById(R.id.imageView_zero_qrCode)).setImageBitmap(
                    Bitmap.createBitmap(pixels, width, matrix.getHeight(), Bitmap.Config.RGB_565));
        } catch (JSONException | WriterException e) {
            e.printStackTrace();
        }
    }
}
