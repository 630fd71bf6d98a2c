/*
 * Path helpers for camera and crop images. It holds two directories under external storage, turns
 * file or content Uris into filesystem paths, and takes the extension from a file name.
 */
package com.dortelin.huadu.utils.assit;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

/**
 * 拍照、裁剪图片的路径工具
 */
public class HeadImageHelper {

    /**
     * 拍照图片的保存目录（以分隔符结尾，可直接拼接文件名）
     */
    public static final String CAMERA_SAVEPATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/PropertyManager/Camera/";

    /**
     * 裁剪后图片的保存目录（以分隔符结尾，可直接拼接文件名）
     */
    public static final String CROP_SAVEPATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/PropertyManager/Portrait/";

    /**
     * 非标准Uri（file://）直接取其中的路径，其他Uri返回null
     */
    public static String getAbsolutePathFromNoStandardUri(Uri uri) {
        if (uri != null && "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * 从图库（content://）Uri查询图片的路径，查不到时返回null
     */
    public static String getAbsoluteImagePath(Context context, Uri uri) {
        String path = null;
        // Asks only for the DATA column; the first row, if any, gives the path.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return path;
    }

    /**
     * 文件后缀（不含点），如 a/b.png 得 png；没有后缀时为""
     */
    public static String getFileFormat(String fileName) {
        if (CheckEmptyUtils.isEmpty(fileName)) return "";
        int point = fileName.lastIndexOf('.');
        // A dot before the last slash belongs to a directory. So dir.v2/readme gives an empty
        // suffix, while photo.jpeg gives jpeg. A name ending in a dot also gives an empty suffix.
        if (point < 0 || point < fileName.lastIndexOf('/')) return "";
        return fileName.substring(point + 1);
    }
}
