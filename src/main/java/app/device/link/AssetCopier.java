/*
 * Copies files from the app's bundled assets onto the file system under a base path, and can read
 * a text asset into a string. copyAssetDir walks the asset tree recursively. A path that lists no
 * children is copied as a file by copyAssetFile. A directory is created under basePath and its
 * children are visited, except under names starting with images, sounds or webkit. Each method
 * catches its own exceptions, so callers get no failure signal apart from readAsset's null.
 */
package app.device.link;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 此类将Assets目录中的文件复制到指定的基本路径下。
 */
public class AssetCopier {
    // context对象
    public Context context;
    // 将文件复制到的基本路径
    public String basePath;

    /**
     * 将单个资产文件复制到目标路径
     */
    public static void copyAsset(Context context, String srcPath, String dstPath) {
        AssetManager assetManager = context.getAssets();
        try {
            Log.i("tag", "copyFile() " + srcPath);
            InputStream in = null;
            OutputStream out = null;
            in = assetManager.open(srcPath);

            out = new FileOutputStream(dstPath);

            // Transfer bytes from in to out
            byte[] buffer = new byte[1024];
            int read;
            // Copies in 1024-byte chunks until read returns -1, so a 2500-byte asset takes reads
            // of 1024, 1024 and 452.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            in = null;
            out.flush();
            out.close();
            out = null;
        } catch (Exception e) {
            // Any failure, such as a missing asset or an unwritable dstPath, ends here and is only
            // logged.
            Log.e("tag", "Exception in copyFile() of " + dstPath);
            Log.e("tag", "Exception in copyFile() " + e.toString());
        }

    }

    /**
     * 读取资产文件的内容并返回为字符串，失败时返回null
     */
    public static String readAsset(Context context, String srcPath) {
        try {
            InputStream is = context.getAssets().open(srcPath);
            // The buffer is sized from available() and filled with one read, then decoded with the
            // platform default charset.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer);
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * AssetCopier的构造函数
     *
     * @param basePath 将文件复制到基本路径
     * @param context  上下文对象
     */
    public AssetCopier(String basePath, Context context) {
        this.basePath = basePath;
        this.context = context;
    }

    /**
     * 将资产文件复制到基本路径下的同名路径中
     *
     * @param filename 资产文件名
     */
    public final void copyAssetFile(String filename) {
        AssetManager assetManager = this.context.getAssets();

        // Starts as null, so the error log below shows null when open fails before the destination
        // is built.
        String destPath = null;
        try {
            Log.i("tag", "copyFile() " + filename);
            InputStream in = null;
            OutputStream out = null;
            in = assetManager.open(filename);
            // This is plain concatenation, so basePath must end with a separator: "/data/x/" plus
            // "a/b.txt" gives "/data/x/a/b.txt".
            destPath = this.basePath + filename;

            out = new FileOutputStream(destPath);

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            in = null;
            out.flush();
            out.close();
            out = null;
        } catch (Exception e) {
            Log.e("tag", "Exception in copyFile() of " + destPath);
            Log.e("tag", "Exception in copyFile() " + e.toString());
        }

    }

    /**
     * 如果是文件，则用copyAssetFile复制到基本路径下；如果是目录，则创建目录并递归复制其内容
     * （images、sounds、webkit开头的目录除外）。
     *
     * @param filename 文件或目录的名称
     */
    public final void copyAssetDir(String filename) {
        AssetManager assetManager = this.context.getAssets();

        String[] files;
        try {
            files = assetManager.list(filename);

            // AssetManager.list returns an empty array for a plain file, so a childless path is
            // handed to copyAssetFile.
            if (files.length == 0) {
                copyAssetFile(filename);
            } else {
                String path = this.basePath + filename;
                Log.i("tag", "path=" + path);
                File dir = new File(path);
                // mkdirs runs even for excluded names, so an excluded directory is still created
                // empty; the message is logged only when creation fails for a name that is not
                // excluded.
                if (!dir.exists() && !dir.mkdirs() && !isExcludedDir(filename))
                    Log.i("tag", "could not create dir " + path);
                for (int i = 0; i < files.length; i++) {
                    String prefix = "";
                    // An empty filename means the asset root, whose children need no prefix;
                    // otherwise "fonts" with child "a.ttf" recurses on "fonts/a.ttf".
                    if (!filename.equals("")) {
                        prefix = filename + "/";
                    }
                    // The test is on the parent path, so an excluded directory gets none of its
                    // children copied.
                    if (!isExcludedDir(filename)){
                        copyAssetDir(prefix + files[i]);
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("tag", "I/O Exception", ex);
        }
    }


    public final boolean isExcludedDir(String filename){

        // A case-sensitive prefix test, so nested paths such as images/icons and names like
        // imagesX also match.
        if(filename.startsWith("images") || filename.startsWith("sounds")  || filename.startsWith("webkit")){
            return true;
        }else{
            return false;
        }

    }
}
