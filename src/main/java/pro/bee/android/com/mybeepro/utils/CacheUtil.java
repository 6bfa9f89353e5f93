package pro.bee.android.com.mybeepro.utils;

import android.os.Environment;

public class CacheUtil {
    /** Folder of the image loader's disk cache. */
    public static final String KEYAN_IMAGECACHE_PAT =
            Environment.getExternalStorageDirectory().getPath() + "/mybeepro/imagecache";
}
