package pro.bee.android.com.mybeepro.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import pro.bee.android.com.mybeepro.R;

public class ImageLoaderUtil {

    /**
     * Options for campaign pictures: cached in memory and on disk, with a placeholder while
     * loading and on failure.
     */
    public static DisplayImageOptions initImageLoaderOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.img_default)
                .showImageForEmptyUri(R.mipmap.img_default)
                .showImageOnFail(R.mipmap.img_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
