package com.calnenix.cashtrainer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Implementing OnTouchListener lets every money view registered with setOnTouchListener(this) be
 * handled by onTouch below. Fixed money, dragged money, and pieces that arrive as change or added
 * cash all share this one handler.
 */
public class GameActivity extends Activity implements View.OnTouchListener {
    //---------------ADMOB--------------------------
    AdView adViewBannerGame;
    /**
     * Becomes true the first time the game is built after a banner callback. It keeps later banner
     * reloads from building the game a second time.
     */
    boolean haveScreenForAdmobBannerUpdated=false;

    //---------------Controls-----------------------
    RelativeLayout layoutContainer;
    LinearLayout layoutGame;
    ImageView imgBackground;
    ImageView imgTable;
    TextView textTable;
    TextView textPriceLabel;
    TextView textPriceValue;
    TextView textPricePaidLabel;
    TextView textPricePaidValue;
    /**
     * Shows the change or no-change status during the question states. textPriceStatus2 shows
     * sufficient, missing or exact while the buyer pays.
     */
    TextView textPriceStatus;
    TextView textChangeQuestion;
    TextView textPriceStatus2;
    TextView textLoading;
    /**
     * Only one group of these four buttons is visible at a time, as chosen by SetButtonVisibility.
     * Confirm is used in cashdesk mode, Pay while paying, and Yes and No for the change question.
     */
    Button btConfirm;
    Button btPay;
    Button btYes;
    Button btNo;
    Animation animQuestion;

    //----------------Custom Objects----------------
    clsInfoLayer InfoResponse;
    /**
     * Overlay for short notices such as the no-change text or too many coins. Its ContinueMethod
     * is looked up by name through reflection.
     */
    clsInfoNotificationLayer InfoNotification;
    clsPurse Purse;
    /**
     * Replaced by a fresh GradientDrawable for each styled control, so the controls never share
     * one background instance.
     */
    GradientDrawable shape;    //background shapes

    //----------------Parameters--------------------
	DecimalFormat f = new DecimalFormat("0.00");
	/**
	 * Price of the current round in cents, converted in SetNewPrice from a random value in the
	 * chosen price steps.
	 */
	int price=0;
	/**
	 * Sum of all pieces with STATUS_CASH, i.e. the money still in the purse area, as set by
	 * Calculate.
	 */
	int buyervalue=0;
	/**
	 * Sum of all pieces with STATUS_PAID. In buyer mode this is what was dropped on the table; in
	 * cashdesk mode it is the money offered to the cashier.
	 */
	int sellervalue=0;
	/**
	 * Sum of all pieces with STATUS_CHANGE, i.e. the change that is given or shown.
	 */
	int changevalue=0;
	/**
	 * The expected change, sellervalue minus price. It is set in Pay_Clicked and in the Confirm
	 * listener before any answer is compared with changevalue.
	 */
	int changevaluecalculated=0;
	/**
	 * Duration in milliseconds of the money and question animations. InitParams sets 750 for
	 * setting 1 and 1500 for setting 2; any other setting keeps this default.
	 */
	int animationSpeed=1500; //default value
    /**
     * Text sizes captured before any text is set. They are passed to MyTools.CorrectTextViewWidth
     * as the starting size when the text has to fit again.
     */
    float initialPaidValueTextSize;
    float initialStatus2TextSize;
    /**
     * Set by ShowToastCurrency and cleared by CancelToastCurrency. A delayed tooltip runnable
     * checks it, so a cancel that comes first suppresses the tooltip.
     */
    boolean showCurrencyToast;

    //----------------Temps-------------------------
    boolean blockDuplication=false;
    int lastAction=MotionEvent.ACTION_CANCEL;
    /**
     * Raw screen coordinates of the finger at ACTION_DOWN. Move deltas are measured against these,
     * so they do not depend on the view moving under the finger.
     */
    int downrawx=0;
    int downrawy=0;
    /**
     * Position of the view at ACTION_DOWN. New positions are this value plus the finger delta.
     */
    int downx=0;
    int downy=0;
    /**
     * Finger delta from the press point during ACTION_MOVE, in pixels.
     */
    int upx=0;
    int upy=0;
    /**
     * The activity itself, kept so that click handlers and posted runnables can pass a Context to
     * the audio player.
     */
    Context maincontext;
    int counter=0;

	//===========================================================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //-------------------------------pre process start----------------------------------------------
        maincontext=this;
		// The layout must be inflated before any findViewById call below.
		setContentView(R.layout.activity_game);

        layoutContainer = (RelativeLayout) findViewById(R.id.LayoutContainer);
        layoutContainer.setBackgroundColor(Color.LTGRAY);

        //the listener only removes itself after the first layout pass
        layoutContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // removeOnGlobalLayoutListener exists from API 16 (Jelly Bean) on; older
                        // versions only offer the deprecated removeGlobalOnLayoutListener.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            layoutContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            layoutContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });

        //-------------------------------pre process end----------------------------------------------
        InitParams();
		// The game is not built here. It is built from the banner's load or fail callback inside
		// AdMobBanner.
		AdMobBanner();
        MyTools.AdMobInterstitialShow(this);
    }
    //=======================================================================================
    @Override
    public void onConfigurationChanged(final Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        //wait for the next layout pass so that the controls already have their new sizes
        layoutContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // At this point the container already has its new size, so the logged width and
                // height are the ones that the globals will take.
                Log.v("onConfigurationChanged:", String.format("new width=%d; new height=%d", layoutContainer.getWidth(), layoutContainer.getHeight()));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    layoutContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                else
                    layoutContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // The order matters. SetScreenWithGlobalParams moves the old size into the _PREV
                // fields before reading the new size, and MoveMoney inside OrientationChanged
                // needs both to keep paid pieces at the same distance from the right edge.
                SetScreenWithGlobalParams();
                OrientationChanged();
                // Applies the newly computed BOTTOM_MARGIN to the buttons and restyles the labels.
                InitGUI_setParams();
            }
        });
    }
    //=======================================================================================
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    //=======================================================================================
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back key event (repeat count 0) is handled: the money views are released
        // and the activity finishes. Returning true consumes the key; all other keys go to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            try {
                ExitActivity();
            }
            catch (Exception e) {
                ExitActivity();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    //=======================================================================================
    void ExitActivity() {
        //delete and free all money objects
        try {
            if (Purse!= null) {
                // Each money view is closed and taken out of the container before the purse lists
                // are emptied, so no view stays attached to the layout.
                for (clsCurrency c : Purse.ListPurse) {
                    c.Close();
                    layoutContainer.removeView(c);
                }
                Purse.ClearListPurse();
                Purse.ClearListAnimation();
            }
        }
        catch (Exception e) {
            ExitActivity();
        }
        // Runs after the cleanup, whether or not the cleanup succeeded.
        finish();
    }
    //====================================ADMOB CODE=============================================
    void AdMobBanner() {
        try {
            adViewBannerGame = (AdView) findViewById(R.id.adViewGame);
            AdRequest adRequest = new AdRequest.Builder().build();
            // The listener is attached after loadAd; its callbacks still arrive later on the main
            // thread.
            adViewBannerGame.loadAd(adRequest);
            // The game is built 100 ms after the banner has loaded or failed to, so its height is
            // known for the margins. The flag keeps later ad reloads from rebuilding the game.
            adViewBannerGame.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // A Handler created on the main thread posts to the main looper, so the game
                    // is built on the UI thread once the banner's height can be read.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Guards against building the game again on later banner reloads,
                            // because each load calls onAdLoaded again.
                            if (haveScreenForAdmobBannerUpdated==false) {
                                // Makes all container children visible again, since they were
                                // hidden by the pre-draw listener below, and hides the loading
                                // text.
                                SetLoadingGUI(false);
                                StartUpBundleProc();
                                haveScreenForAdmobBannerUpdated=true;
                            }}
                    }, 100);
                }

                // A failed banner request takes the same path as a loaded one, so the game always
                // starts.
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Without a banner the game is built all the same.
                    onAdLoaded();
                }
            });

            // Runs once before the banner's first draw: it hides every control and shows the
            // loading text until the load or fail callback builds the game. Returning true lets
            // that draw go ahead.
            adViewBannerGame.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            adViewBannerGame.getViewTreeObserver().removeOnPreDrawListener(this);
                            SetLoadingGUI(true);
                            return true;
                        }
                    }
            );
        }
        catch (Exception e) {
        }
    }
    //==========================================================================================
    void StartUpBundleProc() {
        // Finds the controls and reads the current screen size; OrientationChanged needs both.
        InitGUI_createObjects();
        // Purse is still null at this point, so the MoveMoney call at the end of
        // OrientationChanged does nothing here. Only the margins are computed.
        OrientationChanged();
        // Applies BOTTOM_MARGIN, which was just computed, to the buttons.
        InitGUI_setParams();
        // Places the starting money using BOTTOM_MARGIN_COINS and BOTTOM_MARGIN_NOTES, so it must
        // come after OrientationChanged.
        InitMoney();
        StartTrainer();
    }
    //===========================================================================================================================
    void InitParams() {
        // Fresh global state for each start of the activity, so a new game does not carry over the
        // previous state or money definitions.
        Globals.ProcessState = new clsProcessState();
        Globals.AllMoneyDef = new clsAllMoneyDef();

        //get parameters from settings
        Globals.pref = PreferenceManager.getDefaultSharedPreferences(this);
        // List preferences are stored as strings and parsed here; a value that is not a number
        // throws NumberFormatException. With the default "4", the money is drawn at factor 11 and
        // the table at 1.3 times its size.
        int moneysize=Integer.parseInt(Globals.pref.getString("moneysize_list","4"));
        switch (moneysize) {
            case 1: Globals.SIZEFAKTOR=5f; Globals.TABLESIZEFAKTOR=0.8f; break;
            case 2: Globals.SIZEFAKTOR=7f; Globals.TABLESIZEFAKTOR=0.8f; break;
            case 3: Globals.SIZEFAKTOR=9f; Globals.TABLESIZEFAKTOR=1f; break;
            case 4: Globals.SIZEFAKTOR=11f; Globals.TABLESIZEFAKTOR=1.3f; break;
            case 5: Globals.SIZEFAKTOR=13f; Globals.TABLESIZEFAKTOR=1.5f; break;
            // Any size setting outside 1 to 5 falls back to factor 9 and a table scale of 1.1.
            default: Globals.SIZEFAKTOR=9f; Globals.TABLESIZEFAKTOR=1.1f;
        }
        int ordinal=Integer.parseInt(Globals.pref.getString("currency_list","0"));
        // The stored string is an ordinal into enumCurrency.values(), so it must lie within the
        // enum's range.
        Globals.CURRENCY=Globals.enumCurrency.values()[ordinal];
        // MAXPRICE is in whole currency units. SetNewPrice multiplies it by the step multiplier to
        // get the random range.
        Globals.MAXPRICE=Integer.parseInt(Globals.pref.getString("maxprice_list","100"));
        // Selects the price step in SetNewPrice: 1 for whole units, 2 for tenths, 3 for
        // twentieths, 9 for cents.
        Globals.ROUNDPRICE=Integer.parseInt(Globals.pref.getString("roundprice_list","2"));
        ordinal=Integer.parseInt(Globals.pref.getString("gamemode_list","0"));
        // The same ordinal rule applies as for the currency; the game mode picks between the buyer
        // and cashdesk flows everywhere below.
        Globals.GAMEMODE=Globals.enumGameMode.values()[ordinal];
        Globals.ANIMATION=Integer.parseInt(Globals.pref.getString("animation_list","1"));
        Globals.AUDIO_ON=Globals.pref.getBoolean("audio_checkbox",true);
        Globals.VIBRATE_ON=Globals.pref.getBoolean("vibrate_checkbox",true);

        //adjust animation speed
        switch (Globals.ANIMATION) {
            // Setting 1 halves the animation time to 750 ms. Setting 2 sets 1500 ms, and any other
            // value keeps the field's default.
            case 1: animationSpeed=750; break;
            case 2: animationSpeed=1500; break;
        }
    }
    //===========================================================================================================================
    void InitGUI_createObjects() {
        SetScreenWithGlobalParams(); //needed at creation of screen

        //table
        textTable=(TextView) findViewById(R.id.textTable);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)textTable.getLayoutParams();
        // Scales the table area from its layout size by TABLESIZEFAKTOR. A 200-pixel width at
        // factor 0.8 becomes 160 here and is raised to 220 by the minimum below.
        lp.width=(int)(lp.width*Globals.TABLESIZEFAKTOR); //change size
        lp.height=(int)(lp.height*Globals.TABLESIZEFAKTOR);
        // Each side of the table is at least 220 pixels, whatever the size setting.
        if (lp.width<220) lp.width=220;
        if (lp.height<220) lp.height=220;
        textTable.setLayoutParams(lp);

        //price label
        textPriceLabel=(TextView) findViewById(R.id.textPriceLabel);

        //price of product
        textPriceValue=(TextView) findViewById(R.id.textPriceValue);

        //price paid
        textPricePaidLabel=(TextView) findViewById(R.id.textPricePaidLabel);
        textPricePaidValue=(TextView) findViewById(R.id.textPricePaidValue);

        //price change/missing
        textPriceStatus=(TextView) findViewById(R.id.textPriceStatus);
        textPriceStatus2=(TextView) findViewById(R.id.textPriceStatus2);

        //change question
        textChangeQuestion=(TextView) findViewById(R.id.textChangeQuestion);
        // Captured before any text is assigned, so the value is the layout's size and not one
        // already shrunk by CorrectTextViewWidth.
        initialPaidValueTextSize=textPricePaidValue.getTextSize();
        initialStatus2TextSize=textPriceStatus2.getTextSize();


        //-----------buttons--------------------
        btConfirm=(Button) findViewById(R.id.btConfirm);
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In cashdesk mode, sellervalue is the sum of the offered (PAID) money. For
                // example, 2000 offered for a price of 1265 gives an expected change of 735 before
                // the comparison in Confirm_Clicked.
                changevaluecalculated=sellervalue-price;
                Confirm_Clicked();
            }
        });

        btPay=(Button) findViewById(R.id.btPay);
        btPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pay_Clicked();
            }
        });

        btYes=(Button) findViewById(R.id.btYes);
        btYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Yes_Clicked();
            }
        });

        btNo=(Button) findViewById(R.id.btNo);
        btNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                No_Clicked();
            }
        });

        //info response layer
        InfoResponse=new clsInfoLayer(this);
        // Gives the response layer the views it shows; its Show, SetOK and SetText work on these.
        InfoResponse.Layout=(RelativeLayout) findViewById(R.id.InfoLayer);
        InfoResponse.textInfo=(TextView)findViewById(R.id.textNotificationInfo);
        InfoResponse.textInfoSmall=(TextView)findViewById(R.id.textInfoSmall);
        InfoResponse.textScore=(TextView)findViewById(R.id.textScore);
        InfoResponse.textScoreLabel=(TextView)findViewById(R.id.textScoreLabel);
        InfoResponse.imgSmiley=(ImageView)findViewById(R.id.imgSmiley);

        //info notification layer
        InfoNotification=new clsInfoNotificationLayer(this);
        InfoNotification.Layout=(RelativeLayout) findViewById(R.id.InfoNotification);
        // The notification layer starts with its top edge at the container height, below the
        // visible area.
        InfoNotification.Layout.setTop(layoutContainer.getHeight());
        InfoNotification.textInfo=(TextView)findViewById(R.id.textInfoNotification);
    }
    //===========================================================================================================================
    void OrientationChanged() {
        // Read from the resources rather than from the Configuration passed to
        // onConfigurationChanged. After the layout pass both agree.
        Globals.ORIENTATION=getResources().getConfiguration().orientation;
        try {
            if (adViewBannerGame!=null) {
                // The banner's measured height is reserved below the buttons in portrait. It is 0
                // until the banner has been laid out.
                Globals.ADVIEW_HEIGHT = adViewBannerGame.getHeight();
                // Both orientations anchor the banner to the bottom. Portrait also adds
                // CENTER_IN_PARENT, while landscape aligns it to the left.
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (Globals.ORIENTATION == Configuration.ORIENTATION_PORTRAIT) {
                    rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    rl.addRule(RelativeLayout.CENTER_IN_PARENT);
                } else {
                    rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
                adViewBannerGame.setLayoutParams(rl);
            }
            else Globals.ADVIEW_HEIGHT =0;
        }
        catch (Exception ex) {
        }

        try {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)textTable.getLayoutParams();
            // The table size is copied into Globals for the animation offsets:
            // Action_MoveChangeMoneyIn and AnimationMoney use TABLE_WIDTH.
            Globals.TABLE_WIDTH=lp.width; //transfer width
            Globals.TABLE_HEIGHT=lp.height;

            // Distance from the table's bottom edge to the container's bottom, e.g. a height of
            // 1000 with the table ending at 600 gives 400.
            Globals.TABLE_MARGIN_BOTTOM=Globals.SCREENHEIGHT-textTable.getBottom();

            // Start rows for change that is moved in: coins 80 pixels higher and notes 30 pixels
            // lower than the table's bottom. With the numbers above, that is 480 and 370.
            Globals.BOTTOM_MARGIN_COINS_NEW=Globals.SCREENHEIGHT-textTable.getBottom()+80;
            Globals.BOTTOM_MARGIN_NOTES_NEW=Globals.SCREENHEIGHT-textTable.getBottom()-30;
            Globals.ORIENTATION_FAKTOR=1.5f;
        }
        catch (Exception ex) {
        }

        try {
            if (Globals.ORIENTATION==Configuration.ORIENTATION_PORTRAIT) { //portrait
                Globals.BOTTOM_MARGIN=0 + Globals.ADVIEW_HEIGHT ;
                // Portrait stacks the coin and note rows above the buttons and the banner. With a
                // button height of 100 and a banner of 50, coins sit at 100+5+15+50+20 = 190 and
                // notes at 100+80+20+50+20+10 = 280.
                Globals.BOTTOM_MARGIN_COINS=btYes.getHeight()+5+15 + Globals.ADVIEW_HEIGHT + 20;
                Globals.BOTTOM_MARGIN_NOTES=btYes.getHeight()+80+20 + Globals.ADVIEW_HEIGHT + 20;
                Globals.BOTTOM_MARGIN_NOTES+=10;
                Globals.NEW_PAID_X_OFFSET=40;
                Globals.NEW_PAID_Y_OFFSET=40;
            }
            else { //landscape
                Globals.BOTTOM_MARGIN=0;
                // Landscape ignores the button height: with a banner of 50, coins sit at 90 and
                // notes at 211.
                Globals.BOTTOM_MARGIN_COINS=Globals.ADVIEW_HEIGHT + 0+20 +20;
                Globals.BOTTOM_MARGIN_NOTES=Globals.ADVIEW_HEIGHT + 80+61 +20;
                Globals.NEW_PAID_X_OFFSET=60;
                Globals.NEW_PAID_Y_OFFSET=20;
            }
        }
        catch (Exception ex) {
        }

        try {
            // Only cashdesk mode moves the arrival rows for change, to 50 pixels above the bottom
            // of the paid-value display. Buyer mode keeps the table-based rows from above.
            switch (Globals.GAMEMODE) {
                case MODE_CASHDESK:
                    Globals.BOTTOM_MARGIN_COINS_NEW=Globals.SCREENHEIGHT-textPricePaidValue.getBottom()-20 -30;
                    Globals.BOTTOM_MARGIN_NOTES_NEW=Globals.SCREENHEIGHT-textPricePaidValue.getBottom()-20 -30;
                    break;
            }
        }
        catch (Exception ex) {
        }

        // Moves the pieces that already exist to the margins just computed. It does nothing while
        // Purse is still null.
        MoveMoney();
    }
    //===========================================================================================================================
    void InitGUI_setParams() {
        try {
            //table price ------------------------------------------------------------------------------------------------------------
            shape=new GradientDrawable();
            // Each control gets a rounded background with a 10-pixel corner radius on API 16 and
            // later, because View.setBackground only exists from then on. Older versions fall back
            // to a flat color.
            shape.setCornerRadius( 10 );
            shape.setColor(0xFFFF6600);
            textTable.setTextColor(Color.WHITE);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
                textTable.setBackground(shape);
            else
                textTable.setBackgroundColor(0xFFFF6600);

            //price label
            if (textPriceLabel!=null)
                textPriceLabel.setGravity(Gravity.RIGHT);

            //price value ------------------------------------------------------------------------------------------------------------
            textPriceValue.setGravity(Gravity.RIGHT| Gravity.CENTER_VERTICAL);
            // The price display uses the typeface stored in Globals.typeFaceSegment7, green on
            // black.
            textPriceValue.setTypeface(Globals.typeFaceSegment7);
            shape=new GradientDrawable();
            shape.setCornerRadius(10);
            shape.setColor(Color.BLACK);
            textPriceValue.setTextColor(Color.GREEN);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
                textPriceValue.setBackground(shape);
            else
                textPriceValue.setBackgroundColor(Color.BLACK);

            //price paid label -------------------------------------------------------------------------------------------------------
            textPricePaidLabel.setGravity(Gravity.RIGHT);

            //price paid value -------------------------------------------------------------------------------------------------------
            textPricePaidValue.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            shape=new GradientDrawable();
            shape.setCornerRadius( 10 );
            shape.setColor(Color.GRAY);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
                textPricePaidValue.setBackground(shape);
            else
                textPricePaidValue.setBackgroundColor(Color.GRAY);

            //price state/change -----------------------------------------------------------------------------------------------------
            shape=new GradientDrawable();
            // This shape has no color set, so only the corner radius differs from a plain
            // background. Older versions get a transparent color instead.
            shape.setCornerRadius( 10 );
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
                textPriceStatus.setBackground(shape);
            else
                textPriceStatus.setBackgroundColor(Color.TRANSPARENT);

            shape=new GradientDrawable();
            shape.setCornerRadius(10);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
                textPriceStatus2.setBackground(shape);
            else
                textPriceStatus2.setBackgroundColor(Color.TRANSPARENT);

            //change question --------------------------------------------------------------------------------------------------------
            textChangeQuestion.setBackgroundColor(Color.WHITE);
            shape=new GradientDrawable();
            shape.setCornerRadius( 10 );
            shape.setColor(Color.WHITE);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
                textChangeQuestion.setBackground(shape);
            else
                textChangeQuestion.setBackgroundColor(Color.WHITE);

            //-----------buttons---------------------
            RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) btConfirm.getLayoutParams();
            // All four buttons share BOTTOM_MARGIN: the banner height in portrait, so they sit
            // above the banner, and 0 in landscape.
            lp.bottomMargin=Globals.BOTTOM_MARGIN;
            btConfirm.setLayoutParams(lp);

            lp=(RelativeLayout.LayoutParams) btPay.getLayoutParams();
            lp.bottomMargin=Globals.BOTTOM_MARGIN;
            btPay.setLayoutParams(lp);

            lp=(RelativeLayout.LayoutParams) btYes.getLayoutParams();
            lp.bottomMargin=Globals.BOTTOM_MARGIN;
            btYes.setLayoutParams(lp);

            lp=(RelativeLayout.LayoutParams) btNo.getLayoutParams();
            lp.bottomMargin=Globals.BOTTOM_MARGIN;
            btNo.setLayoutParams(lp);

            setContentView( layoutContainer );

        }
        catch(Exception e){
            // Any failure while styling is only logged, and the screen stays with whatever styling
            // had been applied so far.
            Log.w("-------------->myApp", e.getMessage());
        }
    }
    //===========================================================================================================================
    void InitMoney() {
        // Fills AllMoneyDef.MoneyList; the loop below depends on its size.
        Globals.AllMoneyDef.createAll();

        //create initial money elements
        Purse=new clsPurse();

        //first create the list of all money
        for (int i=1;i<=Globals.AllMoneyDef.MoneyList.size();i++) {
            // Indices 1 to MoneyList.size() are passed as the value type, so each money definition
            // yields exactly one starting cash piece.
            clsCurrency cur=new clsCurrency(this, i, clsCurrency.enumStatus.STATUS_CASH);
            Purse.ListPurse.add(cur);
        }

        //order list
        Collections.sort(Purse.ListPurse, new CurrencySort());

        //then create visual representation
        int coinscounter=0;
        // Separate counters let coins and notes each fill their own row from the left.
        int notescounter=0;
        // Measured once from the first note after sorting and then reused for every note in
        // cashdesk mode.
        int rotatecorrection=0;

        for (clsCurrency c : Purse.ListPurse) {
            if (c.GetStatus()==clsCurrency.enumStatus.STATUS_CASH) {
                switch (Globals.GAMEMODE) {
                    case  MODE_BUYER:
                        c.IsMovable=true;
                        c.IsFixed=false;

                        if (c.MoneySpec.IsCoin) {
                            // Coins are spaced 13 times SIZEFAKTOR apart. At factor 11 the x
                            // positions are 5, 148, 291 and so on; notes use a step of 14.
                            int x=5+(coinscounter++)*13*(int)Globals.SIZEFAKTOR;
                            c.SetPositionByMargin(x, Globals.BOTTOM_MARGIN_COINS);
                        } else {
                            int x=5+(notescounter++)*14*(int)Globals.SIZEFAKTOR;
                            c.SetPositionByMargin(x, Globals.BOTTOM_MARGIN_NOTES);

                        }
                        break;

                    case MODE_CASHDESK:
                        // In cashdesk mode the starting money is a fixed till: it cannot be
                        // dragged, and dragging it makes a copy (see onTouch).
                        c.IsMovable=false;
                        c.IsFixed=true;

                        if (c.MoneySpec.IsCoin) {
                            int x=5+(coinscounter++)*13*(int)Globals.SIZEFAKTOR;
                            c.SetPositionByMargin(x, Globals.BOTTOM_MARGIN_COINS);
                        } else {
                            // Half the width minus half the height compensates for the later
                            // rotation around the center. A 200 by 100 note gives 50, shifting the
                            // x value 50 pixels left and the bottom margin 50 pixels up.
                            if (rotatecorrection==0) rotatecorrection=c.ImgWidth/2-c.ImgHeight/2;
                            // Notes in cashdesk mode use a step of 15 times SIZEFAKTOR.
                            int x=5-rotatecorrection+(notescounter++)*15*(int)Globals.SIZEFAKTOR;
                            c.SetPositionByMargin(x, Globals.BOTTOM_MARGIN_NOTES+rotatecorrection);
                        }
                        break;
                }

                //in cashdesk mode the notes are shown rotated
                switch (Globals.GAMEMODE) {
                    case MODE_CASHDESK:
                        // Rotation happens after positioning, so the margins set above already
                        // include the rotation correction.
                        if (c.MoneySpec.IsCoin==false)
                            c.Rotate(false);
                        break;
                }

                if (c!=null) {
                    // The view becomes part of the layout, and its touches go to onTouch.
                    layoutContainer.addView(c);
                    c.setOnTouchListener(this);
                }
            }
        }

        // Newly added money views are drawn above the labels, so the buttons and labels are raised
        // again.
        SetButtonsToFront();
    }
    //===================================================================================================================
    void MoveMoney() {
        try {
            if (Purse!=null) {

                // Sorting by value type in descending order gives paid cashdesk pieces a stable
                // slot order for the counter below.
                Collections.sort(Purse.ListPurse, new CurrencySort());

                int cashdesk_paid_counter=0; //temporary counter (needed for paid moneys in cashdesk modus)
                for (final clsCurrency c : Purse.ListPurse) {
                    switch (Globals.GAMEMODE) {
                        case MODE_BUYER:    //------------------------
                            //move money, which is already "paid" (in overlay) or "change" (viewed from buyer also paid)
                            if (c.GetStatus() == clsCurrency.enumStatus.STATUS_PAID || c.GetStatus()== clsCurrency.enumStatus.STATUS_CHANGE) {
                                // Keeps paid and change pieces at the same distance from the right
                                // edge. With a left of 700 on an 800-pixel width, a is 100, and on
                                // a 1200-pixel width the new left is 1100. The bottom margin is
                                // derived from the current top and the height.
                                int a = Globals.SCREENWIDTH_PREV - c.Position.Left;
                                int b = Globals.SCREENHEIGHT - c.Position.Top - c.ImgHeight;
                                c.SetPositionByMargin(Globals.SCREENWIDTH - a, b);
                            }
                            //move money on cashdesk
                            if (c.GetStatus() == clsCurrency.enumStatus.STATUS_CASH) {
                                // Cash pieces keep their horizontal position (KEEP) and snap to
                                // the coin or note row for the new screen.
                                c.PositionUpdate();
                                if (c.MoneySpec.IsCoin) c.SetPositionByMargin(c.KEEP, Globals.BOTTOM_MARGIN_COINS);
                                else c.SetPositionByMargin(c.KEEP, Globals.BOTTOM_MARGIN_NOTES);
                            }
                            break;

                        case MODE_CASHDESK: //----------------------
                            //move money, which is already "change"
                            if (c.GetStatus()== clsCurrency.enumStatus.STATUS_CHANGE) {
                                int a = Globals.SCREENWIDTH_PREV - c.Position.Left;
                                int b = Globals.SCREENHEIGHT - c.Position.Top - c.ImgHeight;
                                c.SetPositionByMargin(Globals.SCREENWIDTH - a, b);
                            }
                            //move money on cashdesk
                            if (c.IsFixed==true) {
                                // Fixed till money is snapped to its row the same way. In cashdesk
                                // mode nothing else in the purse area is cash.
                                if (c.MoneySpec.IsCoin) c.SetPositionByMargin(c.KEEP, Globals.BOTTOM_MARGIN_COINS);
                                else c.SetPositionByMargin(c.KEEP, Globals.BOTTOM_MARGIN_NOTES);
                            }
                            //move money, that is already paid
                            if (c.GetStatus()== clsCurrency.enumStatus.STATUS_PAID) {
                                // Offered pieces are laid out again by slot index, then re-run
                                // their arrival animation 300 ms later.
                                c.SetPositionByMargin(c.GetPaidStart_Left(cashdesk_paid_counter), c.GetPaidStart_Bottom(cashdesk_paid_counter));

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AnimationMoney(c, enumAnimation.ANIMATION_APPEAR);
                                    }
                                }, 300);

                                cashdesk_paid_counter++;
                            }
                            break;
                    }
                }

                //keep all money inside the borders of the container
                for (clsCurrency c : Purse.ListPurse) {
                    // Pieces pushed outside the new container bounds are pulled back in, and their
                    // stored position is refreshed.
                    c.CheckBorders(layoutContainer);
                    c.PositionUpdate();
                }
            }
        }
        catch(Exception e) {
        }
    }
    //===========================================================================================================================
    public boolean onTouch(View v, MotionEvent event) {

        try {
            int action = event.getAction();
            // A view that is not in ListPurse gives null here; its touch is then ended by the
            // exception handler below.
            clsCurrency currency=findCurrencyByView(v);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();

            switch (action) {
                case MotionEvent.ACTION_DOWN:

                    lastAction=action;
                    // The view's own position is kept, and the raw finger position separately, so
                    // each move places the view at press position plus finger delta.
                    downx=(int)v.getX();
                    downy=(int)v.getY();

                    downrawx=(int)event.getRawX();
                    downrawy=(int)event.getRawY();

                    // Resets the tap detection for this press; ACTION_UP decides between tap and
                    // drag from these two values.
                    currency.HaveMoved = false; //initialize
                    currency.TimestampStart = System.currentTimeMillis();

                    // Only loose money comes to the front. Fixed till money keeps its stacking
                    // order, set by SetZOrderOfFixedMoney.
                    if (currency.IsFixed==false) {
                        v.bringToFront();
                        SetButtonsToFront(); //keep the buttons on top
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    lastAction=action;

                    if (currency.IsMovable==true) {

                        // Delta in raw screen pixels since the press.
                        upx=(int)event.getRawX()-downrawx;
                        upy=(int)event.getRawY()-downrawy;

                        //check, if user has moved or not
                        if (Math.abs(upx)>10 || Math.abs(upy)>10) currency.HaveMoved = true;

                        // The left margin is the start x plus the delta; the bottom margin is the
                        // container height minus the new top minus the height. A height of 1000, a
                        // start y of 600, a delta of -50 and a view height of 100 give
                        // 1000-550-100 = 350.
                        currency.SetPositionByMargin(downx + upx, Globals.SCREENHEIGHT - (downy + upy) - currency.ImgHeight);
                        currency.CheckBorders(layoutContainer);

                        //show the value of the currency while it is over the table
                        if (MyTools.isOverlapping(currency, textTable)) {
                            //calculate margin for currency-info (balloon) and show
                            int tmpleft, tmptop;

                            // The tooltip is placed relative to the piece's current margins: 300
                            // pixels left and 120 up for coins, 100 and 100 for notes.
                            if (currency.MoneySpec.IsCoin) {
                                tmpleft = lp.leftMargin - 300;
                                tmptop = lp.topMargin - 120;
                            }
                            else {
                                tmpleft = lp.leftMargin - 100;
                                tmptop = lp.topMargin - 100;
                            }

                            // While no tooltip is active the flag is false, so the first show
                            // waits 500 ms. Later moves over the table find the flag true and show
                            // it again at once.
                            ShowToastCurrency(currency, tmpleft, tmptop, !showCurrencyToast);
                        }
                    }

                    //initiate duplication of the currency if we are in cashdesk mode
                    //the touched currency gets dragged and a new fixed copy takes its place
                    if (currency.IsFixed==true && blockDuplication==false) {
                        // Stays true until ACTION_UP, so the many move events of one drag produce
                        // only one copy.
                        blockDuplication=true;
                        // The touched piece becomes the loose one that the finger drags; the copy
                        // below takes over its place in the till.
                        currency.IsMovable=true;
                        currency.IsFixed=false;

                        //here we create a new money object
                        clsCurrency newcurrency=new clsCurrency(this, currency.MoneySpec.ValueType, clsCurrency.enumStatus.STATUS_CASH);
                        // The piece was not movable when this event started, so the drag block
                        // above did not run, and lp still holds its original till position.
                        newcurrency.SetPositionByMargin(lp.leftMargin, lp.bottomMargin);
                        newcurrency.IsMovable=false;
                        newcurrency.IsFixed=true;

                        // Notes in the till are shown rotated, so the copy matches the other fixed
                        // notes.
                        if (newcurrency.MoneySpec.IsCoin==false) newcurrency.Rotate(false);
                        Purse.ListPurse.add(newcurrency);
                        layoutContainer.addView(newcurrency);
                        newcurrency.setOnTouchListener(this);

                        // Re-sorts and raises the fixed and movable money, so the new copy is
                        // stacked in value order with the rest of the till.
                        SetZOrderOfFixedMoney();

                        // Raising the till money put the dragged piece below some of it, so it is
                        // raised again above them.
                        currency.bringToFront(); //dragged currency stays in front
                        SetButtonsToFront(); //keep the buttons on top
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // Allows the next drag on fixed money to make a new copy.
                    blockDuplication=false;
                    lastAction=action;

                    currency.TimestampStop = System.currentTimeMillis();
                    // Press duration in ms. A press under 180 ms without moving more than 10
                    // pixels counts as a tap and turns the piece.
                    long ftouchtime = (currency.TimestampStop - currency.TimestampStart);

                    //short tap without moving --> rotate element
                    if (currency.HaveMoved==false && currency.IsFixed==false && ftouchtime<180) {
                        // Fixed till money is excluded from tapping, so a quick touch on it does
                        // nothing.
                        currency.Rotate(true);
                    }

                    //set the status of the money depending on whether it was dropped on the table
                    if (currency.IsMovable==true) {

                        // Only movable pieces change status: dropped on the table they become paid
                        // or change depending on the round state, and dropped anywhere else they
                        // become cash again.
                        if( MyTools.isOverlapping(currency, textTable)) {

                            // Dropping money on the table also dismisses an open notice.
                            if (InfoNotification.IsVisible) InfoNotification.Show(clsInfoNotificationLayer.enumAction.DISAPPEAR);

                            // While paying, money on the table counts as paid. In the question
                            // states and in cashdesk mode, money on the table counts as change.
                            if (Globals.ProcessState.State== clsProcessState.enumState.BUYER)
                                currency.SetStatus(clsCurrency.enumStatus.STATUS_PAID);

                            if (Globals.ProcessState.State==clsProcessState.enumState.BUYER_QUESTIONCHANGE || Globals.ProcessState.State==clsProcessState.enumState.BUYER_QUESTIONCHANGE2)
                                currency.SetStatus(clsCurrency.enumStatus.STATUS_CHANGE);

                            if (Globals.ProcessState.State==clsProcessState.enumState.CASHDESK)
                                currency.SetStatus(clsCurrency.enumStatus.STATUS_CHANGE);
                        }
                        else {
                            currency.SetStatus(clsCurrency.enumStatus.STATUS_CASH);
                        }

                        currency.CheckBorders(layoutContainer);

                        // Recomputes the sums right after the status change, so the labels and the
                        // Pay button follow each drop.
                        SetGUIbyState();

                        // The click only plays when the drop actually changed the status, not when
                        // a piece is moved within the same area.
                        if (currency.GetStatus()!=currency.GetStatusPrevious()) { //only if status was changed
                            if (Globals.AUDIO_ON) MyTools.audioPlayer(this, R.raw.click);
                        }
                    }

                    //----------------------------------
                    CancelToastCurrency();
                    //--------------------------------

                    break;
            }
        }
        catch (Exception ex) {
            ex.getMessage();
        }

        // Every event is consumed, so that the move and up events of the same gesture keep
        // arriving here.
        return true;
    }
    //==================================================================================================
    void StartTrainer() { //public

        System.gc(); //----- garbage collection

        switch (Globals.GAMEMODE) {
            case MODE_BUYER:
                textPricePaidLabel.setText(getResources().getString(R.string.paid));

                //delete old animated money if exists
                Purse.ClearListAnimation();

                // The round begins with no buttons. SetGUIbyState then shows Pay once money is on
                // the table.
                SetButtonVisibility(enumButton.BUTTON_CLEAR); //disable buttons

                // The state must be set before SetGUIbyState, which picks labels and buttons from
                // it.
                Globals.ProcessState.State = clsProcessState.enumState.BUYER;
                SetNewPrice(); //init new game
                SetGUIbyState();

                //if value of customer is not enough, we have to add some money to payment-area
                if (buyervalue < price) {
                    // Adds whole biggest notes until the purse can cover the price. With 3000 in
                    // the purse, a price of 8000 and a biggest note of 5000, one note is added
                    // (3000+5000 = 8000, which is no longer below the price).
                    int inner_sum = 0;
                    while (price > buyervalue + inner_sum) {
                        inner_sum += Globals.AllMoneyDef.getBiggestNote().Value;
                    }

                    final int i = inner_sum;
                    // The extra money slides in 800 ms later, after the new price has been shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Action_MoveAddedCashIn(i);
                        }
                    }, 800);
                }

                //check, if there are to much coins in money area (max 15)
                new Handler().postDelayed(new Runnable() {
                    // Runs after the added cash has arrived, so the coin count includes it. The
                    // notice appears only above 15 coins.
                    @Override
                    public void run() {
                        CheckNumberOfCoins();
                    }
                }, 1200);

                break;

            case MODE_CASHDESK:
                textPricePaidLabel.setText(getResources().getString(R.string.paid2));

                SetButtonVisibility(enumButton.BUTTON_CONFIRM);

                // No SetButtonVisibility call follows for this state in SetGUIbyState, so the
                // Confirm button shown above stays visible.
                Globals.ProcessState.State = clsProcessState.enumState.CASHDESK;

                SetNewPrice(); //init new game
                // Builds the offered payment: the exact price split into pieces, with the coins
                // taken out and random notes added until the price is covered (see
                // getMoneySpecErrorListForPaid).
                List<clsMoneySpec> moneySpecList_Paid = getMoneySpecErrorListForPaid(getMoneySpecListByValue(price));
                int moneyspectotalvalue = this.getTotalValueOfMoneySpecList(moneySpecList_Paid);
                List<clsCurrency> currencyList = this.createCurrencyListFromMoneySpecList(moneySpecList_Paid, clsCurrency.enumStatus.STATUS_PAID);

                // The paid display shows the total of the offered notes, not the price.
                textPricePaidValue.setText(f.format(moneyspectotalvalue / 100f) + " " + Globals.MoneyCharacter);
                SetPricePaidVisibility(true);

                // The offered pieces become PAID before SetGUIbyState, so Calculate includes them
                // in sellervalue.
                Action_MoveOfferedMoneyIn(currencyList); //first create the money
                SetGUIbyState();
                SetButtonsToFront(); //keep the buttons on top
                break;
        }
    }
    //=====================================================================================================
    void Pay_Clicked() { //public
        CancelToastCurrency();

        // The paid total is captured now, because the paid pieces leave ListPurse shortly after
        // and a later Calculate would no longer count them.
        final int moneyspectotalvalue = sellervalue;
        // The paid display is updated 5 ms later and the paid money moves away after 20 ms, so the
        // display changes before the pieces start leaving.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                textPriceStatus.bringToFront();
                textPricePaidValue.setText(f.format(moneyspectotalvalue / 100f) + " " + Globals.MoneyCharacter);
                SetPricePaidVisibility(true);
            }
        }, 5);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Action_MovePaidMoneyAway();
            }
        }, 20);

        try {
            if (Globals.AUDIO_ON) {
                MyTools.audioPlayer(maincontext, R.raw.register);
            }

            // Computed synchronously, before the delayed removal of the paid pieces, so
            // sellervalue still holds the paid total.
            changevaluecalculated=sellervalue-price;

            Globals.ProcessState.State= clsProcessState.enumState.BUYER_QUESTIONCHANGE;

            //no change needed
            if (changevaluecalculated==0) {
                // With no change due, the state passes through the question state, which sets the
                // no-change label, to the answer state, which hides the buttons. A notice then
                // starts the next round.
                SetGUIbyState();
                Globals.ProcessState.State=clsProcessState.enumState.BUYER_QUESTIONCHANGE2;
                SetGUIbyState();

                try {
                    // Found by name through reflection, so renaming StartTrainer stops the notice
                    // from starting the next round; the lookup failure is swallowed.
                    InfoNotification.ContinueMethod = getClass().getDeclaredMethod("StartTrainer");
                }
                catch (Exception e){}
                InfoNotification.SetText(getResources().getString(R.string.no_change_text));
                InfoNotification.Show(clsInfoNotificationLayer.enumAction.APPEAR);
            }

            //move change
            else {
                // The correct change is split into pieces and may then be made wrong on purpose,
                // so the user has to judge whether the shown change is right.
                List<clsMoneySpec> tmpMoneySpec=getMoneySpecListByValue(changevaluecalculated);
                List<clsMoneySpec> tmpMoneySpec2=getMoneySpecErrorListForChangeMoney(tmpMoneySpec);
                List<clsCurrency> tmpCurrency=createCurrencyListFromMoneySpecList(tmpMoneySpec2, clsCurrency.enumStatus.STATUS_CHANGE);
                //move change
                Action_MoveChangeMoneyIn(tmpCurrency);
                //show Q&A
                Action_PopUpQuestion();
            }
        }
        catch (Exception e) {}
    }
    //=====================================================================================================
    void Yes_Clicked() { //public
        // Moving to the answer state hides the Yes and No buttons before the result is shown.
        Globals.ProcessState.State=clsProcessState.enumState.BUYER_QUESTIONCHANGE2;
        SetGUIbyState();

        // Yes means the user accepts the change as correct. The point is scored when the given
        // change equals the expected one.
        if (changevalue==changevaluecalculated) {
            Globals.score++;

            InvokeInfo(true, getResources().getString(R.string.okay), "");
        }
        else {
            String tmpString=getResources().getString(R.string.answer1);
            // xx in the message becomes the change given and yy the change expected, e.g. 7.50 and
            // 7.35 followed by the currency character.
            tmpString=tmpString.replace("xx",f.format(changevalue /100f) + " "+Globals.MoneyCharacter);
            tmpString=tmpString.replace("yy",f.format(changevaluecalculated /100f) + " "+Globals.MoneyCharacter);

            InvokeInfo(false, getResources().getString(R.string.not_okay), tmpString);
        }
    }
    //=====================================================================================================
    void No_Clicked() { //public
        Globals.ProcessState.State=clsProcessState.enumState.BUYER_QUESTIONCHANGE2;
        SetGUIbyState();

        // No means the user rejects the change. The point is scored when the given change differs
        // from the expected one.
        if (changevalue!=changevaluecalculated) {
            Globals.score++;

            InvokeInfo(true, getResources().getString(R.string.okay), "");
        }
        else {
            String tmpString=getResources().getString(R.string.answer2);
            tmpString=tmpString.replace("xx",f.format(changevalue /100f)+" "+Globals.MoneyCharacter);

            InvokeInfo(false, getResources().getString(R.string.not_okay), tmpString);
        }
    }
    //=====================================================================================================
    void Confirm_Clicked() { //public
        // changevaluecalculated was already set in the Confirm button's listener. changevalue is
        // the sum of the money the user dropped on the table as change.
        CancelToastCurrency();

        SetButtonVisibility(enumButton.BUTTON_CLEAR); //disable buttons

        // The cashdesk answer is right only when the change given equals the paid total minus the
        // price exactly.
        if (changevalue==changevaluecalculated) {
            Globals.score++;
            InvokeInfo(true, getResources().getString(R.string.okay), "");
        }
        else {
            String tmpString=getResources().getString(R.string.answer3);
            tmpString=tmpString.replace("xx",f.format(changevalue /100f) + " "+Globals.MoneyCharacter);
            tmpString=tmpString.replace("yy",f.format(changevaluecalculated /100f) + " "+Globals.MoneyCharacter);
            InvokeInfo(false, getResources().getString(R.string.not_okay), tmpString);
        }
    }
    //=====================================================================================================
    void EndOfResponse_Buyer() {
        // Reached by reflection from the response layer. Change pieces become purse cash again,
        // and the next round starts 100 ms later.
        Action_MoveChangeMoneyToPurse();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StartTrainer();
            }
        }, 100);
    }
    //======================================================================================================
    void EndOfResponse_CashDesk() {
        // Offered money flies to the till piece of the same value and disappears; the given change
        // leaves to the right. Both are removed from ListPurse before the next round.
        Action_MoveOfferedMoneyToPurse();
        Action_MoveChangeMoneyAway();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StartTrainer();
            }
        }, 100);
    }
    //=====================================================================================================
    void SetNewPrice() {
        //evaluate the maximum quantity of prices after the comma (1-place precision=10 digits)

        int multiplier;

        // The multiplier is the number of price steps per whole unit: 1, 10, 20 or 100, i.e. steps
        // of 1.00, 0.10, 0.05 or 0.01.
        switch (Globals.ROUNDPRICE) {
            case 1: multiplier=1; break;
            case 2: multiplier=10; break;
            case 3: multiplier=20; break;
            case 9: multiplier=100; break;
            default: multiplier=1; break;
        }

        clsMoneySpec smallCoinOrNote=Globals.AllMoneyDef.getSmallestNoteOrCoin();
        if (smallCoinOrNote!=null) {
            // Caps the steps so that no price step is smaller than the smallest piece. A smallest
            // piece of 5 cents allows at most 20 steps, so the cent setting (100) becomes 20.
            int highdigit=100 / smallCoinOrNote.Value;
            if (highdigit<multiplier) multiplier=highdigit;
        }

        // The random value counts price steps, so MAXPRICE times the multiplier gives the upper
        // end of the range.
        price=MyTools.randomInt(1, Globals.MAXPRICE * multiplier -1);

        // The text is built from the step count before converting it to cents. With multiplier 20,
        // a step count of 253 shows 12.65.
        String pricetext=f.format((float)price / multiplier) + " " + Globals.MoneyCharacter;
        // Converts the step count to cents: 253 steps at multiplier 20 give 253*100/20 = 1265.
        price=(price * 100) / multiplier;  //transform price to quantity of cents

        // From one whole unit upwards, the space between the amount and the currency character is
        // removed.
        if (price>=100) pricetext=pricetext.replace(" ",""); //put Currency character near to price
        textPriceValue.setText(pricetext);

        // The paid display from the previous round is cleared and hidden until a payment is made.
        textPricePaidValue.setText("");
        SetPricePaidVisibility(false);

        //price
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        textPriceValue.startAnimation(animation);
    }
    //=====================================================================================================
    void SetGUIbyState() {

        //we have todo everytime
        Calculate();

        // SetGUIbyState always starts with Calculate, so the three sums it compares are current.
        switch (Globals.ProcessState.State) {
            case BUYER: //--------------------------------
                textTable.setText(getResources().getString(R.string.move_here));
                textPriceStatus.setVisibility(View.INVISIBLE);
                textPriceStatus2.setVisibility(View.VISIBLE);

                textChangeQuestion.setVisibility(View.INVISIBLE);

                // More paid than the price shows sufficient, less shows missing with no button,
                // and an exact amount shows exact. Pay is offered in both non-missing cases.
                if (sellervalue>price) { //change over
                    textPriceStatus2.setTextColor(Color.rgb(58,179,34));
                    textPriceStatus2.setText(getResources().getString(R.string.sufficient));
                    SetButtonVisibility(enumButton.BUTTON_PAY);
                }
                else if (sellervalue<price) {
                    textPriceStatus2.setTextColor(Color.YELLOW);
                    textPriceStatus2.setText(getResources().getString(R.string.missing));
                    SetButtonVisibility(enumButton.BUTTON_CLEAR); //button Clear is a dummy
                }
                else {
                    textPriceStatus2.setTextColor(Color.rgb(58,179,34));
                    textPriceStatus2.setText(getResources().getString(R.string.exact));
                    SetButtonVisibility(enumButton.BUTTON_PAY);
                }

                // Nothing is shown while no money lies on the table.
                if (sellervalue==0) textPriceStatus2.setVisibility(View.INVISIBLE);  //set visibility
                else textPriceStatus2.setVisibility(View.VISIBLE);

                // Shrinks the status text if needed so it fits the width up to 5 pixels before its
                // right edge, starting from its initial size.
                MyTools.CorrectTextViewWidth(textPriceStatus2, textPriceStatus2.getRight() - 5, initialStatus2TextSize);

                break;

            case BUYER_QUESTIONCHANGE:
                textTable.setText("");
                textChangeQuestion.setVisibility(View.VISIBLE);
                textPriceStatus.setVisibility(View.VISIBLE);
                textPriceStatus2.setVisibility(View.INVISIBLE);

                // Both labels use yellow; only the text tells apart whether change is due.
                if (changevaluecalculated==0) { //no change necessary
                    textPriceStatus.setTextColor(Color.YELLOW);
                    textPriceStatus.setText(getResources().getString(R.string.no_change));
                }
                else {
                    textPriceStatus.setTextColor(Color.YELLOW);
                    textPriceStatus.setText(getResources().getString(R.string.change));
                }

                SetButtonVisibility(enumButton.BUTTON_CHANGE);

                //bring to front
                textChangeQuestion.bringToFront();
                break;

            case BUYER_QUESTIONCHANGE2:
                textTable.setText("");
                textChangeQuestion.setVisibility(View.INVISIBLE);
                textPriceStatus.setVisibility(View.VISIBLE);
                textPriceStatus2.setVisibility(View.INVISIBLE);

                // Hides Yes and No and stops the question's animation, so no second answer can be
                // given.
                SetButtonVisibility(enumButton.BUTTON_CLEAR); //disable buttons

                break;

            // Only the labels are set here; the button stays as StartTrainer left it.
            case CASHDESK:
                textTable.setText(getResources().getString(R.string.move_here_cashdesk));

                textChangeQuestion.setVisibility(View.INVISIBLE);
                textPriceStatus.setVisibility(View.INVISIBLE);
                textPriceStatus2.setVisibility(View.INVISIBLE);
                break;
        }
    }

    //========================================GAME-CALCULATIONS===========================================
    void Calculate() {
        //sum up the money of the buyer (cash), the paid money and the change
        int tmpvalue1=0;
        int tmpvalue2=0;
        int tmpvalue3=0;

        // One pass sorts every piece into the cash, paid or change sum. Pieces already taken out
        // of ListPurse count toward none of them.
        for (clsCurrency c : Purse.ListPurse) {
            if (c.GetStatus()== clsCurrency.enumStatus.STATUS_CASH) tmpvalue1=tmpvalue1+c.MoneySpec.Value;
            if (c.GetStatus()== clsCurrency.enumStatus.STATUS_PAID) tmpvalue2=tmpvalue2+c.MoneySpec.Value;
            if (c.GetStatus()== clsCurrency.enumStatus.STATUS_CHANGE) tmpvalue3=tmpvalue3+c.MoneySpec.Value;
        }

        buyervalue=tmpvalue1;
        sellervalue=tmpvalue2;
        changevalue=tmpvalue3;
    }
    //========================================COUNT COINS===========================================
    void CheckNumberOfCoins() {
       // A local count of cash coins, separate from the activity's counter field.
       int counter=0;
       for (clsCurrency tmpcurrency : Purse.ListPurse) {
          if (tmpcurrency.GetStatus()== clsCurrency.enumStatus.STATUS_CASH && tmpcurrency.MoneySpec.IsCoin) {
             counter++;
          }
       }
       // More than 15 loose coins in the purse shows a notice; 15 or fewer shows nothing.
       if (counter >15) {
          InfoNotification.SetText(getResources().getString(R.string.many_coins));
          InfoNotification.Show(clsInfoNotificationLayer.enumAction.APPEAR);
       }
    }
    //==========================================ERROR-LIST-GENERATOR=======================================
    List<clsCurrency> getCurrencyListByValue(int value, clsCurrency.enumStatus status) {
        //convert value from Price in a new list of real Money
        List<clsCurrency> currencyList=new ArrayList<clsCurrency>();

        // Walks MoneyList from its last entry to its first and takes each entry as many times as
        // it fits into the remaining value. A remainder smaller than every entry is dropped.
        ListIterator<clsMoneySpec> lt= Globals.AllMoneyDef.MoneyList.listIterator(Globals.AllMoneyDef.MoneyList.size());
        while(lt.hasPrevious()) {
            clsMoneySpec ms=lt.previous();

            while (ms.Value<=value && value>0) {
                value-=ms.Value;
                clsCurrency cur=new clsCurrency(this, ms.ValueType,status);
                currencyList.add(cur);
            }
        }

        // The pieces are new views that have not yet been added to the layout or the purse.
        return currencyList;
    }
    //===================================================================================
    List<clsMoneySpec> getMoneySpecListByValue(int value) {
        //convert value from Price in a new list of real Money
        List<clsMoneySpec> moneyspecList=new ArrayList<clsMoneySpec>();

        // The same greedy split as above, but it returns money definitions instead of views. With
        // entries ending in 1000, 500, 200 and 100, a value of 1800 yields 1000, 500, 200 and 100.
        ListIterator<clsMoneySpec> lt= Globals.AllMoneyDef.MoneyList.listIterator(Globals.AllMoneyDef.MoneyList.size());
        while(lt.hasPrevious()) {
            clsMoneySpec ms=lt.previous();

            while (ms.Value<=value && value>0) {
                value-=ms.Value;
                // Each taken entry is resolved again through getByValue, so the list holds
                // whatever that lookup returns for the value.
                clsMoneySpec tmpms=Globals.AllMoneyDef.getByValue(ms.Value);
                moneyspecList.add(tmpms);
            }
        }

        return moneyspecList;
    }
    //===================================================================================
    List<clsCurrency> createCurrencyListFromMoneySpecList(List<clsMoneySpec> moneySpecList, clsCurrency.enumStatus mode) {
        // Creates one new piece per definition, with the given status, in list order. The pieces
        // are not yet added to the layout or the purse.
        List<clsCurrency> tmpCurrency=new ArrayList<clsCurrency>();

        for (clsMoneySpec ms : moneySpecList) {
            clsCurrency tmpc=new clsCurrency(this, ms.ValueType, mode);
            tmpCurrency.add(tmpc);
        }
        return tmpCurrency;
    }
    //===================================================================================
    List<clsMoneySpec> getMoneySpecErrorListForChangeMoney(List<clsMoneySpec> moneySpecList) {
        // Picks which mistake to build into the change. Only values 0 to 3 change the list; any
        // other value leaves the correct change.
        int randomItem = MyTools.randomInt(0,6);

        //we have to validate, if we have enough money in list for the desired error
        while (randomItem==1 || randomItem==3) {
            // Removing a piece needs at least two entries, so a removal drawn for a one-entry list
            // is drawn again.
            if (moneySpecList.size()>1) break;
            randomItem = MyTools.randomInt(0,6);
        }

        int index=MyTools.randomInt(0, moneySpecList.size()-1);
        clsMoneySpec lastms;

        switch (randomItem) {
            // Adds a second copy of the last piece, so the change is too high by that piece's
            // value.
            case 0: //last entry duplication (e.g. 10€,5€,2€,1€ = 18€ => 10€,5€,2€,1€,1€)
                lastms=moneySpecList.get(moneySpecList.size()-1);
                moneySpecList.add(Globals.AllMoneyDef.getByValueType(lastms.ValueType));
                break;
            case 1: //remove last entry (e.g. 10€,5€,2€,1€ = 18€ => 10€,5€,2€)
                moneySpecList.remove(moneySpecList.size()-1);
                break;
            // Adds a copy of a random piece, so the change is too high by the value of that piece.
            case 2: //duplicate a random entry (e.g. 10€,5€,2€,1€ = 18€ => 10€,5€,5€,2€,1€)
                lastms=moneySpecList.get(index);
                moneySpecList.add(Globals.AllMoneyDef.getByValueType(lastms.ValueType));
                break;
            case 3: //remove a random entry
                // Removes a random piece, so the change is too low by its value.
                moneySpecList.remove(index);
                break;
        }
        // The list is changed in place, re-sorted by value type in descending order and returned
        // as the same list object.
        Collections.sort(moneySpecList, new MoneySpecSort());

        return moneySpecList;
    }
    //===================================================================================
    List<clsMoneySpec> getMoneySpecErrorListForPaid(List<clsMoneySpec> moneySpecList) {
        // Only notes are kept from the exact split of the price; the coins are dropped from the
        // offered payment.
        moneySpecList=KillAllCoins(moneySpecList);

        //create paid money
        while (true) {
            // Random notes are added one at a time until the total reaches the price. A price of
            // 1265 with 1000 left from the split and a drawn 500 stops at 1500.
            clsMoneySpec ms = Globals.AllMoneyDef.getRandomNote();
            ms = Globals.AllMoneyDef.getByValueType(ms.ValueType);
            moneySpecList.add(ms);

            if (this.price<=this.getTotalValueOfMoneySpecList(moneySpecList)) break;
        }

        Collections.sort(moneySpecList, new MoneySpecSort());

        //remove the smallest notes as long as the rest still covers the price
        if (moneySpecList.size()>1) {
            while (true) {
                // The smallest note is dropped as long as the rest still covers the price. In the
                // example, 1500 minus 500 is 1000, which is below 1265, so both notes stay and the
                // change due is 235.
                if (this.getTotalValueOfMoneySpecList(moneySpecList)-moneySpecList.get(moneySpecList.size()-1).Value>=this.price) {
                    moneySpecList=this.KillSmallestValue(moneySpecList);
                }
                else break;
            }
        }
        return moneySpecList;
    }
    //===================================================================================
    List<clsMoneySpec> KillAllCoins(List<clsMoneySpec> list) {
        if (list!=null && list.size()>0) {
            // Iterating from the end with the list iterator's remove lets coins be deleted while
            // walking. The list passed in is changed.
            for (ListIterator<clsMoneySpec> iter = list.listIterator(list.size()); iter.hasPrevious();) {
                if (iter.previous().IsCoin==true) iter.remove();
            }
        }
        return list;
    }
    //===================================================================================
    List<clsMoneySpec> KillSmallestValue(List<clsMoneySpec> list) {
        if (list!=null && list.size()>0) {
            // After the descending sort, the last entry has the smallest value type, and that is
            // the one removed.
            Collections.sort(list, new MoneySpecSort());
            list.remove(list.size()-1);
        }
        return list;
    }
    //===================================================================================
    int getTotalValueOfMoneySpecList(List<clsMoneySpec> list) {
        int totalvalue=0;
        for (clsMoneySpec ms : list) {
            totalvalue+=ms.Value;
        }
        return totalvalue;
    }

    //==========================================GUI-TOOLS==================================================
    private enum enumButton {
        /**
         * CLEAR shows no button, PAY shows the pay button, CHANGE shows Yes and No, and CONFIRM
         * shows the cashdesk confirm button.
         */
        BUTTON_CLEAR, BUTTON_PAY, BUTTON_CHANGE, BUTTON_CONFIRM
    }
    void SetButtonVisibility(enumButton control) {
        //disable buttons
        btPay.setVisibility(View.INVISIBLE);
        // Every button is hidden first, so only the group chosen below can stay visible.
        btYes.setVisibility(View.INVISIBLE);
        btNo.setVisibility(View.INVISIBLE);
        btConfirm.setVisibility(View.INVISIBLE);

        switch (control) {
            case BUTTON_CLEAR:
                // Stops the question's slide animation. Because it used setFillAfter, the question
                // would otherwise keep its end position.
                textChangeQuestion.clearAnimation();
                break;

            case BUTTON_PAY:
                btPay.setVisibility(View.VISIBLE);
                btPay.bringToFront();
                break;

            case BUTTON_CHANGE:
                btYes.setVisibility(View.VISIBLE);
                btNo.setVisibility(View.VISIBLE);
                btYes.bringToFront();
                btNo.bringToFront();
                break;

            case BUTTON_CONFIRM:
                btConfirm.setVisibility(View.VISIBLE);
                btConfirm.bringToFront();
                break;
        }
    }
    //==================================================================================
    void SetPricePaidVisibility(boolean visible) {
        if (visible) {
            textPricePaidValue.setVisibility(View.VISIBLE);
            textPricePaidLabel.setVisibility(View.VISIBLE);

            // The width is corrected 10 ms later, after the new text has been laid out, so the
            // right edge can be measured; the bound is 35 pixels in from it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MyTools.CorrectTextViewWidth(textPricePaidValue, textPricePaidValue.getRight() - 5 - 30, initialPaidValueTextSize);
                }
            }, 10);
        }
        else {
            textPricePaidValue.setVisibility(View.INVISIBLE);
            textPricePaidLabel.setVisibility(View.INVISIBLE);
        }
    }
    //==========================================================================================
    void SetButtonsToFront() {
        // The last view raised ends up on top, so the controls are raised after the money and the
        // visible overlays last of all.
        btConfirm.bringToFront();
        btYes.bringToFront();
        btNo.bringToFront();
        btPay.bringToFront();
        textPricePaidLabel.bringToFront();
        textPricePaidValue.bringToFront();
        if (textPriceLabel!=null)
            textPriceLabel.bringToFront();
        textPriceValue.bringToFront();
        textPriceStatus2.bringToFront();
        if (InfoResponse.IsVisible) InfoResponse.Layout.bringToFront();
        if (InfoNotification.IsVisible) InfoNotification.Layout.bringToFront();
    }
    //==========================================================================================
    void SetZOrderOfFixedMoney() {
        // Sorting by value type in descending order means the lower-valued pieces are raised later
        // and end up on top of the higher-valued ones.
        Collections.sort(Purse.ListPurse, new CurrencySort());

        for (clsCurrency cur : Purse.ListPurse) {
            // Offered cashdesk money is neither fixed nor movable, so it stays below the till
            // money.
            if (cur.IsFixed || cur.IsMovable) {
                cur.bringToFront();
            }
        }
        SetButtonsToFront();
    }
    //==========================================================================================
    void SetScreenWithGlobalParams() {
        // The old size must be saved before the new one is read, because MoveMoney places pieces
        // using both widths.
        Globals.SCREENHEIGHT_PREV=Globals.SCREENHEIGHT;
        Globals.SCREENWIDTH_PREV=Globals.SCREENWIDTH;

        // Reads 0 before the first layout pass, so it is only called from layout-driven paths.
        Globals.SCREENHEIGHT = layoutContainer.getHeight();
        Globals.SCREENWIDTH = layoutContainer.getWidth();
    }
    //==========================================================================================
    void SetLoadingGUI(boolean onlyloading) {
        //hide all controls while loading, show them afterwards

        View v;
        // Changes every child of the container, including the loading text itself, which the lines
        // below then set separately.
        for(int i=0; i < layoutContainer.getChildCount(); i++){
            v = layoutContainer.getChildAt(i);
            if (onlyloading) v.setVisibility(View.INVISIBLE);
            else v.setVisibility(View.VISIBLE);
        }

        textLoading=(TextView)findViewById(R.id.textLoading);
        if (onlyloading) {
            textLoading.setVisibility(View.VISIBLE);
        }
        else {
            textLoading.setVisibility(View.INVISIBLE);
        }
    }
    //=============================currency-info-tooltip=================================================
    void ShowToastCurrency(final clsCurrency Currency, final int x, final int y, boolean seconddelay) {
        showCurrencyToast=true;
        int delaytime;

        // The first show waits 500 ms. A following show with the delay turned off cancels the
        // current tooltip and shows the new one after 1 ms.
        if (seconddelay) delaytime=500; //showing Tooltip delayed
        else {
            delaytime=1;
            MyTools.ToastCancel(); //settings for showing Tooltip without a delay
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A cancel that came in during the delay cleared the flag, so the tooltip is
                // skipped.
                if (showCurrencyToast==false) return;

                String text = f.format(Currency.MoneySpec.Value / 100f) + " " + Globals.MoneyCharacter;
                MyTools.ToastShow(GameActivity.this, text, Toast.LENGTH_SHORT, x, y);
            }
        }, delaytime);
    }
    //=====================================================================================
    void CancelToastCurrency() {
        // The flag is cleared at once to stop pending shows. The tooltip itself is cancelled 10 ms
        // later, after a show that was already queued with a 1 ms delay has run.
        showCurrencyToast=false;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MyTools.ToastCancel();
            }
        }, 10);
    }
    //=====================================================================================
    void Action_PopUpQuestion() {
        SetGUIbyState();

        //enable buttons
        SetButtonVisibility(enumButton.BUTTON_CHANGE);

        //animate question - slide in from the right
        TranslateAnimation tAa = new TranslateAnimation(textChangeQuestion.getWidth(), 0,    0,   0);
        // The question slides in from one own width to the right of its place, over animationSpeed
        // ms, and stays where it stops.
        tAa.setInterpolator(new LinearInterpolator());
        tAa.setFillAfter(true);
        tAa.setDuration(animationSpeed);
        textChangeQuestion.startAnimation(tAa);
    }
    //=====================================================================================
    void Action_MoveChangeMoneyToPurse() {
        for (clsCurrency cur : Purse.ListPurse) {
            if (cur.GetStatus()== clsCurrency.enumStatus.STATUS_CHANGE) {
                // The animation starts before the status change, and in buyer mode the listener
                // finally places the piece at the purse target it was given.
                AnimationMoney(cur, enumAnimation.ANIMATION_MOVETOPURSE);
                cur.SetStatus(clsCurrency.enumStatus.STATUS_CASH);
            }
        }
    }
    //=====================================================================================
    void Action_MovePaidMoneyAway() {
        // A new list replaces the previous one in ListAnimation, which then holds only the pieces
        // animating out now.
        Purse.ListAnimation=new ArrayList<clsCurrency>();

        for (Iterator<clsCurrency> itc = Purse.ListPurse.iterator(); itc.hasNext();) { //iterator is needed to remove items while iterating
            clsCurrency cur = itc.next();
            if (cur.GetStatus()== clsCurrency.enumStatus.STATUS_PAID) {
                // DELETED plus removal from ListPurse keeps the piece out of every sum, while its
                // view stays on screen until the exit animation ends.
                cur.SetStatus(clsCurrency.enumStatus.STATUS_DELETED);

                Purse.ListAnimation.add(cur);
                itc.remove(); //no more logical access to this item
                AnimationMoney(cur, enumAnimation.ANIMATION_DISAPPEAR); //the view is removed at the end of the animation
            }
        }
    }
    //=====================================================================================
    void Action_MoveChangeMoneyAway() {
        Purse.ListAnimation=new ArrayList<clsCurrency>();

        for (Iterator<clsCurrency> itc = Purse.ListPurse.iterator(); itc.hasNext();) { //iterator is needed to remove items while iterating
            clsCurrency cur = itc.next();
            if (cur.GetStatus()== clsCurrency.enumStatus.STATUS_CHANGE) {
                cur.SetStatus(clsCurrency.enumStatus.STATUS_DELETED);

                Purse.ListAnimation.add(cur);
                itc.remove(); //no more logical access to this item
                AnimationMoney(cur, enumAnimation.ANIMATION_DISAPPEAR); //the view is removed at the end of the animation
            }
        }
    }
    //=====================================================================================
    void Action_MoveChangeMoneyIn(List<clsCurrency> currencyList) {
        for (final clsCurrency cur : currencyList) {
            if (cur.MoneySpec.IsCoin) {
                // Change starts just past the right edge, shifted by a random amount between minus
                // half its width and half the table width. Coins start higher on the coin row and
                // notes lower on the note row, each by a random amount.
                cur.SetPositionByMargin(Globals.SCREENWIDTH+1 + (MyTools.randomInt(-(cur.ImgWidth / 2), Globals.TABLE_WIDTH / 2)),
                        Globals.BOTTOM_MARGIN_COINS_NEW - MyTools.randomInt(0, 80));
            }
            else {
                cur.SetPositionByMargin(Globals.SCREENWIDTH     + (MyTools.randomInt(-(cur.ImgWidth / 2), Globals.TABLE_WIDTH / 2)),
                        Globals.BOTTOM_MARGIN_NOTES_NEW + MyTools.randomInt(0, 50));
            }

            // Change pieces can be dragged, so the user can move them in or out of the table
            // before answering.
            cur.IsMovable=true;
            cur.IsFixed=false;

            Purse.ListPurse.add(cur);
            layoutContainer.addView(cur);
            cur.setOnTouchListener(this);

            // The arrival animation moves each piece to about one table width, plus 10 pixels,
            // left of its start.
            AnimationMoney(cur, enumAnimation.ANIMATION_APPEAR);
        }
    }
    //=====================================================================================
    void Action_MoveOfferedMoneyIn(List<clsCurrency> currencyList) {
        int cashdesk_paid_counter=0;
        for (clsCurrency cur : currencyList) {
            // Each offered piece gets its own start slot from its index in the list.
            cur.SetPositionByMargin(cur.GetPaidStart_Left(cashdesk_paid_counter), cur.GetPaidStart_Bottom(cashdesk_paid_counter));
            cashdesk_paid_counter++;

            // Offered money is neither movable nor fixed and gets no touch listener, so the user
            // cannot drag it.
            cur.IsMovable=false;
            cur.IsFixed=false;

            Purse.ListPurse.add(cur);
            layoutContainer.addView(cur);

            AnimationMoney(cur, enumAnimation.ANIMATION_APPEAR);
        }
    }
    //=====================================================================================
    void Action_MoveOfferedMoneyToPurse() {
        Purse.ListAnimation=new ArrayList<clsCurrency>();

        // Raises the till money first, so the offered pieces fly to their till counterparts from
        // underneath them.
        SetZOrderOfFixedMoney();
        for (Iterator<clsCurrency> itC = Purse.ListPurse.iterator(); itC.hasNext();)  {
            clsCurrency cur = itC.next();
            if (cur.GetStatus() == clsCurrency.enumStatus.STATUS_PAID) {

                cur.SetStatus(clsCurrency.enumStatus.STATUS_DELETED);

                Purse.ListAnimation.add(cur);
                itC.remove(); //no more logical access to this item
                // In cashdesk mode the listener removes the view once the piece has reached the
                // matching till piece.
                AnimationMoney(cur, enumAnimation.ANIMATION_MOVETOPURSE); //the view is removed at the end of the animation
            }
        }
    }
    //=====================================================================================
    void Action_MoveAddedCashIn(int value) {
        // The added amount is split greedily into pieces that start 100 pixels past the left edge.
        List<clsMoneySpec> moneySpecList=getMoneySpecListByValue(value);
        List<clsCurrency> currencyList=createCurrencyListFromMoneySpecList( moneySpecList, clsCurrency.enumStatus.STATUS_CASH );

        for (clsCurrency cur : currencyList) {
            if (cur.MoneySpec.IsCoin) {
                cur.SetPositionByMargin(-cur.ImgWidth - 100, Globals.BOTTOM_MARGIN_COINS);
            }
            else {
                cur.SetPositionByMargin(-cur.ImgWidth - 100, Globals.BOTTOM_MARGIN_NOTES);
            }

            cur.IsMovable=true;
            cur.IsFixed=false;

            Purse.ListPurse.add(cur);
            layoutContainer.addView(cur);
            cur.setOnTouchListener(this);

            AnimationMoney(cur, enumAnimation.ANIMATION_ADDCASH);
            // The sums are updated after each piece, so buyervalue already includes the added cash
            // when the coin check runs.
            Calculate();
        }
    }
    //=====================================================================================
    private enum enumAnimation {
        ANIMATION_DISAPPEAR, ANIMATION_APPEAR, ANIMATION_MOVETOPURSE, ANIMATION_ADDCASH
    }
    /**
     * Each animation moves the view by an offset from its current place toward tmpleft and
     * tmpbottom. The listener later makes those the real position, or removes the view.
     */
    void AnimationMoney(final clsCurrency currency, enumAnimation AnimationType) {
        //bundle all animations of one currency
        AnimationSet animSet = new AnimationSet(true);

        // The RotateAnimation and TranslateAnimation are added to one AnimationSet that shares a
        // single interpolator (AnimationSet(true)).
        TranslateAnimation tA;
        RotateAnimation rA;
        int tmpleft=0;
        int tmpbottom=0;

        switch (AnimationType) {
            case ANIMATION_APPEAR:
                switch (Globals.GAMEMODE) {
                    case MODE_BUYER:
                        //starting point
                        tmpleft=(currency.Position.Left - Globals.TABLE_WIDTH) - 10;
                        // Arriving change in buyer mode ends about one table width plus 10 pixels
                        // left of where it starts, at the same height.
                        tmpbottom=currency.Position.BottomMargin;

                        //rotation
                        int rotstart=MyTools.randomInt(-359,0); //generate rotation
                        if (currency.MoneySpec.IsCoin) {
                            // A coin gets a random resting angle between -359 and 0 and spins two
                            // full turns on the way in (one repeat of 360 degrees).
                            currency.Rotation=rotstart;
                            currency.setRotation(currency.Rotation);

                            rA = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            rA.setDuration(animationSpeed / 2);
                            rA.setRepeatMode(Animation.RESTART);
                            rA.setRepeatCount(1);
                            animSet.addAnimation(rA);
                        }
                        else {
                            // A note lands either upside down (-180) or upright (0), depending on
                            // whether the random angle was below -180.
                            if (rotstart<-180) currency.Rotation=-180;
                            else currency.Rotation=0;

                            currency.setRotation(currency.Rotation);
                        }

                        //translation
                        tA = new TranslateAnimation(0, tmpleft - currency.Position.Left,    0,   0);
                        tA.setDuration(animationSpeed);
                        animSet.addAnimation(tA);
                        break;

                    case MODE_CASHDESK:
                        //starting point
                        int paid_startleft=textPricePaidValue.getRight()+(currency.Position.Left-Globals.SCREENWIDTH)-currency.ImgWidth-80;
                        // Offered money lines up left of the paid display's right edge, shifted by
                        // its start slot and 80 pixels. A negative result is clamped to 0 and
                        // falls 200 pixels from above.
                        if (paid_startleft<0) tmpleft=0;
                        else tmpleft=paid_startleft;
                        tmpbottom=currency.Position.BottomMargin;

                        //translation, coming from above
                        tA = new TranslateAnimation(0, tmpleft - currency.Position.Left,    -200,   0);
                        tA.setDuration(animationSpeed);
                        animSet.addAnimation(tA);
                        break;
                }
                break;

            case ANIMATION_DISAPPEAR:
                //starting point
                tmpleft=Globals.SCREENWIDTH + 1;
                // Leaving money slides past the right edge at its own height, and coins spin on
                // the way out.
                tmpbottom=currency.Position.BottomMargin;

                //rotation
                if (currency.MoneySpec.IsCoin) {
                    rA = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rA.setDuration(animationSpeed / 2);
                    rA.setRepeatMode(Animation.RESTART);
                    rA.setRepeatCount(1);
                    animSet.addAnimation(rA);
                }

                //translation
                tA = new TranslateAnimation(0, tmpleft - currency.Position.Left, 0, 0);
                tA.setDuration(animationSpeed);
                animSet.addAnimation(tA);
                break;

            case ANIMATION_ADDCASH: //this method is used for animating cash in buyer-mode
                //starting point -->
                tmpleft=10;
                tmpbottom=currency.Position.BottomMargin;

                //rotation
                if (currency.MoneySpec.IsCoin) {
                    // Added cash spins the other way (360 to 0), slides to x = 10 and is placed
                    // behind the other views.
                    rA = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rA.setDuration(animationSpeed / 2);
                    rA.setRepeatMode(Animation.RESTART);
                    rA.setRepeatCount(1);
                    animSet.addAnimation(rA);
                }

                //translation
                tA = new TranslateAnimation(0, tmpleft - currency.Position.Left,    0,   0);
                tA.setDuration(animationSpeed);
                animSet.addAnimation(tA);

                MyTools.SendToBack(currency);

                break;

            case ANIMATION_MOVETOPURSE:
                switch (Globals.GAMEMODE) {
                    case MODE_BUYER: //animate to Purse
                        // In buyer mode change goes back to a random x between 20 and 20 times
                        // SIZEFAKTOR on its coin or note row. A bottom margin of 400 with a row at
                        // 190 moves it 210 pixels down.
                        tmpbottom=(currency.MoneySpec.IsCoin)?Globals.BOTTOM_MARGIN_COINS:Globals.BOTTOM_MARGIN_NOTES;
                        tmpleft=MyTools.randomInt(20, (int)Globals.SIZEFAKTOR * 20);

                        //translation
                        tA = new TranslateAnimation(0, tmpleft - currency.Position.Left,    0,   currency.Position.BottomMargin-tmpbottom);
                        tA.setDuration(animationSpeed);
                        animSet.addAnimation(tA);
                        break;

                    case MODE_CASHDESK: //animation to the fixed money of the same value
                        //rotation if the money is not rotated yet
                        if (currency.Rotation==0f) {
                            // Money that is not yet rotated turns by -90 degrees so it matches the
                            // rotated notes in the till.
                            rA = new RotateAnimation(0,-90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            rA.setDuration(animationSpeed/2);
                            animSet.addAnimation(rA);
                        }

                        // The target is the till piece with the same value type; the offered piece
                        // flies onto it.
                        clsCurrency tmpCurrency=Purse.GetFixedCurrencyByValueType(currency.MoneySpec.ValueType);
                        tmpleft=tmpCurrency.Position.Left;
                        tmpbottom=tmpCurrency.Position.BottomMargin;

                        //translation
                        tA = new TranslateAnimation(0, tmpleft - currency.Position.Left,    0,   currency.Position.BottomMargin-tmpbottom);
                        tA.setDuration(animationSpeed);
                        animSet.addAnimation(tA);
                        break;
                }
                break;
        }

        //---------------------------------------------------------------------------------------
        //one animationSet has every time a new and personal Animation-Listener
        clsAnimationMoneyListener listener = new clsAnimationMoneyListener();
        // The listener keeps the end position and the set, because clearAnimation on end would
        // otherwise leave the view at its old margins.
        listener.Currency=currency;
        listener.AnimationType=AnimationType;
        listener.Left=tmpleft;
        listener.BottomMargin=tmpbottom;
        listener.AnimSet=animSet;

        animSet.setInterpolator(new LinearInterpolator());
        // fillAfter keeps the last frame visible until onAnimationEnd moves the view to the real
        // position.
        animSet.setFillAfter(true);
        animSet.setFillEnabled(true);

        animSet.setAnimationListener(listener);
        currency.startAnimation(animSet);
    }
    //----------Hilfsklasse--------------------------
    class clsAnimationMoneyListener implements Animation.AnimationListener {
        /**
         * Each animation gets its own listener instance, so a piece always keeps its own target
         * and type.
         */
        private clsCurrency Currency;
        private enumAnimation AnimationType;
        private AnimationSet AnimSet=null;

        private int Left=0;
        private int BottomMargin=0;

        @Override
        public void onAnimationEnd(Animation animation) {
            // The view returns to its layout position here; the branch below decides whether it
            // stays there, moves or goes away.
            Currency.clearAnimation();
            Currency.setDrawingCacheEnabled(false);

            //money that leaves the screen or goes back to the cashdesk gets removed
            if (AnimationType==enumAnimation.ANIMATION_DISAPPEAR ||
                    (AnimationType==enumAnimation.ANIMATION_MOVETOPURSE && Globals.GAMEMODE==Globals.enumGameMode.MODE_CASHDESK)) {
                // Removal covers money that slides off screen, and money that reaches its till
                // piece in cashdesk mode.
                if (AnimSet!=null) AnimSet.cancel();

                // Hidden at once so the piece does not flash at its layout position before it is
                // removed.
                Currency.setVisibility(View.INVISIBLE);
                Purse.ListAnimation.remove(Currency); //we don't need reference in the animation collection any more

                //the view is removed in a posted runnable
                Currency.Close();
                // The view is removed in a posted runnable, after the current callback has
                // returned, not inside the animation callback.
                layoutContainer.post(new Runnable() {
                    public void run() {
                        layoutContainer.removeView(Currency);
                        Currency=null;
                    }
                });
            }
            else {
                // For other animations, the piece's real margins become the animation's end point,
                // so it stays where the animation stopped.
                Currency.SetPositionByMargin(Left, BottomMargin);
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // The drawing cache is used only while the piece animates and is turned off again in
            // onAnimationEnd.
            Currency.setDrawingCacheEnabled(true);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
    //===========================helpers-sort-money===================================================
    class CurrencySort implements Comparator<clsCurrency> {
        @Override
        public int compare(clsCurrency a, clsCurrency b) {
            // Sorts by value type in descending order. Subtraction is enough here because value
            // types are small positive indices.
            return b.MoneySpec.ValueType - a.MoneySpec.ValueType;
        }
    }
    //==========================================================================================
    class MoneySpecSort implements Comparator<clsMoneySpec> {
        @Override
        public int compare(clsMoneySpec a, clsMoneySpec b) {
            // Sorts money definitions by value type in descending order, the same way as
            // CurrencySort.
            return b.ValueType - a.ValueType;
        }
    }
    //=========================================GENERAL_TOOLS===================================================
    clsCurrency findCurrencyByView(View v) {
        // Compares by identity: the touched view is the piece itself, because each piece is added
        // directly to the layout. Returns null if the view is not in the purse.
        for (clsCurrency tmpcurrency : Purse.ListPurse) {
            if (tmpcurrency==v) return tmpcurrency;
        }
        return null;
    }
    //=========================================MESSAGING===================================================
    void openAlert(String message){
        // A dialog whose only button starts a new round and plays the click sound if audio is on.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Setting Dialog Title
        alertDialog.setTitle(getTitle()+" decision");
        // Setting Dialog Message
        alertDialog.setMessage(message);
        // Ok Btn
        alertDialog.setPositiveButton("Weiter", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
                StartTrainer();
                if (Globals.AUDIO_ON) {
                    MyTools.audioPlayer(maincontext, R.raw.click);
                }
            }});
        // Showing Alert Message
        alertDialog.create().show();
    }
    //================================================================================================================
    void InvokeInfo(boolean positivecall, String state, String text) {
        try {
            switch (Globals.GAMEMODE) {
                case MODE_BUYER:
                    // Found by name through reflection, so renaming EndOfResponse_Buyer or
                    // EndOfResponse_CashDesk breaks the continuation. The lookup failure is
                    // swallowed.
                    InfoResponse.ContinueMethod = getClass().getDeclaredMethod("EndOfResponse_Buyer");
                    break;

                case MODE_CASHDESK:
                    InfoResponse.ContinueMethod = getClass().getDeclaredMethod("EndOfResponse_CashDesk");
                    break;
            }
        }
        catch (Exception e) {}

        //SetMessage
        InfoResponse.SetOK(positivecall);
        // Passes the result word, the explanation and the updated score, so the layer shows the
        // score after this answer.
        InfoResponse.SetText(state,text,Integer.toString(Globals.score));

        //SetEntryToShow
        InfoResponse.Show(clsInfoLayer.enumAction.APPEAR);
    }
    //================================================================================================================
}
