/*
 * Runs the start screen: it binds the views, publishes the new-game button and loading text to
 * Globals, and decides whether play may begin. It then initializes Mobile Ads, and the completion
 * callback loads the banner and, while play is still disabled, an interstitial whose successful
 * load enables play. Once the layout has been measured, the screen's longest side times its dpi is
 * sorted into one of five size classes, which becomes the saved money size if none is set. Tapping
 * the logo ten times shows that calculation in a toast.
 */
package com.calnenix.cashtrainer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MainStart extends Activity implements View.OnTouchListener {

	public Context maincontext=null;
	
    // Component in main screen
	AdView adViewBanner;
    public RelativeLayout layout;

    public TextView textLogo;
    public TextView textLoading;
    public TextView textProVersion;
    public Button btProVersion;
    public Button btSettings;
    public Button btNewGame;
    
    int touchCount = 0;
    Context mycontext = this;
    
    @Override protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        
        try {            
        
	        //initialization
	        maincontext = this;
	        
	        //setscreen layout
	        setContentView(R.layout.activity_main_start);
	        layout = (RelativeLayout)findViewById(R.id.MainStartLayout);
	        textLogo = (TextView) findViewById(R.id.textLogo);
	        btProVersion = (Button) findViewById(R.id.btProVersion);
	        btSettings = (Button) findViewById(R.id.btSettings);
	        btNewGame = (Button) findViewById(R.id.btNewGame);
	        textProVersion = (TextView) findViewById(R.id.textProversion);
	       	textLoading = (TextView) findViewById(R.id.textLoading);
	        
	        // setup OnTouch Listeners
	        textLogo.setOnTouchListener(this);
	 
	        btNewGame.setOnTouchListener(this);
	        btSettings.setOnTouchListener(this);
	        btProVersion.setOnTouchListener(this);
	        
	        // This must come before SetGameEnabled below, which sets the visibility of
	        // Globals.textLoading.
	        Globals.btNewGame = btNewGame;
	        Globals.textLoading = textLoading;
	        
	        // An interstitial kept from an earlier visit, or ads turned off, lets play start at once;
	        // otherwise the loading text stays visible until an ad loads.
	        if (Globals.mInterstitialAd != null || !Globals.SHOW_ADMOB) {
		        MyTools.SetGameEnabled(true);
	        } else {
	        	MyTools.SetGameEnabled(false);
	        }

	        //Check for correct densityDPI once the layout is measured
	        layout.getViewTreeObserver().addOnGlobalLayoutListener(
	        			new ViewTreeObserver.OnGlobalLayoutListener()
	            		{
	                		@Override public void onGlobalLayout()
	                		{
	                			// The listener removes itself so the size check runs only after
	                			// the first layout pass. Older API levels only have the deprecated
	                			// removeGlobalOnLayoutListener name.
	                			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) 
	                			     layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	                			else layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	                			
	                			// Width and height are zero until the layout is measured, so
	                			// CheckDensity has to wait for this callback.
	                			CheckDensity(false);
	                		}
	            });
	        
	        // Some neccessary global settings needed for startup
	        LoadEarlyGlobalVariables();
	        
	    	MobileAds.initialize(MainStart.this, new OnInitializationCompleteListener() {
	    		@Override
	    		public void onInitializationComplete(InitializationStatus initializationStatus) {
	    			// Show Ads
	    			if (Globals.SHOW_ADMOB) {
	    				AdMobBanner();	    			
		    			// Without a cached interstitial, play stays locked until this load
		    			// succeeds and its callback calls SetGameEnabled(true).
		    			if (!MyTools.IsGameEnabled()) MyTools.AdMobInterstitialLoad(mycontext);
	    			}
	    		}
	    	});

	    	CheckColorAndShapeOfButtons();
	    
	    	// PROVERSION
	    	if (Globals.SHOW_PROVERSION_BUTTON) {
	    		btProVersion.setVisibility(View.VISIBLE);
	    		textProVersion.setVisibility(View.GONE);
	    	} else {
	    		btProVersion.setVisibility(View.GONE);
	    		textProVersion.setVisibility(View.GONE);
	    	}
        
        } catch (Exception e) {
        	// Any exception during setup is reported as a long toast at the top-left corner.
        	MyTools.ToastShow(maincontext, e.getMessage(), Toast.LENGTH_LONG, 0, 0);
        }
        
    }

	/**
	 * Returning false leaves the event unconsumed, so the view still gets its normal press and
	 * click handling. Every tenth press on the logo shows the density toast and resets the count,
	 * and the other views play the scale animation.
	 */
	@Override public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction()==MotionEvent.ACTION_DOWN) {
		
			if (v==textLogo) {
				touchCount++;
				if (touchCount>=10) {
					touchCount=0;
					CheckDensity(true);
				}
			} else 
				MyTools.AnimationButton(this, v);
				
		}
		return false;
	}	
         
	void AdMobBanner() {
		try {
			adViewBanner = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adViewBanner.loadAd(adRequest);
				
		} catch (Exception e) {
			e.getMessage();
		}
	}

    public void btStartTrainingClick(View view) {
    	// Presses are ignored while the loading text is shown. When there is no network, a dialog
    	// appears instead of the game.
    	if (!MyTools.IsGameEnabled()) return;
        
    	if (MyTools.isOnline(this)) {
			Intent intent = new Intent(this, GameActivity.class);
            startActivity(intent);
		} else {
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	builder.setMessage(R.string.connected);
	    	builder.setTitle("");
	    	builder.setPositiveButton(R.string.ok, null);
	    	builder.setCancelable(true);
	    	builder.create().show();
		}
    }
    
    public void btSettingsClick(View view) {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }
    
    public void btProVersionClick(View view) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.calnenix.cashtrainerpro");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
    

    public void CheckColorAndShapeOfButtons() {
    	GradientDrawable gd = new GradientDrawable();
    	gd.setCornerRadius(10);
    	// This is an ARGB color: black with alpha 0x9F, about 62% opacity. Before Jelly Bean,
    	// setBackground is not available, so those buttons get the flat color without rounded
    	// corners.
    	gd.setColor(0x9F000000);
    	
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) btNewGame.setBackground(gd);
		else btNewGame.setBackgroundColor(0x9F000000);

    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) btSettings.setBackground(gd);
		else btSettings.setBackgroundColor(0x9F000000);

    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) btProVersion.setBackground(gd);
		else btProVersion.setBackgroundColor(0x9F000000);

    }

    /**
     * The thresholds are 57600, 160000, 400000 and 614400. For example, a longest side of 800 px
     * at 240 dpi gives 192000, which is at least 160000 but below 400000, so the decision is "3".
     * The decision is saved only when the preference still holds the default "-1", so a size the
     * user chose is kept.
     */
    public void CheckDensity(boolean ShowInfo)
    {
		RelativeLayout layout = (RelativeLayout)this.findViewById(R.id.MainStartLayout);
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		int MoneySize = Integer.parseInt(preferences.getString("moneysize_list", "-1"));
		
		String decision = "";
		
        //Check Density
		int longWidth = layout.getWidth();
		// Taking the larger side makes the result the same in portrait and landscape.
		if (longWidth < layout.getHeight())
			longWidth = layout.getHeight();
		int densityDPI = getResources().getDisplayMetrics().densityDpi;
		int ResultDensity = longWidth * densityDPI;

		if (ResultDensity < 6000 * 9.6)  decision = "1";
		else if (ResultDensity < 10000 * 16)  decision = "2";
			else 
				if (ResultDensity < 25000 * 16) decision = "3";
				else if (ResultDensity < 38400 * 16) decision = "4"; 
					else decision = "5";

		String msg;		
		msg="LongWidth x Density  =  " + longWidth + " x " + densityDPI + " = " + ResultDensity;
		msg += "   \n\r  Decision = " + decision;
		
		if (ShowInfo) MyTools.ToastShow(this, msg, Toast.LENGTH_LONG, 0, 0);
		
		if (MoneySize < 0) {
			SharedPreferences.Editor Modify = preferences.edit();
			Modify.putString("moneysize_list", decision);
			Modify.apply();
		}
    }
	
    /**
     * The font is stored in Globals so later screens can reuse it. If it fails to load, a toast
     * appears and the logo keeps its default font.
     */
    public void LoadEarlyGlobalVariables() {
    	try {
    		Globals.typeFaceSegment7= Typeface.createFromAsset(getAssets(), "fonts/erbos_draco_1st_open_nbp.ttf");
    		textLogo.setTypeface(Globals.typeFaceSegment7);
    		textLogo.invalidate();
    	} catch(Exception e) {
    		Toast.makeText(this, "Cannot load font", Toast.LENGTH_LONG).show();
    	}
    }
    
}
