package com.calnenix.cashtrainer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.security.SecureRandom;

public class MyTools {

    public static Toast toast;

    private static MediaPlayer mediaplayer = new MediaPlayer();
     
    public static void audioPlayer(String path, String file) {
        //set up MediaPlayer    
        MediaPlayer mp = new MediaPlayer();
        // The player frees itself when the sound ends, or at once if it cannot play.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });

        try {
            mp.setDataSource(path + "/" + file);
            mp.prepare();
            mp.start();
        } catch(Exception e) {
            e.printStackTrace();
            mp.release();
        }
    }

    public static void audioPlayer(Context context, int music) {

        try
        {
            // Release first because the old player is replaced. create returns null on failure, and
            // then setOnPreparedListener throws, which the catch below handles.
            mediaplayer.release();
            mediaplayer = MediaPlayer.create(context, music);
            mediaplayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp)
                {
                    // Only the newest player starts; a prepare callback from a player that has
                    // since been replaced is ignored.
                    if (mp == mediaplayer){
                        mediaplayer.start();
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public static void vibrate(Context context) {
    	try {
    		Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    		v.vibrate(500);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }    

    /**
     * Keeps the integer part apart so that only the fraction is scaled, e.g. round(2.345f, 2) = 2
     * + round(34.5)/100 = 2.35.
     */
    public static float round(float number, int decimalPlace) {
        int iPart = (int) number;
        double fPart = Math.round(Math.pow(10, decimalPlace)*(number-iPart));
        return  (float)(iPart + fPart/Math.pow(10, decimalPlace));
    }

    public static int randomInt(int Min, int Max)
    {
        SecureRandom rand = new SecureRandom();
        // Both bounds are inclusive; Max must be at least Min, or nextInt throws.
        return rand.nextInt((Max - Min) + 1) + Min;
    }
	
	public static void ToastShow(Context mycontext, String Description, int duration, int position_x, int position_y) {
        // reuse the existing toast if there is one, otherwise create a new one
        try {
        	// Throws when no toast exists yet (or it has no view), and the catch then creates a
        	// new toast.
        	toast.getView().isShown();
        	toast.setText(Description);
        } catch (Exception e) {
            toast = Toast.makeText(mycontext, Description, duration);
        } 

        try {
	        toast.setDuration(duration);
	        toast.setGravity(Gravity.TOP | Gravity.LEFT, position_x, position_y);
	        toast.show();
        } catch (Exception e) { }	        		

	}

	public static void ToastCancel() {
		try {
			if (toast != null) {
				toast.cancel();
				toast = null;
			}
		} catch (Exception e) { }
		
	}
	
	public static boolean isOverlapping(View view1, View view2) { 
	    int l1 = view1.getLeft();
	    int t1 = view1.getTop();
	    int r1 = view1.getRight();
	    int b1 = view1.getBottom();
	 
	    int l2 = view2.getLeft();
	    int t2 = view2.getTop();
	    int r2 = view2.getRight();
	    int b2 = view2.getBottom();

	    // Rectangles only touching at an edge count as overlapping, because the tests use strict
	    // comparisons.
	    return !(l2 > r1 || r2 < l1 || t2 > b1 || b2 < t1);
	    
	}	

	public static boolean isOverlapping(clsCurrency coin, View view) { 

		int l1 = coin.RealPosition.Left;
	    int t1 = coin.RealPosition.Top;
	    int r1 = coin.RealPosition.Right;
	    int b1 = coin.RealPosition.Bottom;
	    
	    int l2 = view.getLeft();
	    int t2 = view.getTop();
	    int r2 = view.getRight();
	    int b2 = view.getBottom();

		return !(l2 > r1 || r2 < l1 || t2 > b1 || b2 < t1);
	}

	public static int getPixels(Context context, int unitDensityPixel) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel instead of cutting off, e.g. 10dp at 1.5 density
		// gives 15.
		return (int) (unitDensityPixel * scale + 0.5f);
	}		
	
	public static void AnimationButton(Context context, View view) {
		Animation animScale = AnimationUtils.loadAnimation(context, R.anim.scale_button);
		view.startAnimation(animScale);
	}
	
	/**
	 * Bringing every other child to the front, from the first to the last, leaves child at the
	 * bottom and keeps the others in their order. Each one brought to the front moves the next
	 * one to position p; only child is stepped over.
	 */
	public static void SendToBack(View child) {
	    ViewGroup parent = (ViewGroup)child.getParent();
	    for (int i = parent.getChildCount()-1, p = 0; i >=0; i--){
	        View obj = parent.getChildAt(p);
	        if (obj != child)
	            obj.bringToFront();
	        else p++;
	    }
	}

	public static void CorrectTextViewWidth(TextView v, int targetWidth, float defaultSize) {
	  try {
	      Paint paint = new Paint();
	      Rect bounds = new Rect();

	      // The sign is dropped, so a negative width is used as its size.
	      targetWidth=Math.abs(targetWidth);
	      paint.setTypeface(v.getTypeface());
	      float fontSize = defaultSize;
	      paint.setTextSize(fontSize);

	      String text = v.getText().toString();
	      paint.getTextBounds(text, 0, text.length(), bounds);

	      // Shrinks one pixel at a time until the text fits. If targetWidth is tiny, fontSize can
	      // reach 0 or below, and the exception is swallowed.
	      while (bounds.width() > targetWidth)
	      {
	          fontSize--;
	          paint.setTextSize(fontSize);
	          paint.getTextBounds(text, 0, text.length(), bounds);
	      }

	      v.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
	  } catch(Exception e) { }
	  
	}

	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
	        int reqWidth, int reqHeight) {

		Bitmap result = null;
		
	    // First decode with inJustDecodeBounds=true to check dimensions
		try {

		    final BitmapFactory.Options options = new BitmapFactory.Options();
		    // Reads only the image size into options without allocating the bitmap.
		    options.inJustDecodeBounds = true;
		    BitmapFactory.decodeResource(res, resId, options);
		
		    // Calculate inSampleSize
		    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		
		    // Decode bitmap with inSampleSize set
		    options.inJustDecodeBounds = false;
		    result = BitmapFactory.decodeResource(res, resId, options);
		
		} catch (Exception e) { }
		
		return result;
	}	
	
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;

	    // e.g. 2000x1000 to fit 400x200: halves 1000x500; the loop doubles to 2 and then 4, when
	    // 250 and 125 are no longer larger, so the result is 4.
	    if (height > reqHeight || width > reqWidth) {
	        final int halfHeight = height / 2;
	        final int halfWidth = width / 2;

	        // Calculate the largest inSampleSize value that is a power of 2 and keeps both
	        // height and width larger than the requested height and width.
	        while (((halfHeight / inSampleSize) > reqHeight) && ((halfWidth / inSampleSize) > reqWidth))
	            inSampleSize *= 2;
		}

	    return inSampleSize;
	}

	public static boolean isOnline(Context context) {
		boolean result = false;
		
		try {
		    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo netInfo = cm.getActiveNetworkInfo();
		    // Counts a connection that is still being set up as online.
		    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
		    	result = true;
		    }
		} catch (Exception e) {
			
		}		

		return result;
	}	
	
	static public void SetGameEnabled(boolean value) {
		Globals.GameEnabled = value;
		if (value)
			Globals.textLoading.setVisibility(View.INVISIBLE);
		else
			Globals.textLoading.setVisibility(View.VISIBLE);
		
	}
	
	static public boolean IsGameEnabled() {
		return Globals.GameEnabled;
	}
	
	static public void AdMobInterstitialLoad(final Context context) {
		try {
			// Clears the old ad and disables play before the request, so a start during loading
			// cannot reuse an ad already shown.
			Globals.mInterstitialAd = null;
			SetGameEnabled(false);
			AdRequest adRequest = new AdRequest.Builder().build();
			InterstitialAd.load(context,
										 context.getString(R.string.interstitial_ad_unit_id), adRequest,
										 new InterstitialAdLoadCallback() {
				@Override
				public void onAdLoaded(InterstitialAd interstitialAd) {
					// The mInterstitialAd reference will be null until
					// an ad is loaded.
					Globals.mInterstitialAd = interstitialAd;
					SetGameEnabled(true);
					// Reloads after each dismissal, so every shown ad is followed by a new load
					// that disables play again until it completes.
					Globals.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
						@Override
						public void onAdDismissedFullScreenContent() {
							// Called when fullscreen content is dismissed.
							// Load the next ad so this one isn't shown a second time.
							AdMobInterstitialLoad(context);
						}
						
						@Override
						public void onAdFailedToShowFullScreenContent(AdError e) {
							// Called when fullscreen content failed to show.
						}
						
						@Override
						public void onAdShowedFullScreenContent() {
							// Called when fullscreen content is shown.
						}
					});
					
				}
				
				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError) {
					// When loading fails, play stays disabled until a later load succeeds, so a new
					// load is tried after 10 s unless another one has enabled play meanwhile.
					Globals.mInterstitialAd = null;
					SetGameEnabled(false);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							if (!IsGameEnabled()) AdMobInterstitialLoad(context);
						}
					}, 10000);
				}
			 });
		} catch (Exception e) {}
	}

	static public void AdMobInterstitialShow(final Activity activity) {
		try {

			if (Globals.mInterstitialAd != null) {
				Globals.mInterstitialAd.show(activity);
			}
			
		} catch (Exception e) {

		}
	}

}
