/*
 * Holds the process-wide static state that the app's screens and helpers share: fixed switches and
 * layout constants, screen and layout measurements, user settings, and references to the live
 * start-screen views and the loaded interstitial ad. MainStart puts its new-game button and
 * loading text here, so MyTools.SetGameEnabled can flip GameEnabled and show or hide that text
 * from an ad callback. The ad load callbacks in MyTools store or clear the interstitial here, and
 * MainStart checks it on start.
 */
package com.calnenix.cashtrainer;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class Globals {

	public static final boolean SHOW_PROVERSION_BUTTON = true;
	
	public static final boolean SHOW_ADMOB = true;

	public static final int PORTRAIT = 1;
	public static final int LANDSCAPE = 2;

	/**
	 * Starts at 0, which matches neither PORTRAIT nor LANDSCAPE.
	 */
	public static int ORIENTATION = 0;
	public static float ORIENTATION_FAKTOR=0;
	public static float SIZEFAKTOR=0;
	public static float TABLESIZEFAKTOR=0;
	public static int TABLE_HEIGHT=0;
	public static int TABLE_WIDTH=0;
	
	public static final float NOTESSHRINKFAKTOR = 1.8f;

	
	public static Typeface typeFaceSegment7 = null; //Segment7font
	public static SharedPreferences pref=null; 
	
	public enum enumGameMode { MODE_CASHDESK, MODE_BUYER }; 
	public static enumGameMode GAMEMODE=enumGameMode.MODE_BUYER;
	
	public static boolean AUDIO_ON = true;
	public static boolean VIBRATE_ON=false;

	public enum enumCurrency { EURO, DOLLAR, CANADIANDOLLAR, RUBEL, POUND, AUSTRALIANDOLLAR, MEXICANPESO, FRANKEN, YEN };
	public static enumCurrency CURRENCY=enumCurrency.EURO;
	public static String MoneyCharacter = "\u20ac"; //euro
	
	public static int MAXPRICE=100;
	public static int ROUNDPRICE=1;

	public static int SCREENWIDTH = 0;
	public static int SCREENHEIGHT = 0;
	public static int SCREENWIDTH_PREV = 0;
	public static int SCREENHEIGHT_PREV = 0;

	public static int ADVIEW_HEIGHT = 80;

	public static int BOTTOM_MARGIN=0;
	public static int BOTTOM_MARGIN_NOTES_NEW=0;
	public static int BOTTOM_MARGIN_COINS_NEW=0;
	public static final int BOTTOM_MARGIN_NOTES_LANDSCAPE =100;
	public static final int BOTTOM_MARGIN_COINS_LANDSCAPE =20;
	public static int BOTTOM_MARGIN_NOTES=0;
	public static int BOTTOM_MARGIN_COINS=0;
	
	public static int NEW_PAID_X_OFFSET = 0;
	public static int NEW_PAID_Y_OFFSET = 0;
	
	/**
	 * TABLE_MARGIN_LANDSCAPE is a final int with a constant value, so it is inlined here as 130
	 * even though it is declared on the line below.
	 */
	public static int TABLE_MARGIN_BOTTOM = Globals.TABLE_MARGIN_LANDSCAPE;
	public static final int TABLE_MARGIN_LANDSCAPE =130;
	public static clsProcessState ProcessState = null;
	public static int ANIMATION = 1;
	
	public static clsAllMoneyDef AllMoneyDef = null;

	public static Button btNewGame = null;
	
	public static int score = 0;
	
	public static boolean GameEnabled = false; //used in MyTools and MainStart
	/**
	 * SetGameEnabled changes this view's visibility, so it must be assigned before that method is
	 * first called.
	 */
	public static TextView textLoading = null;
	public static AdView mAdView = null; 
	/**
	 * Stays null until an interstitial load succeeds, and is set back to null when a new load
	 * starts or fails.
	 */
	public static InterstitialAd mInterstitialAd;
	
}
