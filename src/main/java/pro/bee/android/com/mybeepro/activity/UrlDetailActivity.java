/*
 * Hosts a WebView that loads the page named in the intent's "url" extra, after other extras choose
 * the background, top bar, title and opening animation. initView binds views, configures the
 * WebView, and then builds the final URL from the page name. Activity report pages are rebuilt
 * from HttpAPI with a propertiesID, the visitor analysis page gets the login query plus a tab, and
 * any other page gets the login query alone. The login query comes from the record returned by
 * readerShareLogin. Back walks the web history unless DeliveryDateActivity.pageType is the week
 * page, in which case onResume also reloads that page.
 */
package pro.bee.android.com.mybeepro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import pro.bee.android.com.mybeepro.MyApplication;
import pro.bee.android.com.mybeepro.R;
import pro.bee.android.com.mybeepro.base.BaseActivity;
import pro.bee.android.com.mybeepro.bean.LoginResult;
import pro.bee.android.com.mybeepro.bean.PageType;
import pro.bee.android.com.mybeepro.javascript.JavaScriptObject;
import pro.bee.android.com.mybeepro.net.HttpAPI;
import pro.bee.android.com.mybeepro.utils.LogUtil;
import pro.bee.android.com.mybeepro.widget.ParallelViewHelper;

public class UrlDetailActivity extends BaseActivity {
	
	public String TAG = "UrlDetailActivity";

    private WebView webView;
    private ProgressBar loadingProgress;
    private View main_layout;
	private TextView txt_title;
	private String title;
	private View title_layout;
	private View top_layout;
	private AnimationDrawable arrowDrawables;
	private ImageView detailArrowAnim;
	private ImageView main_image_background;
	private ParallelViewHelper parallelViewHelper;
	/**
	 * Set from the "isUpSilde" extra; when true, both opening and back use the slide animation
	 * pairs.
	 */
	private boolean isUpSilde = false;

    /**
     * Raw url extra, kept before any query is appended.
     */
    public String tagUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web_detail);
		
        initView();
    }

    protected void initView() {
        title_layout = findViewById(R.id.title_layout);
        txt_title = (TextView) findViewById(R.id.txt_title);
        top_layout = findViewById(R.id.top_layout);
		main_layout = findViewById(R.id.main_layout);
		detailArrowAnim = (ImageView) findViewById(R.id.detail_arrow_anim);
        main_image_background = (ImageView) findViewById(R.id.main_image_background);
        // The background image stays hidden unless the page is an index.html page.
        main_image_background.setVisibility(View.GONE);
        main_image_background.invalidate();

		Intent intent = getIntent();

		isUpSilde = intent.getBooleanExtra("isUpSilde", false);
		if (isUpSilde){
			overridePendingTransition(R.anim.activity_open, R.anim.activity_normal);
		}

		// A value of 0 means no resource was passed, and white is used instead.
		int background = intent.getIntExtra("background", 0);
		if (background != 0){
			main_layout.setBackgroundResource(background);
		}else {
			main_layout.setBackgroundColor(this.getResources().getColor(R.color.white));
		}

		// The top bar is shown unless the intent passes isTop as false.
		boolean isTop = intent.getBooleanExtra("isTop", true);
		if (isTop){
			top_layout.setVisibility(View.VISIBLE);
		}else {
			top_layout.setVisibility(View.GONE);
		}

		title = intent.getStringExtra("title");
		// An empty or missing title leaves the layout's default text.
		if (!TextUtils.isEmpty(title)) {
			txt_title.setText(title);
		}

		String url = intent.getStringExtra("url");

		// Must run before any load call, because it binds the webView field that load uses.
		settingWebView();

        tagUrl = url;
		// lastIndexOf must be greater than 0, so the name has to appear after the first character
		// of the URL; a URL that is exactly "index.html" does not match.
		if (url.lastIndexOf("index.html") > 0) {
			startArrowAnim();
            main_image_background.setVisibility(View.VISIBLE);
            parallelViewHelper = new ParallelViewHelper(this, findViewById(R.id.main_image_background));
		}

		if(url.lastIndexOf("view-activity.html")>0)
		{
			LoginResult.LoginBean queryBean = MyApplication.getInstance().readerShareLogin();
			// Ignores the passed path and loads HttpAPI.HOME_URL plus ACTIVITY_REPORTS, adding
			// "&propertiesID=" only when a login record exists.
			url = HttpAPI.HOME_URL + HttpAPI.ACTIVITY_REPORTS + (queryBean != null ? "&propertiesID="+queryBean.getPropertiesID() : "");
			load(url);
		}else if(url.lastIndexOf("visitors-analysis.html")>0)
		{
			// Appends the login query plus a tab parameter taken from JavaScriptObject.type.
			load(url+urlQueryCustomer());
		}else {
			load(url+urlQuery());
		}
    }
	
	@Override
	public void back(View view) {
		super.back(view);
		if(isUpSilde){
			overridePendingTransition(R.anim.push_down_in,
					R.anim.push_down_out);
		}
	}
	
    protected void settingWebView(){
    	webView = (WebView) findViewById(R.id.webView);
    	loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
    	WebSettings webSettings = webView.getSettings();
    	//设置支持javaScript
		webSettings.setJavaScriptEnabled(true);
		//设置支持页面的缩放
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setAllowContentAccess(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);//隱藏縮放按鈕
		webSettings.setMediaPlaybackRequiresUserGesture(true);//播放音频，多媒体需要用户手动？设置为false为可自动播放
		webSettings.setNeedInitialFocus(true);//当webview调用requestFocus时为webview设置节点
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
		webSettings.setLoadWithOverviewMode(true);

		// On KitKat and newer, only the default cache mode and DOM storage are set; older versions
		// also set up an 8 MB app cache in the app's cache directory.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			webSettings.setDomStorageEnabled(true);
		}else{
			// 开启DOM storage API功能
			webSettings.setDomStorageEnabled(true);
			// 设置Application caches缓存目录
			// 8M
			webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
			String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
			webSettings.setAppCachePath(appCachePath);
			// 设置可以访问文件
			webSettings.setAllowFileAccess(true);
			webSettings.setAppCacheEnabled(true);
		}

		// Runs after the branch, so file access ends up off on every version, replacing the true
		// set on older ones.
		webSettings.setAllowFileAccess(false);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
    	webView.setWebViewClient(getWebViewClient());
		
    	webView.setWebChromeClient(new WebChromeClient(){

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Activity.setProgress uses a 0 to 10000 scale, so WebView's 0 to 100 value is
				// multiplied by 100 (45 becomes 4500); the ProgressBar gets the raw value.
				setProgress(newProgress * 100);
				LogUtil.e("loadingProgress=>","loadingProgress:" + loadingProgress);
				loadingProgress.setProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}			
    	});
    	//js调用Android《java》方法
    	webView.addJavascriptInterface(new JavaScriptObject(this), "android");

		// A transparent WebView lets main_layout's background or the parallax image show through.
		webView.setBackgroundColor(Color.TRANSPARENT);
		if (webView.getBackground() != null) {
			webView.getBackground().setAlpha(0);
		}

    }
    
    protected WebViewClient getWebViewClient(){
    	return new WebViewClient(){
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}
			
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any SSL error cancels the load instead of proceeding with it.
				handler.cancel();
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				LogUtil.e("loadingProgress=>","onPageFinished");
				loadingProgress.setVisibility(View.GONE);
				// After every finished page, a non-empty "click" extra is loaded into the WebView,
				// including after the page that this load itself produces.
				String click = getIntent().getStringExtra("click");
				if (!TextUtils.isEmpty(click)) {
					webView.loadUrl(click);
				}
			}
    	};
    }
    
	public void load(String url){
		// 日志中不输出带token的查询参数
		int queryStart = url == null ? -1 : url.indexOf('?');
		// Logs only the part before '?'; for example, "a/b.html?tokenID=x" is logged as
		// "a/b.html".
		LogUtil.i("webView.load===>", queryStart >= 0 ? url.substring(0, queryStart) : url);
		webView.loadUrl(url);
	}
	
    
	private void startArrowAnim() {
		// The arrow view's background must be an AnimationDrawable, or this cast throws.
		arrowDrawables = (AnimationDrawable) detailArrowAnim.getBackground();
		arrowDrawables.start();
	}

	@Override
	public void onBackPressed() {
		// On the week page, back leaves the activity even when web history exists.
		if (webView.canGoBack()) {
			if(DeliveryDateActivity.pageType == PageType.weekPage){
				//当前页面为日志周界面。只能返回。
				super.onBackPressed();
			}else{
				webView.goBack();
			}
		}else {
			super.onBackPressed();
		}
	}
	
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// The animation exists only if it was started for an index.html page.
		if (arrowDrawables != null) {
			arrowDrawables.stop();
			arrowDrawables = null;
		}
	}

    @Override
    protected void onResume() {
        super.onResume();

		if (parallelViewHelper != null) {
			parallelViewHelper.start();
		}
		
		// History is cleared on every resume, so goBack in onBackPressed only reaches pages
		// visited since the last resume.
		webView.clearHistory();
		
		// On the week page, each resume reloads the original url with the login query, replacing
		// whatever page was showing.
		if(DeliveryDateActivity.pageType == PageType.weekPage){
			String curUrl = getIntent().getStringExtra("url");
            if(!TextUtils.isEmpty(curUrl)){
				load(curUrl + urlQuery());
            }
		}
    }

    @Override
    protected void onPause() {
        super.onPause();
		if (parallelViewHelper != null) {
			parallelViewHelper.stop();
		}
    }
    
    /**
     * url参数拼接
     */
    private String urlQuery(){
    	// Stays empty when there is no login record, so the URL loads with no query. Otherwise the
    	// parameters are number400, activeID, the date range and tokenID, in that order.
    	String str = "";
    	LoginResult.LoginBean queryBean = MyApplication.getInstance().readerShareLogin();
    	if(queryBean != null){
    		str = String.format("?number400=%1$s&activeID=%2$s&beginDate=%3$s&endDate=%4$s&tokenID=%5$s", 
    				queryBean.getNumber400(),
    				queryBean.getActiveID(),
    				queryBean.getBeginDate(),
    				queryBean.getEndDate(),
    				queryBean.getToken());    	
    	}
    	
    	return str;
    }

	private String urlQueryCustomer(){
		String str = "";
		LoginResult.LoginBean queryBean = MyApplication.getInstance().readerShareLogin();
		if(queryBean != null){
			// Same parameters as urlQuery plus tab; %6$d needs JavaScriptObject.type to be an
			// integral value.
			str = String.format("?number400=%1$s&activeID=%2$s&beginDate=%3$s&endDate=%4$s&tokenID=%5$s&tab=%6$d",
					queryBean.getNumber400(),
					queryBean.getActiveID(),
					queryBean.getBeginDate(),
					queryBean.getEndDate(),
					queryBean.getToken(), JavaScriptObject.type);
		}

		return str;
	}
	
}
