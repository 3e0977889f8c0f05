/*
 * Runs single sign-on inside a WebView: it picks a start page from the configured interface URL,
 * clears session cookies and loads that page with JavaScript enabled. The WebViewClient watches
 * each navigation for a CAPF_TOKEN_NATIVE_APP query parameter; when one appears and the device is
 * online, the token is stored in ConfigModel as the security token and passed to LoginUtil as a
 * session token. A progress dialog is shown whenever a page starts and dismissed when it finishes,
 * except on the token URL, so it stays up while login runs. A successful login opens the next
 * activity.
 */
package com.pelvedex.app.tcc.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.GEHealthMobile;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.LoginDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.util.LoginUtil;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.TruvenMenu;

import java.util.ArrayList;

public class WebViewActivity extends BaseFragmentActivity implements ErrorDialog.NoticeDialogListener, LoginUtil.LoginUtilListener{

	
	private WebView webview;
	private String url;
	public static final String GE_DOMAIN_COOKIE="geDomainCookie";
	public static final String TH_DOMAIN_COOKIE="thDomainCookie";
	public static final String IS_FROM_LOGIN="isFromLogin";
	private TruvenMenu truvenMenu;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        
        webview=(WebView)findViewById(R.id.webView1);
        String ua =   webview.getSettings().getUserAgentString();
		webview.getSettings().setUserAgentString(ua+"%20nativeAndroid");
		truvenMenu=new TruvenMenu(WebViewActivity.this);
		ActionBar actionBar = getSupportActionBar();
		
		
		actionBar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(this, "SSO Login"));
		actionBar.setDisplayShowHomeEnabled(false);
       
        webview.getSettings().setJavaScriptEnabled(true);
        // The comparison ignores case, and any interface URL other than the production one selects
        // the staging start page.
        if(ConfigModel.getInstance().getInterfaceUrl().equalsIgnoreCase("https://www.consumer-portal.example/tcc/librarian/api/"))//PRODUCTION ENDPOINT
          {
            url="https://sso.partner-idp.example/fss/idp/startSSO.ping?PartnerSpId=www.consumer-portal.example:partner_healthcare";
          }else{//UAT AND DEV ENDPOINTS
          url="https://sso.stage.partner-idp.example/fss/idp/startSSO.ping?PartnerSpId=uat.consumer-portal.example:partner_healthcare";
         }
        // The setting tcc.sso.url points the sign-on at another start page.
        url = System.getProperty("tcc.sso.url", url);
      
        
        showProgressDialog(getString(R.string.please_wait), getString(R.string.checking_login_credentials));
        
        webview.setWebViewClient(new WebViewClient() {
			
        	
			@Override
			public void onPageFinished(WebView view, String url) {
			
				String sundata = Uri.parse(url).getQueryParameter("CAPF_TOKEN_NATIVE_APP");
				// Only a page whose URL has no token dismisses the dialog; the token URL leaves it
				// showing while login runs.
				if(sundata==null){
					dismissProgressDialog();
				}
				super.onPageFinished(view, url);
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				
				showProgressDialog(getString(R.string.please_wait), getString(R.string.checking_login_credentials));
				super.onPageStarted(view, url, favicon);
			}
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		    	// Returning true keeps the WebView from loading the token URL; when offline,
		    	// nothing is stored or sent and the URL is still not loaded.
		    	boolean loadOverRide = true;
		    	String sundata = Uri.parse(url).getQueryParameter("CAPF_TOKEN_NATIVE_APP");
		    	TruvenLogger.println("SUN.DATA received: " + (sundata != null));
		    	if(sundata != null){
		    		if(NetworkUtil.isConnectedToInternet(getApplication())){
		    			ConfigModel configModel = ConfigModel.getInstance();

		    			configModel.setInterfaceUrl(ConfigModel.getInstance().getInterfaceUrl());
		    			configModel.setSecurityToken(sundata);
		    			/*SSO to sso login (LoginDTO)*/
		    			LoginDTO loginDTO = new LoginDTO();
		    			loginDTO.setSessionToken(sundata); 
		    			LoginUtil loginUtil = new LoginUtil(WebViewActivity.this, 1);
		    			loginUtil.login(loginDTO);
		    		}
		    	} else {
		    		// Without a token, the default handling lets the WebView load the URL itself.
		    		loadOverRide = super.shouldOverrideUrlLoading(view, url);
		    	}
		    	return loadOverRide;
		    }
		});
        // Cleared before loadUrl, so the sign-on page does not reuse session cookies from an
        // earlier run.
        CookieManager.getInstance().removeSessionCookie();
     
        webview.loadUrl(url);
       
       
      
    }
	
	
	@Override
	protected void onPause() {
	
		super.onPause();
		CookieManager cookieManager = CookieManager.getInstance();
		// Only whether a cookie exists for the start URL is logged, never its value.
		String cookie = cookieManager.getCookie(url);
		TruvenLogger.println("cookie present: "+ (cookie != null));
	}
	/*create options menu */
	public boolean onCreateOptionsMenu(Menu menu){
		boolean val = super.onCreateOptionsMenu(menu);
		ArrayList<Integer> showIds=new ArrayList<Integer>();
		// Only menu item 1003 is shown, and the home button below is routed to that same id.
		showIds.add(1003);
		truvenMenu.setShownIDs(showIds);
		truvenMenu.createOptionsMenu(this,  menu);
		return val;
	}
	
	/*
	 *item selection options 
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		if(item.getItemId() == android.R.id.home){
			return truvenMenu.onItemSelected(1003);
		} else {
			return truvenMenu.onItemSelected(item.getItemId());
		}
	}
	@Override
	public void onDialogPositiveClick(DialogFragment dialog) {
		
	}
	@Override
	public void onDialogNegativeClick(DialogFragment dialog) {
		
	}
	@Override
	public void setException(Exception exceptionObj) {
		
	}
	@Override
	public void setResponse(BaseResponse result) {
		
	}
	@Override
	public void loginSuccess() {
		// Starts the post-login activity; the WebView screen is not finished and stays on the back
		// stack.
		Intent i = new Intent(WebViewActivity.this, GEHealthMobile.class);
		startActivity(i);
		
	}
	@Override
	public void loginError() {
		
	}
	
	

}
