/*
 * Shows a one-line notification panel that slides up from below the screen and slides back when
 * pressed, using the same margin-and-translate steps as the result panel. Layout and textInfo must
 * be set by the caller. Each Show repaints a fixed gradient background. When the hide slide ends,
 * the listener invokes ContinueMethod on the context once and clears it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Method;

public class clsInfoNotificationLayer implements View.OnTouchListener {

    public RelativeLayout Layout;

    public RelativeLayout.LayoutParams lp;
    private int layoutheight = 0;
    private int marginBottomWhenHidden = -300;
    /**
     * Slide distance set at APPEAR and reused by DISAPPEAR so the panel returns to its saved
     * bottom margin.
     */
    private int movedistance = 0;

    public boolean IsVisible = false;
    public enum enumAction { APPEAR, DISAPPEAR }

    public TextView textInfo;
    public Method ContinueMethod;
    private Context maincontext;

    public clsInfoNotificationLayer(Context context)
    {
        maincontext = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // There is no visibility check: any press starts a DISAPPEAR slide while this listener is
        // attached, which is from APPEAR until a hide slide ends.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            Show(enumAction.DISAPPEAR);
        }
        return true;
    }

    public void SetText(String InfoText)
    {
        textInfo.setText(InfoText);
    }

    public void Show(enumAction Action)
    {
        // The background is repainted on every Show, DISAPPEAR included.
        int ColorFrom = 0xfff5ffad;
        int ColorTo = 0xffe3ed9b;
        GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {ColorFrom, ColorTo});
        bgDrawable.setStroke(3, 0xFF444444);
        bgDrawable.setCornerRadius(10.0f);
        // Below Jelly Bean only the first color is used, as a flat background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //This is non transparent Background
            Layout.setBackground(bgDrawable);
        }
        else
        {
            Layout.setBackgroundColor(ColorFrom);
        }

        Layout.bringToFront();
        animationLayout(Action);
    }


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
                // A panel not yet laid out has height 0, so it slides only 30 plus the ad height.
                layoutheight = Layout.getHeight();
                marginBottomWhenHidden = newLayoutParameter.bottomMargin;
                movedistance = layoutheight + 30 + Globals.ADVIEW_HEIGHT;

                // Example: bottom margin -300 and slide distance 280 give a visible bottom margin
                // of -20.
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

        // Fill-after holds the drawn end point until the listener moves the real margins.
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
            // The animation offset is removed before the margins are applied, so the view does not
            // end up offset twice.
            view.clearAnimation();
            view.setDrawingCacheEnabled(false);
            RelativeLayout.LayoutParams newViewMarginParameters = (RelativeLayout.LayoutParams)view.getLayoutParams();
            newViewMarginParameters.leftMargin = Left;
            newViewMarginParameters.bottomMargin = Bottom;
            newViewMarginParameters.topMargin = Globals.SCREENHEIGHT - (Bottom + view.getHeight());
            newViewMarginParameters.rightMargin = Globals.SCREENWIDTH - (Left + view.getWidth());

            view.setLayoutParams(newViewMarginParameters);

            if (IsVisible == false) {
                Layout.setOnTouchListener(null);
                if (ContinueMethod != null)
                {
                    try
                    {
                        // Exceptions are ignored and ContinueMethod is cleared afterwards, so it
                        // runs once per hide.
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
