/*
 * Shows the splash layout for 1000 ms. It then starts CheckMatchSyncService and opens
 * HomeActivity. Finally it finishes itself, so Back from home does not return to the splash.
 */
package br.com.cynerel.vocenacopa2.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import br.com.cynerel.vocenacopa2.R;
import br.com.cynerel.vocenacopa2.services.core.CheckMatchSyncService;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends androidx.appcompat.app.AppCompatActivity {

	private void openHome() {
		final Intent intent = new Intent(this, CheckMatchSyncService.class);
		// The sync service is started each time the delay ends, before home opens.
		startService(intent);

		Intent startIntent = new Intent(this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startIntent);
		// Removes the splash from the back stack.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		//Handler used to open the next Activity after a delay
		Handler handler = new Handler();
		// The handler is created on the main thread in onCreate, so openHome runs on the UI
		// thread.
		handler.postDelayed(this::openHome, 1000);
	}
}
