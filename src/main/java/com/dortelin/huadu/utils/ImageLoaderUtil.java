/*
 * Configures and hands out the shared Universal Image Loader instance, and supplies default
 * display options that use a placeholder drawable. The first call to instanceImageLoader
 * initializes the loader with a disk cache under the path from getSDCartPath. That method prefers
 * mounted external storage and otherwise probes the mount points that readFile finds in
 * /etc/vold.fstab. Later calls reuse the static field without reconfiguring.
 */
package com.dortelin.huadu.utils;

import android.content.Context;
import android.os.Environment;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.dortelin.huadu.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 配置Universal-ImageLoader
 */
public class ImageLoaderUtil {
    public static ImageLoader imageLoader;

    public static ImageLoader instanceImageLoader(Context context){
        // Initialization runs only while the field is null; the Context passed in later calls is
        // ignored.
        if(imageLoader == null){
            imageLoader = ImageLoader.getInstance();
            initImageLoaderConfig(context);
        }
        return imageLoader;
    }

    /**
     * 配置ImageLoader设置
     */
    private static void initImageLoaderConfig(Context context) {
        ImageLoaderConfiguration.Builder builder=new ImageLoaderConfiguration.Builder(context);
        builder.threadPoolSize(5);//线程池内加载的数量

        builder.diskCache(new UnlimitedDiskCache(new File(ImageLoaderUtil.getSDCartPath()+"/huadu/CACHE")));
        // 1080*1920*50 = 103,680,000 bytes.
        builder.diskCacheSize(1080*1920*50);//缓存的大小
        builder.diskCacheFileCount(100);//缓存的文件数量

        // LIFO loads the most recently requested images first.
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);

        // 5*1000 is the connect timeout and 30*1000 the read timeout, both in milliseconds.
        builder.imageDownloader(new BaseImageDownloader(context,5*1000,30*1000));//超时时间
        ImageLoaderConfiguration configuration = builder.build();

        imageLoader.init(configuration);
    }

    /**
     * 生成默认的DisplayImageOptions
     */
    public static DisplayImageOptions createDisplayImageOptions(){
        DisplayImageOptions options=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_holder_banner)//加载过程中,显示默认的等待UI
                .showImageForEmptyUri(R.drawable.bg_holder_banner)//在URI等于空的情况下显示图片
                .showImageOnFail(R.drawable.bg_holder_banner)//在发生错误的情况下显示图片
                .cacheInMemory(true)//是否缓存到内存
                .cacheOnDisk(true)//是否缓存到硬盘
                .considerExifParams(true)//考虑Exif参数
                .build();

        return options;
    }

    private static ArrayList<String> getDevMountList() {
        ArrayList<String> out = new ArrayList<String>();
        String content = readFile("/etc/vold.fstab");
        // If no fstab file can be read, the list is empty, and getSDCartPath's fallback then
        // returns null.
        if (content == null) {
            return out;
        }
        // readFile joins lines with spaces, so splitting on a single space yields the fstab
        // tokens. For a line such as "dev_mount sdcard /mnt/sdcard auto", the token two after
        // dev_mount is the mount path /mnt/sdcard. Paths that do not exist are dropped.
        String[] toSearch = content.split(" ");
        for (int i = 0; i < toSearch.length; i++) {
            if (toSearch[i].contains("dev_mount")) {
                File file = new File(toSearch[i + 2]);
                if (file.exists()) out.add(toSearch[i + 2]);
            }
        }
        return out;
    }

    public static String getSDCartPath(){
        // 首先判断外部存储是否已挂载，如果已经挂载，则直接使用
        if (isMount()) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            String sdcardPath = sdcardDir.getAbsolutePath();
            return new File(sdcardPath).getAbsolutePath();
        } else{

            // Used only when primary external storage is not mounted. Each candidate mount is
            // tested by creating and deleting a timestamped directory.
            ArrayList<String> mounts = getDevMountList();

            String path = null;
            for (String mount : mounts) {
                File root = new File(mount);
                // Mounts that are not writable directories are skipped without touching path.
                if (root.isDirectory() && root.canWrite()) {
                    String absolutePath = root.getAbsolutePath();
                    SimpleDateFormat sdf=new SimpleDateFormat("ddMMyyyy_HHmmss");
                    String dateString = sdf.format(new Date());
                    File outFile = new File(absolutePath, "test_"+dateString);

                    if(outFile.mkdirs()){//测试这个文件夹是否能被创建(能被创建说明这个SD是可以用的)
                        outFile.delete();//立刻将这个文件夹删掉
                    }
                    else{
                        //创建失败则丢弃之前找到的路径
                        path = null;
                        // A failed probe resets path to null. So if mount A passes and a later
                        // writable mount B fails, the result is null.
                        continue;
                    }
                    // 创建成功 这就是我们寻找的卡
                    path = absolutePath ;
                }
            }
            if(null != path) {
                return new File(path).getAbsolutePath();
            }
            else return null;
        }
    }

    /**
     * SD卡是否插入
     */
    private static boolean isMount() {
        boolean isMount = false;
        // Only MEDIA_MOUNTED counts; a read-only mount reports a different state, so this returns
        // false.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            isMount = true;
        }
        return isMount;
    }

    public static String readFile(String path) {
        File file = new File(path);
        // Returns null when path is not a regular file. Otherwise it returns every line followed
        // by a space, so lines "a" and "b" give "a b ". On an IOException, the text read so far is
        // returned.
        if (!file.isFile()) {
            return null;
        }
        BufferedReader reader = null;
        String result = "";
        try {
            InputStreamReader fr = new InputStreamReader(new FileInputStream(file));
            reader = new BufferedReader(fr);
            String line = "";
            while ((line = reader.readLine()) != null) {
                result += line + " ";
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
