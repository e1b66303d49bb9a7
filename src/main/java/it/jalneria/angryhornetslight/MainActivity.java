/*
 * Shows the start screen in full screen with a custom font and sizes its four buttons from the
 * display width. Each button opens another screen or an email chooser. A banner ad view is built
 * in onCreate, reloaded in onRestart and released in onDestroy, while onActivityResult reacts to
 * what the game screen returns.
 */
package it.jalneria.angryhornetslight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import it.jalneria.utility.CustomizeDialog;
import it.jalneria.utility.MoreActivity;

public class MainActivity extends Activity {

	private Typeface typeFace;
	private CustomizeDialog cd;
	/**
	 * Never assigned in this class, so it keeps the default 0; it is both the request code for the
	 * game screen and the result code onActivityResult tests for.
	 */
	private int codeActivity;
	private AdView adView;
	private static final String MY_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private int sw;
	private int sh;
	private float factorSize=1.0f;
	
	
	/**
	 * Window features must be requested before any content is set, so the no-title and fullscreen
	 * requests come before super.onCreate and setContentView; requestWindowFeature throws once
	 * content exists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// code to set full screen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// createFromAsset throws if the font file is missing from the assets; the typeface is
		// applied only to the option and play buttons.
		typeFace = Typeface.createFromAsset(getResources().getAssets(),"fonts/free_font.ttf");
		DisplayMetrics  dm = new DisplayMetrics ( ) ;
		getWindowManager ().getDefaultDisplay().getMetrics ( dm ) ;
		sw=dm.widthPixels;
		sh=dm.heightPixels;
		
		// Each test is strictly greater, so a 1080 px wide screen gives 1.0, 720 px gives 0.8, and
		// 480 px or less gives 0.6.
		if(sw>800)factorSize=1.0f;
		else if(sw>480)factorSize=0.8f;
		else factorSize=0.6f;
		
		
		
		
		Button optionButton = (Button) findViewById(R.id.optionButton);
		Button playButton = (Button) findViewById(R.id.playButton);
		Button shareButton = (Button) findViewById(R.id.share);
		Button moreButton = (Button) findViewById(R.id.more);
		
		cd = new CustomizeDialog(this);

		optionButton.setTypeface(typeFace);
		playButton.setTypeface(typeFace);

		ViewGroup.LayoutParams lp = optionButton.getLayoutParams();
		// Sizes are raw pixels, not dp: at factor 0.8 the option and play buttons become 120 by 40
		// px, and at 0.6 they become 90 by 30 px.
		lp.width = (int) (150*factorSize);
		lp.height = (int) (50*factorSize);
		optionButton.setLayoutParams(lp);

		lp = playButton.getLayoutParams();
		lp.width = (int) (150*factorSize);
		lp.height = (int) (50*factorSize);
		playButton.setLayoutParams(lp);

		lp = shareButton.getLayoutParams();
		// The share and more buttons stay square, for example 30 by 30 px at factor 0.6.
		lp.width = (int) (50*factorSize);
		lp.height = (int) (50*factorSize);
		shareButton.setLayoutParams(lp);

		lp = moreButton.getLayoutParams();
		lp.width = (int) (50*factorSize);
		lp.height = (int) (50*factorSize);
		moreButton.setLayoutParams(lp);
		
		optionButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			Intent intent=new Intent(MainActivity.this,SettingActivity.class);
			startActivity(intent);
			}
		});

		playButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent=new Intent(MainActivity.this,AngryHornetsActivity.class);
			    // SINGLE_TOP with CLEAR_TOP reuses a game activity already on top of the stack and
			    // removes any activities above an existing one, instead of stacking a new copy.
			    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent,codeActivity);
			}
		

		});
		
		moreButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				Intent intent=new Intent(MainActivity.this,MoreActivity.class);
			    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		
		
		shareButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The message/rfc822 type limits the chooser to apps that handle mail, and the
				// empty recipient array leaves the address field blank.
				Intent email = new Intent(Intent.ACTION_SEND);
			    email.putExtra(Intent.EXTRA_EMAIL, new String[]{}); 
			    email.putExtra(Intent.EXTRA_SUBJECT, "Angry Hornets ");
			    email.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=it.jalneria.angryhornetslight");
			    email.setType("message/rfc822");
			    startActivity(Intent.createChooser(email,"Choose an Email client :"));
			}
		});
		
		// The ad view is added in code into bannerLayout and kept in a field so that onRestart and
		// onDestroy can reach it.
		LinearLayout layout = (LinearLayout)findViewById(R.id.bannerLayout);
	    // Create the adView.
	    adView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);
	    // Add the adView to it
	    layout.addView(adView);
	    // Initiate a generic request to load it with an ad
	    AdRequest request = new AdRequest();
	    adView.loadAd(request);
	}
	
	@Override
	protected void onRestart() {
		// Runs each time the activity comes back from being stopped, so a fresh ad is requested on
		// every return.
		AdRequest request = new AdRequest();
	    adView.loadAd(request);
		super.onRestart();
	} 
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // Result code 0 is also what Activity reports when a result is canceled or never set;
		 // finishActivity closes any activity this one started with that request code.
		 if (resultCode == codeActivity) {
             finishActivity(requestCode);
     } 
     super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy(){
		adView.destroyDrawingCache();
		super.onDestroy();
	}
	
	protected String getActivityName(){
		return "FIRST ACTIVITY";
	}
	
	@Override
	public void onLowMemory() {
		Toast.makeText(this,"Sorry,insufficient memory for this game", Toast.LENGTH_LONG).show();
		super.onLowMemory();
	}

}
