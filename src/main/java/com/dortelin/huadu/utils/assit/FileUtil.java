/*
 * Copies a stream into a file, creating missing parent directories first, and deletes a file by
 * path.
 */
package com.dortelin.huadu.utils.assit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写工具
 */
public class FileUtil {

    /**
     * 把输入流写入文件（目录不存在时先创建），写完关闭两个流
     *
     * @return 是否写入成功
     */
    public static boolean writeFile(File file, InputStream in) {
        OutputStream out = null;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                // The result of mkdirs is not checked. If it fails, opening the file throws an
                // IOException and the method returns false.
                dir.mkdirs();
            }
            out = new FileOutputStream(file);
            // Copies 4096 bytes at a time until read returns -1 at the end of the stream.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The caller's input stream is closed on every path, including failure, so the caller
            // must not reuse it.
            try {
                in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除文件，文件不存在时不做处理
     */
    public static void deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }
}
