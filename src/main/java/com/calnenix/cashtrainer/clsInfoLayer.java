/*
 * Drives a result panel that slides up from below the screen and shows text, a score and a smiley
 * for the current streak of right or wrong answers; a touch slides it away. Layout and the text
 * and image views are public fields the caller must set before SetText, SetOK or Show, because the
 * constructor only stores the context. Show(APPEAR) measures the panel and saves its hidden bottom
 * margin, and Show(DISAPPEAR) reverses that slide. The inner listener writes the final margins
 * after each slide. Once the panel is hidden, it invokes ContinueMethod on the context once and
 * clears it.
 */
package com.calnenix.cashtrainer;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Method;

public class clsInfoLayer implements View.OnTouchListener {

    /**
     * At either bound a different sound plays and the streak resets to zero.
     */
    private final int SMILEY_MIN = -6;
    private final int SMILEY_MAX = 4;
    /**
     * Positive values count consecutive OKs and negative values count failures; a change of sign
     * restarts at 1 or -1.
     */
    private int smileyCounter = 0;

    public RelativeLayout Layout;

    public RelativeLayout.LayoutParams lp;
    private int layoutheight = 0;
    /**
     * Bottom margin saved at APPEAR and restored at DISAPPEAR; -300 is used only if DISAPPEAR runs
     * before any APPEAR.
     */
    private int marginBottomWhenHidden = -300;
    /**
     * Slide distance in pixels, set at APPEAR to the panel height plus 30 plus the ad height.
     */
    private int movedistance = 0;

    public boolean IsVisible = false;
    public enum enumAction { APPEAR, DISAPPEAR }

    public TextView textInfo;
    public TextView textInfoSmall;
    public TextView textScoreLabel;
    public TextView textScore;
    public ImageView imgSmiley;
    private int smileyResourceID = 0;
    public ImageView imgTransparent;

    /**
     * Invoked with the stored context as receiver and no arguments, so it must be a no-argument
     * method callable on that context.
     */
    public Method ContinueMethod;

    private Context maincontext;

    public clsInfoLayer(Context context)
    {
        maincontext = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        //If Layer is visible and user touches it, then hide it again
        if ((this.IsVisible == true)&&(event.getAction() == MotionEvent.ACTION_DOWN))
        {
            Show(enumAction.DISAPPEAR);
        }
        // Consumes every touch so it does not reach views below; only a press while visible starts
        // hiding.
        return true;
    }

    public void SetText(String InfoText, String InfoTextSmall, String ScoreText)
    {
        textInfo.setText(InfoText);
        textInfoSmall.setText(InfoTextSmall);
        textScore.setText(ScoreText);
    }

    public void SetOK(boolean OK)
    {
        // CheckSmiley also advances the streak and may play a sound, so each SetOK call counts as
        // one answer.
        imgSmiley.setImageResource(CheckSmiley(OK));

        int ColorFrom;
        int ColorTo;
        if (OK == true)
        {
            ColorFrom = 0xff9cc925;
            ColorTo = 0xff7ba60d;
        }
        else
        {
            ColorFrom = 0xffe34234;
            ColorTo = 0xffad2416;
        }
        GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {ColorFrom, ColorTo});
        bgDrawable.setStroke(3, 0xFF444444);
        bgDrawable.setCornerRadius(10.0f);
        // Below Jelly Bean only the first color is used, as a flat background without border or
        // corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //This is non transparent Background
            Layout.setBackground(bgDrawable);
        }
        else
        {
            Layout.setBackgroundColor(ColorFrom);
        }
        Layout.invalidate();

    }

    public void Show(enumAction Action)
    {
        // Raised above its siblings before animating so the panel is drawn on top.
        Layout.bringToFront();
        animationLayout(Action);
    }

    /**
     * Returns the drawable for the updated streak. After three OKs the counter is 3 (positiv3),
     * and a failure then sets it to -1. The counter is never 0 at the switch, so a drawable is
     * always chosen. The sound plays only when AUDIO_ON is set.
     */
    private int CheckSmiley(boolean OK)
    {
        int SmileyResourceID = -1;
        int SoundResourceID = -1;

        if (OK)
        {
            if (smileyCounter >= 0)
            {
                smileyCounter++;
            }
            else
            {
                smileyCounter = 1;
            }
        }
        else
        {
            if (smileyCounter <= 0)
            {
                smileyCounter--;
            }
            else
            {
                smileyCounter = -1;
            }
        }

        if (smileyCounter <= SMILEY_MIN) {smileyCounter = SMILEY_MIN;}
        if (smileyCounter >= SMILEY_MAX) {smileyCounter = SMILEY_MAX;}

        switch (smileyCounter)
        {
            case -1:
                SmileyResourceID = R.drawable.negativ1;
                SoundResourceID = R.raw.metal;
                break;
            case -2:
                SmileyResourceID = R.drawable.negativ2;
                SoundResourceID = R.raw.metal;
                break;
            case -3:
                SmileyResourceID = R.drawable.negativ3;
                SoundResourceID = R.raw.metal;
                break;
            case -4:
                SmileyResourceID = R.drawable.negativ4;
                SoundResourceID = R.raw.metal;
                break;
            case -5:
                SmileyResourceID = R.drawable.negativ5;
                SoundResourceID = R.raw.metal;
                break;
            case -6:
                SmileyResourceID = R.drawable.negativ6;
                SoundResourceID = R.raw.trombone;
                // Reset after showing the last image, so the next answer starts a new streak.
                smileyCounter = 0;
                break;
            case 1:
                SmileyResourceID = R.drawable.positiv1;
                SoundResourceID = R.raw.pindropping;
                break;
            case 2:
                SmileyResourceID = R.drawable.positiv2;
                SoundResourceID = R.raw.pindropping;
                break;
            case 3:
                SmileyResourceID = R.drawable.positiv3;
                SoundResourceID = R.raw.pindropping;
                break;
            case 4:
                SmileyResourceID = R.drawable.positiv4;
                SoundResourceID = R.raw.applause;
                smileyCounter = 0;
                break;
        }
        if ((SoundResourceID >= 0) && (Globals.AUDIO_ON))
        {
            MyTools.audioPlayer(maincontext, SoundResourceID);
        }
        return SmileyResourceID;
    }

    /**
     * The TranslateAnimation only moves the drawing; the listener sets the real margins
     * afterwards. With height 200 and ad height 50, APPEAR slides by 280, and a saved bottom of
     * -300 gives target bottom -20.
     */
    private void animationLayout(enumAction Action)
    {
        int tempMarginBottom = 0;
        AnimationSet anim_set = new AnimationSet(true);
        RelativeLayout.LayoutParams newLayoutParameter = (RelativeLayout.LayoutParams)Layout.getLayoutParams();

        switch (Action)
        {
            case DISAPPEAR:

                IsVisible = false;


                TranslateAnimation animTransSlide;
                tempMarginBottom = marginBottomWhenHidden;
                animTransSlide = new TranslateAnimation(0,0,0,movedistance );
                animTransSlide.setDuration(500);

                anim_set.addAnimation(animTransSlide);
                break;

            case APPEAR:

                IsVisible = true;

                Layout.setOnTouchListener(this);
                // If the panel has not been laid out yet, the height is 0 and the slide covers
                // only 30 plus the ad height.
                layoutheight = Layout.getHeight();
                marginBottomWhenHidden = newLayoutParameter.bottomMargin;
                movedistance = layoutheight + 30 + Globals.ADVIEW_HEIGHT;

                tempMarginBottom = marginBottomWhenHidden + movedistance;

                TranslateAnimation transAnimMove;
                transAnimMove = new TranslateAnimation(0,0,0,-movedistance );
                transAnimMove.setDuration(500);
                anim_set.addAnimation(transAnimMove);
                break;
        }

        clsAnimationLayerListener anim_listener = new clsAnimationLayerListener();
        anim_listener.view = this.Layout;
        anim_listener.Left = 0;
        anim_listener.Bottom = tempMarginBottom;
        anim_listener.AnimSet = anim_set;

        // Fill-after keeps the panel drawn at its end point until the listener clears the
        // animation and moves the margins, so it does not jump back.
        anim_set.setFillAfter(true);
        anim_set.setFillBefore(true);
        anim_set.setFillEnabled(true);
        anim_set.setAnimationListener(anim_listener);
        Layout.startAnimation(anim_set);
    }

    public class clsAnimationLayerListener implements Animation.AnimationListener{

        private View view;
        private AnimationSet AnimSet=null;
        private int Left = 0;
        private int Bottom = 0;

        @Override
        public void onAnimationEnd(Animation arg0) {
            // Clearing first removes the translate offset, so the new margins alone place the
            // view.
            view.clearAnimation();
            view.setDrawingCacheEnabled(false);
            RelativeLayout.LayoutParams newViewMarginParameters = (RelativeLayout.LayoutParams)view.getLayoutParams();
            newViewMarginParameters.leftMargin = Left;
            newViewMarginParameters.bottomMargin = Bottom;
            // Top and right come from the bottom, left and current size so all four margins agree.
            newViewMarginParameters.topMargin = Globals.SCREENHEIGHT - (Bottom + view.getHeight());
            newViewMarginParameters.rightMargin = Globals.SCREENWIDTH - (Left + view.getWidth());

            view.setLayoutParams(newViewMarginParameters);

            if (IsVisible == false) {
                Layout.setOnTouchListener(null);
                if (ContinueMethod != null)
                {
                    try
                    {
                        // Exceptions from the call are ignored, and ContinueMethod is cleared
                        // anyway, so it runs at most once per hide.
                        ContinueMethod.invoke(maincontext);
                    }
                    catch (Exception ex)
                    {
                    }
                    ContinueMethod = null;
                }
            }
        }
        @Override
        public void onAnimationRepeat(Animation arg0) {}
        @Override
        public void onAnimationStart(Animation arg0) {
            view.setDrawingCacheEnabled(true);
        }
    }

}
