/*
 * Image helpers that scale a decoded bitmap and then encode it as PNG at quality 100. JPEG is
 * tried only if PNG throws, and WEBP only if JPEG throws, all into the same in-memory stream.
 * comPressBitmap writes the bytes to a temp file, returning null if writing fails.
 * bitMapToByteArray returns the stream and recycles the bitmaps. imgToBase64 reads a file's raw
 * bytes and encodes them.
 */
package com.dramevik.rider.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;

public class ImageUtils {
    /**
     * 压缩图片，返回压缩后图片的临时文件
     * @param filePath    源文件地址
     * @return   压缩后图片的临时文件
     */
    public static File comPressBitmap(String filePath) {
        // 480 is the default limit on the longer side.
        return comPressBitmap(filePath, 480);
    }
    /**
     * 压缩图片，返回压缩后图片的临时文件
     * @param filePath    源文件地址
     * @param MaxLen      最大长度
     * @return   压缩后图片的临时文件
     */
    public static File comPressBitmap(String filePath, int MaxLen) {
        Bitmap image = BitmapFactory.decodeFile(filePath);
        float width = image.getWidth();
        float height = image.getHeight();
        // Scales only when either side exceeds MaxLen, by the longer side: 1920x1080 with MaxLen
        // 480 gives resize 0.25 and a 480x270 result.
        if (width > MaxLen || height > MaxLen) {
            float resize;
            if (width >= height) {
                resize = MaxLen/width;
            } else {
                resize = MaxLen/height;
            }
            // OPTIONS_RECYCLE_INPUT lets ThumbnailUtils recycle the full-size bitmap once the
            // scaled copy exists.
            image = ThumbnailUtils.extractThumbnail(image, (int) (width * resize), (int) (height * resize),
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            //将Bitmap压缩成PNG编码，质量为100%存储，把压缩后的数据存放到os中
            image.compress(Bitmap.CompressFormat.PNG,100,os);
        }catch (Exception e) {
            try {
            // 将Bitmap压缩成JPG编码
                image.compress(Bitmap.CompressFormat.JPEG, 100, os);
            } catch (Exception e2) {
                // If WEBP also throws, the error is swallowed and os may be empty, giving an empty
                // temp file.
                try {
                    image.compress(Bitmap.CompressFormat.WEBP, 100, os);
                } catch (Exception e3) {
                    // do nothing
                }
            }
        }

        File mTheFile = null;
        try {
            // The prefix is the current time in milliseconds and the suffix is the text after the
            // source's last dot, so "/a/b.jpg" gives ".jpg".
            mTheFile = File.createTempFile(new Date().getTime()+"",
                    "."+filePath.substring(filePath.lastIndexOf(".") + 1));
            // The file is removed when the process exits, so callers must use it before then.
            mTheFile.deleteOnExit();
            FileOutputStream fos = new FileOutputStream(mTheFile);
            fos.write(os.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure creating or writing the file yields null, so callers must check for it.
            return null;
        }
        return mTheFile;
    }

    /**
     * 将本地图片转化为base64字符串
     * @param img    本地图片地址
     * @return     base64字符串
     */
    public static String imgToBase64(String img) {
        File file = new File(img);
        byte[] data = getFileByte(file);
        // Base64.DEFAULT inserts line breaks into long output, so the string is multi-line.
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    private static byte[] getFileByte(File f) {
        try {
            FileInputStream fis = new FileInputStream(f);
            // The buffer is sized from the file length in one step, so the whole file is held in
            // memory.
            byte[] buffer = new byte[(int) f.length()];
            fis.read(buffer);
            fis.close();
            return buffer;
        } catch (Exception e) {
            // Only the message is kept; the original exception is not attached as the cause.
            throw new RuntimeException(e.getMessage());
        }
    }

    public static ByteArrayOutputStream bitMapToByteArray(String mFilePath, int MaxLen){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds =  false;
        options.inSampleSize = 1; // 1,原始图片
        Bitmap image = BitmapFactory.decodeFile(mFilePath,options); //原图
        // 压缩到指定尺寸
        Bitmap res = null;
        float width = image.getWidth();
        float height = image.getHeight();
        // Scales only when both sides exceed MaxLen, and divides by the shorter side: 1920x1080
        // with MaxLen 480 gives resize about 0.444 and roughly 853x480.
        if (width > MaxLen && height > MaxLen) {
            float resize;
            if (width >= height) {
                resize = MaxLen/height;
            } else {
                resize = MaxLen/width;
            }
            res = ThumbnailUtils.extractThumbnail(image, (int) (width * resize), (int) (height * resize),
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } else {
            res = image;
        }
        //A.1实例化一个ByteArrayOutputStream,用来存放压缩后的数据
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        //将Bitmap压缩成PNG编码，质量为100%存储
        try {
            res.compress(Bitmap.CompressFormat.PNG,100,os);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到os中
        }
        catch (Exception e) {
            try {
                // 将Bitmap压缩成jpeg编码
                res.compress(Bitmap.CompressFormat.JPEG, 100, os);
            }
            catch (Exception e1) {
                try {
                    // 将Bitmap压缩成Webp编码
                    res.compress(Bitmap.CompressFormat.WEBP, 100, os);
                }catch (Exception e2) {
                    // Unlike comPressBitmap, a WEBP failure here is passed on to the caller.
                    throw (e2);
                }
            }
        }
        //如果此处不再使用Bitmap，应立即将其回收避免OOM
        if (!image.isRecycled()) {
            // The isRecycled checks are needed because image may already be recycled by
            // ThumbnailUtils, and res is the same object when no scaling happened.
            image.recycle();
            System.gc();
        }
        if (!res.isRecycled()) {
            res.recycle();
            System.gc();
        }
       // The returned stream holds the encoded bytes; the bitmaps themselves are recycled by this
       // point.
       return os;
    }
}
