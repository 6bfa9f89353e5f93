/*
 * Serves as the app-wide Application object, and keeps a static reference to itself that
 * getInstance returns once onCreate has run. onCreate sets up the layout scaling, the image loader
 * singleton and the activity stack, so the stack methods below rely on it having run first. Login
 * data is not cached: each token read or write goes back through ShareLoginUtil. The rest reads
 * build, package and device facts, such as a channel name taken from an entry name inside the
 * installed APK or from manifest meta-data.
 */
package pro.bee.android.com.mybeepro;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zhy.autolayout.config.AutoLayoutConifg;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import pro.bee.android.com.mybeepro.bean.LoginResult;
import pro.bee.android.com.mybeepro.utils.ActivityManager;
import pro.bee.android.com.mybeepro.utils.CacheUtil;
import pro.bee.android.com.mybeepro.utils.ShareLoginUtil;

public class MyApplication extends Application
{
	private Stack<Activity> activityStack;
	private static MyApplication application;
	public Context mContext;

	public String getToken()
	{
		// Reads the saved login twice, once to test it and once to take the token, and yields null
		// when no login has been saved.
		return readerShareLogin() != null ? readerShareLogin().getToken() : null;
	}

	public void setToken(String token)
	{
		// When no login has been saved the new token is dropped, since there is no bean to attach
		// it to.
		loginBean = readerShareLogin();
		if(loginBean != null)
		{
			loginBean.setToken(token);
			ShareLoginUtil.getInstance().saveLogin(this, loginBean);
		}

	}

	private LoginResult.LoginBean loginBean;

	public LoginResult.LoginBean readerShareLogin()
	{
		return ShareLoginUtil.getInstance().readLogin(this);
	}


	/**
	 * 保存登录信息
	 * @param loginBean 用户登录信息
	 */
	public void saveShareLogin(LoginResult.LoginBean loginBean) {
		// Saves through the current foreground activity as the Context, not through this
		// Application.
		ShareLoginUtil.getInstance().saveLogin(ActivityManager.getInstance().getCurrentActivity(), loginBean);
	}

	/**
	 * Returns null until onCreate has assigned the field.
	 */
	public static synchronized MyApplication getInstance()
	{
		return application;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Set first so that getInstance works for anything the following setup steps reach.
		application = this;
		AutoLayoutConifg.getInstance().useDeviceSize();
		createImageLoaderConfig();
		// Creates the stack that pushActivity, removeActivity, finishActivity and
		// finishAllActivity work on, so none of them should be called before onCreate.
		getActivityStack();
		mContext = getApplicationContext();
	}
	//创建图片加载配置
	private void createImageLoaderConfig()
	{
		// Thread priority is 5 - 2 = 3. The LRU memory cache is 6 * 1024 * 1024 = 6291456 bytes,
		// and the disk cache size is 50 * 1024 * 1024 = 52428800 bytes. Cached file names are MD5
		// hashes of the URI. LIFO loads the newest request first. When the cache folder can't be
		// opened, the builder makes its own cache of that size in the app's cache folder.
		DiskCache diskCache = null;
		try {
			diskCache = new LruDiskCache(new File(CacheUtil.KEYAN_IMAGECACHE_PAT), new Md5FileNameGenerator(), 50 * 1024 * 1024);
		} catch (IOException e) {
			e.printStackTrace();
		}
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(6 * 1024 * 1024))
				.memoryCacheSizePercentage(13).diskCache(diskCache).diskCacheSize(50 * 1024 * 1024)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		// Initializes the process-wide ImageLoader singleton, so every later
		// ImageLoader.getInstance() call uses the configuration built above.
		ImageLoader.getInstance().init(config);
	}

	/***
	 * 把activity加入堆栈
	 * 
	 * @param activity
	 */
	public void pushActivity(Activity activity)
	{
		// Pushing continues while the stack holds 20 or fewer entries, so it tops out at 21; later
		// pushes are ignored. The contains check keeps any activity from being stacked twice.
		if (activityStack.size() <= 20)
		{
			if (activityStack != null && !activityStack.contains(activity))
			{
				activityStack.push(activity);
				System.err.println("add -- " + activity.getClass().getName());
			}
			else
			{
				System.err.print("exsit -- " + activity.getClass().getName());
			}
		}
	}

	/***
	 * 移除activity
	 * 
	 * @param activity
	 */
	public void removeActivity(Activity activity)
	{
		if (activityStack != null)
		{
			System.err.println("remove -- " + activity.getClass().getName());
			// Stack.remove matches with equals, so removing an activity that is not in the stack
			// changes nothing.
			activityStack.remove(activity);
		}
	}

	/***
	 * 根据activity进行finish 并且移除
	 * 
	 * @param activity
	 */
	public void finishActivity(Activity activity)
	{
		if (activityStack != null && activity != null)
		{
			// The activity is finished first and then dropped from the stack, so the stack no
			// longer holds a reference to it.
			activity.finish();
			activityStack.remove(activity);
			System.err.println("remove------------" + activity.getClass().getName());
		}
	}

	/***
	 * 根结束掉所有的activity
	 * 
	 */
	public void finishAllActivity()
	{
		if (activityStack != null)
		{
			// Walks from index 0 (the oldest push) upward and finishes each activity, stopping
			// early at the first null entry; it does not remove the entries.
			int count = activityStack.size();
			for (int i = 0; i < count; i++)
			{
				Activity activity = activityStack.get(i);
				if (activity != null)
				{
					activity.finish();
					continue;
				}
				break;

			}
		}

	}

	/***
	 * 获取栈
	 */
	private void getActivityStack()
	{
		if (activityStack == null)
		{
			activityStack = new Stack<Activity>();
		}
	}
	/**
	 * 获取apk文件的渠道号
	 *
	 * @param channelKey 渠道名
	 * @return 渠道号
	 */
	public String getChannelFromApk(String channelKey)
	{
		ApplicationInfo appinfo = getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		String key = "META-INF/" + channelKey;
		String ret = "";
		ZipFile zipfile = null;
		try
		{
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements())
			{
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				// The first entry whose name starts with "META-INF/" plus the key wins; a key of
				// "channel" would also match "META-INF/channelx_y".
				if (entryName.startsWith(key))
				{
					ret = entryName;
					break;
				}
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			if (zipfile != null)
			{
				try
				{
					zipfile.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		// Channel is everything after the first underscore: "META-INF/channel_abc" splits into
		// ["META-INF/channel", "abc"], and the substring from index 16 + 1 gives "abc", while
		// "META-INF/channel_a_b" gives "a_b". With no match, ret is "" and the split has length 1,
		// so "" is returned.
		String[] split = ret.split("_");
		String channel = "";
		if (split != null && split.length >= 2)
		{

			channel = ret.substring(split[0].length() + 1);
		}

		return channel;
	}

	/**
	 * 获取设备的IMEI 串码
	 *
	 * @return IMEI码
	 */

	public String getIMEI()
	{
		// TelephonyManager.getDeviceId needs the phone-state permission and may return null on
		// devices that report no ID.
		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}

	/***
	 * 获取语言环境，目前固定返回 zh_cn
	 * 
	 * @return
	 */
	public String getLanguageEnv()
	{
		String languageEnv = "zh_cn";
		Locale l = Locale.getDefault();
		String language = l.getLanguage();
		String country = l.getCountry().toLowerCase();
		return languageEnv;
	}

	/***
	 * 获取系统版本
	 * 
	 * @return 当前系统的版本号
	 */
	public String getSystemVersion()
	{
		return Build.VERSION.RELEASE;
	}
	// 获取手机型号

	public String getPhoneModel()
	{
		return Build.MODEL;
	}

	/**
	 * 用来获取manifest中设置的meta-data： 这个主要用于获取渠道信息
	 *
	 * @param ctx 应用上下文
	 * @return meta-data描述信息
	 */
	public static String getAppMetaData(Context ctx)
	{
		// Stays "" when the package manager or the meta-data bundle is missing. Bundle.getString
		// gives null when the bundle exists but has no "CHANNEL" key.
		String resultData = "";
		try
		{
			PackageManager packageManager = ctx.getPackageManager();
			if (packageManager != null)
			{
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(),
						PackageManager.GET_META_DATA);
				if (applicationInfo != null)
				{
					if (applicationInfo.metaData != null)
					{
						resultData = applicationInfo.metaData.getString("CHANNEL");
					}
				}

			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();

		}

		return resultData;
	}
}
