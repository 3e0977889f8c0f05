package com.pelvedex.app.tcc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.pelvedex.app.tcc.login.SSOLoginActivity;

public class SplashActivity extends Activity{

	protected volatile boolean _active = true;
    
    protected int _splashTime = 3000; // time to display the splash screen in ms

    private Context ctx;
    private final int SLEEP_TIME = 100;
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.ctx = this;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);
        
        // thread for displaying the SplashScreen
        Thread splashThread = new Thread() {
        	@Override
            public void run() {
                try {
                    int waited = 0;
                    // The thread polls every 100 ms, so 3000 ms takes 30 sleeps. If _active is
                    // cleared, the wait ends within one step.
                    while(_active && (waited < _splashTime)) {
                        sleep(SLEEP_TIME);
                        // Time is counted only while the splash is active.
                        if(_active) {
                            waited += SLEEP_TIME;
                        }
                    }
                } catch(Exception e) {
                	e.printStackTrace();
                } finally {
                    // The finally block makes sure login opens even if the sleep is interrupted or
                    // throws, unless the splash screen has been closed.
                    boolean launch = _active;
                    finish();
                    if (launch) {
                    // take the user from the splash screen to the login screen.
                    Intent mainIntent = new Intent(ctx, SSOLoginActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing login
                    // instance.
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ctx.startActivity(mainIntent);
                    }
                    
                }
            }
        };
        splashThread.start();
        
    }

	@Override
	protected void onDestroy() {
		_active = false;
		super.onDestroy();
	}
}
