/*
 * Shows one banknote or coin as an image view placed in a RelativeLayout by its left and bottom
 * margins, with screen size, scale factors and table sizes taken from Globals. The constructor
 * sizes the bitmap from the money spec, anchors the view at the parent's bottom-left and records
 * its box. Every move goes through SetPositionByMargin or SetPosition90DegreesByMargin, and both
 * end in PositionUpdate, so Position and RealPosition follow the layout params. Rotate turns the
 * view in -90 degree steps; when animated, CheckBorders runs after the animation so a turned item
 * that left the screen is pulled back.
 */
package com.calnenix.cashtrainer;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

public class clsCurrency extends AppCompatImageView{

    /**
     * Looked up from Globals.AllMoneyDef by the value type; it supplies the base width, the coin
     * flag and the drawable resource.
     */
    public clsMoneySpec MoneySpec;
    /**
     * Unrotated box built from the layout margins; it is always created with rotation 0.
     */
    public clsPosition Position;
    /**
     * Same box as Position but built with the current Rotation; CheckBorders and
     * SetPosition90DegreesByMargin read the turned bounds from it.
     */
    public clsPosition RealPosition;
    public boolean IsMovable = true;
    public boolean IsFixed = false;
    public long TimestampStart = 0;
    public long TimestampStop = 0;
    public boolean HaveMoved = false;
    public float Rotation = 0f;
    public int PaidNoteCounter = 0;
    /**
     * Sentinel for the margin setters: passing it for a coordinate leaves that coordinate
     * unchanged.
     */
    public int KEEP = -99999;
    /**
     * True only while the rotate animation runs; the animation listener sets and clears it, and
     * Rotate checks it before an animated turn.
     */
    private boolean isMoving = false;
    private Context context;
    public enum enumStatus{STATUS_CASH, STATUS_PAID, STATUS_CHANGE, STATUS_DELETED}
    private enumStatus Status = enumStatus.STATUS_CASH;
    private enumStatus StatusPrevious = enumStatus.STATUS_CASH;
    /**
     * Target size in pixels, computed once in the constructor; the position code uses it instead
     * of the measured view size.
     */
    public int ImgWidth = 0;
    public int ImgHeight = 0;

    /**
     * Sizing example: WidthBase 100 and SIZEFAKTOR 2 give width 200, and a note with
     * NOTESSHRINKFAKTOR 2 gets 100. A 400x200 source image then gives height 200 / (400 / 100) =
     * 50, so the aspect ratio is kept.
     */
    public clsCurrency(Context context, int ValueType, enumStatus Status)
    {
        super(context);

        this.context = context;

        try
        {
            SetStatus(Status);

            //Define image
            SetStatus(Status);
            MoneySpec = Globals.AllMoneyDef.getByValueType(ValueType);
            ImgWidth = (int) (MoneySpec.WidthBase * Globals.SIZEFAKTOR);
            if (MoneySpec.IsCoin == false)
            {
                ImgWidth = (int) (ImgWidth / Globals.NOTESSHRINKFAKTOR);
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // Reads only the resource's pixel dimensions, so the aspect ratio is known before the
            // real decode.
            o2.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), MoneySpec.ResID, o2);
            ImgHeight = (int) (o2.outHeight / ((float) o2.outWidth / ImgWidth));
            Bitmap bmp = MyTools.decodeSampledBitmapFromResource(getResources(), MoneySpec.ResID, ImgWidth, ImgHeight);
            setImageBitmap(bmp);

            // Anchored to the parent's left and bottom edges, so the left and bottom margins are
            // the coordinates used throughout the class.
            RelativeLayout.LayoutParams newviewLayoutParameters = new RelativeLayout.LayoutParams(ImgWidth, ImgHeight);
            newviewLayoutParameters.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            newviewLayoutParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            setLayoutParams(newviewLayoutParameters);
            setScaleType(ImageView.ScaleType.FIT_CENTER);
            setAdjustViewBounds(true);

            // PositionUpdate reads the params set just above, so it must come after
            // setLayoutParams.
            PositionUpdate();
        }
        catch (Exception ex)
        {

        }


    }

    /**
     * The top is derived from the bottom margin as SCREENHEIGHT - bottomMargin - ImgHeight. For
     * example, height 1000, bottom margin 200 and image height 50 give top 750. New objects are
     * made on each call, so references taken earlier keep the old box.
     */
    public void PositionUpdate()
    {
        RelativeLayout.LayoutParams PositionParameters = (RelativeLayout.LayoutParams)getLayoutParams();
        Position = new clsPosition(clsPosition.enumPos.BY_LEFT_TOP_WIDTH_HEIGHT,
                PositionParameters.leftMargin, Globals.SCREENHEIGHT - PositionParameters.bottomMargin - ImgHeight, ImgWidth, ImgHeight,
                0);
        RealPosition = new clsPosition(clsPosition.enumPos.BY_LEFT_TOP_WIDTH_HEIGHT,
                PositionParameters.leftMargin, Globals.SCREENHEIGHT - PositionParameters.bottomMargin - ImgHeight, ImgWidth, ImgHeight,
                this.Rotation);
    }

    //Get Postion for NEW PaidNote (if PayCurrency is called more than once)
    public int GetPaidStart_Left(int PaidNoteCounter)
    {
        // Starts one pixel past the right screen edge, shifted right by NEW_PAID_X_OFFSET per
        // earlier paid item, and coins start 100 pixels further left. With width 1000 and offset
        // 20, counter 2 gives 1041 for a note and 941 for a coin.
        if (MoneySpec.IsCoin == true) {
            return Globals.SCREENWIDTH + 1 + (PaidNoteCounter * Globals.NEW_PAID_X_OFFSET) - 100;
        }
        else
        {
            return Globals.SCREENWIDTH + 1 + (PaidNoteCounter * Globals.NEW_PAID_X_OFFSET);
        }
    }

    //Get Postion for NEW PaidNote (if PayCurrency is called more than once)
    public int GetPaidStart_Bottom(int PaidNoteCounter)
    {
        // Coins always start at one fixed bottom margin; only notes are stacked upward by
        // NEW_PAID_Y_OFFSET per counter.
        if (MoneySpec.IsCoin == true) {
            return Globals.BOTTOM_MARGIN_COINS_NEW;
        }
        else
        {
            return Globals.BOTTOM_MARGIN_NOTES_NEW + (PaidNoteCounter * Globals.NEW_PAID_Y_OFFSET);
        }
    }

    /**
     * Rescales the unrotated position after an orientation change. In portrait the left is divided
     * and the bottom multiplied by ORIENTATION_FAKTOR; in landscape it is the reverse. With factor
     * 2 in portrait, left 400 and bottom 100 become left 200 and bottom 200.
     */
    public void CorrectPosition()
    {
        int NewXpos = 0;
        float NewYpos = 0;
        if (Globals.ORIENTATION == Configuration.ORIENTATION_PORTRAIT)
        {
            // The int cast drops the fractional part.
            NewXpos = (int) (Position.Left / Globals.ORIENTATION_FAKTOR);
            NewYpos = Position.BottomMargin * Globals.ORIENTATION_FAKTOR;
        }
        else
        {
            NewXpos = (int) (Position.Left * Globals.ORIENTATION_FAKTOR);
            NewYpos = Position.BottomMargin / Globals.ORIENTATION_FAKTOR;
        }
        SetPositionByMargin(NewXpos , (int) NewYpos);
    }

    /**
     * Moves the view and keeps any coordinate passed as KEEP; the top and right margins are
     * recomputed so all four margins describe the same box.
     */
    public void SetPositionByMargin(int Left, int BottomMargin)
    {
        RelativeLayout.LayoutParams MoveParameters = (RelativeLayout.LayoutParams)getLayoutParams();
        if (Left != KEEP) {
            MoveParameters.leftMargin = Left;
        }
        if (BottomMargin != KEEP) {
            MoveParameters.bottomMargin = BottomMargin;
        }
        //****************
        MoveParameters.topMargin = Globals.SCREENHEIGHT - (MoveParameters.bottomMargin + ImgHeight);
        MoveParameters.rightMargin = Globals.SCREENWIDTH - (MoveParameters.leftMargin + ImgWidth);
        //****************

        setLayoutParams(MoveParameters);

        PositionUpdate();
    }

    /**
     * Places the turned box, not the unrotated image, at Left and BottomMargin. The margins are
     * taken from the box that clsPosition builds with RealPosition's size and the current
     * Rotation, and PositionUpdate then rebuilds both boxes from those margins.
     */
    public void SetPosition90DegreesByMargin(int Left, int BottomMargin)
    {
        RelativeLayout.LayoutParams MoveParameters = (RelativeLayout.LayoutParams)getLayoutParams();
        // Computed from the raw BottomMargin before the KEEP check; the branch below replaces it
        // when BottomMargin is KEEP.
        int NewTop = Globals.SCREENHEIGHT - BottomMargin - RealPosition.Height;
        if (Left == KEEP) {
            Left = RealPosition.Left;
        }
        if (BottomMargin == KEEP) {
            // With KEEP the current rotated top is kept instead of BottomMargin.
            NewTop = RealPosition.Top;
        }
        clsPosition NewPos = new clsPosition(clsPosition.enumPos.BY_LEFT_TOP_WIDTH_HEIGHT, Left,
                NewTop, RealPosition.Width, RealPosition.Height, Rotation);

        MoveParameters.leftMargin = NewPos.Left;
        // Margins are measured from the screen edges: height 1000 and box bottom 800 give bottom
        // margin 200.
        MoveParameters.bottomMargin = Globals.SCREENHEIGHT - NewPos.Bottom;
        MoveParameters.topMargin = NewPos.Top;
        MoveParameters.rightMargin = Globals.SCREENWIDTH - NewPos.Right;
        setLayoutParams(MoveParameters);

        PositionUpdate();
    }

    /**
     * Same steps as SetPosition90DegreesByMargin, but the box is built with a fixed -90 degrees
     * instead of the current Rotation.
     */
    public void xxxSetPosition90DegreesByMargin(int Left, int BottomMargin)
    {
        RelativeLayout.LayoutParams MoveParameters = (RelativeLayout.LayoutParams)getLayoutParams();
        int NewTop = Globals.SCREENHEIGHT - BottomMargin - RealPosition.Height;
        if (Left == KEEP) {
            Left = RealPosition.Left;
        }
        if (BottomMargin == KEEP) {
            NewTop = RealPosition.Top;
        }
        clsPosition NewPos = new clsPosition(clsPosition.enumPos.BY_LEFT_TOP_WIDTH_HEIGHT, Left,
                NewTop, RealPosition.Width, RealPosition.Height, -90);

        MoveParameters.leftMargin = NewPos.Left;
        MoveParameters.bottomMargin = Globals.SCREENHEIGHT - NewPos.Bottom;
        MoveParameters.topMargin = NewPos.Top;
        MoveParameters.rightMargin = Globals.SCREENWIDTH - NewPos.Right;
        setLayoutParams(MoveParameters);

        PositionUpdate();
    }

    public void Rotate(boolean Animated)
    {
        // Only animated calls are skipped while an animation runs; a non-animated call still turns
        // the view.
        if ((Animated == true)&&(isMoving == true))
        {
            //If an Animation is running (Moving) then do NOT rotate
            return;
        }

        // Keeps Rotation in the range -270..0: the steps are 0, -90, -180, -270, and the next step
        // gives -360, which wraps to 0.
        Rotation -= 90;
        if (Rotation <= -360)
        {
            Rotation += 360;
        }

        if (Animated) {
            // Pivots on the view centre and animates 0 to -90 relative to the drawn angle.
            // Fill-after is off, so the final angle comes from setRotation in onAnimationEnd.
            RotateAnimation rotationAnim = new RotateAnimation(0, -90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotationAnim.setInterpolator(new LinearInterpolator());
            rotationAnim.setDuration(500);
            rotationAnim.setFillAfter(false);
            rotationAnim.setFillEnabled(true);
            rotationAnim.setFillBefore(false);

            rotationAnim.setAnimationListener(new Animation.AnimationListener(){
                                                  @Override
                                                  public void onAnimationStart(Animation animation){
                                                      isMoving = true;
                                                  }
                                                  @Override
                                                  public void onAnimationRepeat(Animation animation){}
                                                  @Override
                                                  public void onAnimationEnd(Animation animation){
                                                      isMoving = false;
                                                      setRotation(Rotation);
                                                      // The parent must be a RelativeLayout; after the
                                                      // turn the box may stick out of the screen.
                                                      CheckBorders((RelativeLayout) getParent());
                                                  }
                                              }
            );
            this.startAnimation(rotationAnim);
        }
        else
        {
            setRotation(Rotation);
        }

        // Runs at once, before an animated turn ends, so RealPosition already holds the new angle
        // during the animation.
        RealPosition.Rotate(Rotation);
    }

    /**
     * Shows R.drawable.euro10 turned 90 degrees at its decoded size; ImgWidth, ImgHeight and the
     * margins are left unchanged.
     */
    public void RotateImage()
    {
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.euro10);
        Matrix mat = new Matrix();
        mat.postRotate(90);
        Bitmap bmpRotated = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mat, true);
        setImageBitmap(bmpRotated);
    }

    /**
     * Clamps the item so at least 50 pixels stay inside the parent on each side. The bottom limit
     * is raised by the ad height. The position is rewritten only if a limit was hit.
     */
    public void CheckBorders(RelativeLayout pMainLayout)
    {
        boolean ModifyPosition = false;
        int TopShow = 50; //Existing this amount of pixel must be visible, otherwise restore to complete visible
        int BottomShow = 50; //See TopShow
        int LeftShow = 50; //See TopShow
        int RightShow = 50; //See TopShow
        int Distance = 20; //If we are during Payment (STATUS_CHANGE), allow to move freely above payment table, but not more then Distance
        BottomShow += Globals.ADVIEW_HEIGHT;

        /***** Check if Currency is moved out of Screen ****/

        int CurLeft;
        int CurTop;
        int CurHeight;
        int CurWidth;
        RelativeLayout.LayoutParams PositionParameters = (RelativeLayout.LayoutParams)getLayoutParams();

        // Unrotated, the layout params give the box directly; once turned, only RealPosition holds
        // the visible bounds.
        if (Rotation != 0f) {
            CurLeft = RealPosition.Left;
            CurTop = RealPosition.Top;
            CurHeight = RealPosition.Height;
            CurWidth = RealPosition.Width;
        }
        else
        {
            CurLeft = PositionParameters.leftMargin;
            CurTop = PositionParameters.topMargin;
            CurHeight = ImgHeight;
            CurWidth = ImgWidth;
        }

        //Check Right
        if ((CurLeft + LeftShow) > pMainLayout.getWidth())
        {
            // Example: parent width 1080 and left 1100 give 1150 > 1080, so left becomes 1030.
            CurLeft = pMainLayout.getWidth() - LeftShow;
            ModifyPosition = true;
        }
        //Check Bottom
        if ((CurTop + BottomShow) > pMainLayout.getHeight())
        {
            CurTop = pMainLayout.getHeight() - BottomShow;
            ModifyPosition = true;
        }
        //Check Left
        if ((CurLeft + CurWidth -LeftShow) < 0)
        {
            // Leaves exactly LeftShow pixels visible: with width 200 and left -180, -180 + 200 -
            // 50 = -30 < 0, so left becomes -150.
            CurLeft = -CurWidth + LeftShow;
            ModifyPosition = true;
        }
        //Check Top
        if ((CurTop + CurHeight - TopShow) < 0)
        {
            CurTop = -CurHeight + TopShow;
            ModifyPosition = true;
        }


        //Check only during PayCurrency when Change is given back to Buyer
        if ((this.GetStatus() == enumStatus.STATUS_CHANGE) &&
                ((Globals.ProcessState.State == clsProcessState.enumState.BUYER_QUESTIONCHANGE) ||
                 (Globals.ProcessState.State == clsProcessState.enumState.BUYER_QUESTIONCHANGE2))
          )
        {
            //Right - Above Table
            if ((CurLeft + CurWidth  + Globals.TABLE_WIDTH + Distance) < pMainLayout.getWidth())
            {
                // Example: parent width 1000, item width 100, TABLE_WIDTH 300 and Distance 20. Any
                // left below 580 is set to 1000 - 100 - 300 + 20 = 620.
                CurLeft = pMainLayout.getWidth() - CurWidth - Globals.TABLE_WIDTH + Distance;
                ModifyPosition = true;
            }
            //Bottom - Above Table
            if ((CurTop + CurHeight + Distance) <= (pMainLayout.getHeight() - Globals.TABLE_MARGIN_BOTTOM - Globals.TABLE_HEIGHT))
            {
                // Example: parent height 1000, TABLE_MARGIN_BOTTOM 50, TABLE_HEIGHT 300, item
                // height 100. Any top up to 530 is set to 1000 - 50 - 300 - 100 + 20 = 570.
                CurTop = pMainLayout.getHeight() - Globals.TABLE_MARGIN_BOTTOM - Globals.TABLE_HEIGHT - CurHeight + Distance;
                ModifyPosition = true;
            }
            //Bottom - Never let the Note/Coin be pulled behind Buyer Touch Area
            if ((CurTop + 35) >= (Globals.SCREENHEIGHT - Globals.TABLE_MARGIN_BOTTOM))
            {
                // Uses SCREENHEIGHT, not the parent height, and keeps the top at least 35 pixels
                // above SCREENHEIGHT - TABLE_MARGIN_BOTTOM.
                CurTop = Globals.SCREENHEIGHT - Globals.TABLE_MARGIN_BOTTOM - 35;
                ModifyPosition = true;
            }
        }

        //Set Current Position
        if (ModifyPosition == true) {
            // The clamped top is converted back to a bottom margin; the placement then uses
            // RealPosition's size.
            SetPosition90DegreesByMargin(CurLeft, Globals.SCREENHEIGHT - CurTop - CurHeight);
        }
    }

    public void SetStatus(enumStatus StatusNew)
    {
        // Keeps one step of history: setting the same status twice makes both values equal.
        StatusPrevious = Status;
        Status = StatusNew;
    }

    public enumStatus GetStatus()
    {
        return Status;
    }

    public enumStatus GetStatusPrevious()
    {
        return StatusPrevious;
    }

    public void Close()
    {
        // Also called from finalize, so the image is released when the object is collected.
        setImageDrawable(null);
    }

    @Override
    protected void finalize() throws Throwable
    {
        try {
            // super.finalize runs in finally, so it still runs if Close throws.
            Close();
        } finally {
            super.finalize();
        }
    }
}
