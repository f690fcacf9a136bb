/*
 * Holds an integer screen rectangle built from either two corners or a corner plus a size, and
 * keeps a copy of the unrotated geometry. Rotate always rebuilds from that copy, so repeated calls
 * never add up. The constructor and Rotate both refresh RightMargin and BottomMargin from the
 * Globals screen size.
 */
package com.calnenix.cashtrainer;

public class clsPosition {
    public int Left = 0;
    public int Top = 0;
    public int Right = 0;
    public int Bottom = 0;
    public int Width = 0;
    public int Height = 0;
    public int RightMargin = 0;
    public int BottomMargin = 0;
    private int left_orig = 0;
    private int top_orig = 0;
    private int right_orig = 0;
    private int bottom_orig = 0;
    private int width_orig = 0;
    private int height_orig = 0;
    private int rightmargin_orig = 0;
    private int bottommargin_orig = 0;

    public enum enumPos {
        BY_LEFT_TOP_RIGHT_BOTTOM,
        BY_LEFT_TOP_WIDTH_HEIGHT
    }

    /**
     * pRightOrWidth and pBottomOrHeight are read as corner coordinates or as sizes, depending on
     * pMethod; for example BY_LEFT_TOP_RIGHT_BOTTOM with 10, 40, 50, 60 gives Width 40 and Height
     * 20.
     */
    public clsPosition(enumPos pMethod, int pLeft, int pTop, int pRightOrWidth, int pBottomOrHeight, float pRotate) {
        switch (pMethod) {
            case BY_LEFT_TOP_RIGHT_BOTTOM: {
                Left = pLeft;
                Top = pTop;
                Right = pRightOrWidth;
                Bottom = pBottomOrHeight;
                Width = pRightOrWidth - pLeft;
                Height = pBottomOrHeight - pTop;
                break;
            }
            case BY_LEFT_TOP_WIDTH_HEIGHT: {
                Left = pLeft;
                Top = pTop;
                Width = pRightOrWidth;
                Height = pBottomOrHeight;
                Right = pLeft + pRightOrWidth;
                Bottom = pTop + pBottomOrHeight;
                break;
            }
        }
        RightMargin = getRightMargin();
        BottomMargin = getBottomMargin();
        // The unrotated values must be stored before Rotate runs, since Rotate rebuilds the
        // rectangle from them.
        left_orig = Left; top_orig = Top; right_orig = Right; bottom_orig = Bottom; width_orig = Width; height_orig = Height; rightmargin_orig = RightMargin; bottommargin_orig = BottomMargin;
        Rotate(pRotate);
    }

    public void Rotate(float pRotate) {
        // The angle is truncated and its sign dropped, so -90 and 450 both count as 90; any other
        // angle restores the original rectangle.
        int rotate = (int)pRotate;
        rotate = Math.abs(rotate) % 360;
        if (rotate == 90 || rotate == 270) {
            // Swap width and height around the original center
            int newLeft = left_orig + width_orig / 2;
            newLeft += (height_orig / 2);
            int newTop = bottom_orig;
            newTop -= (width_orig / 2);
            newTop -= (height_orig / 2);
            Right = newLeft;
            Top = newTop;
            Width = height_orig;
            Height = width_orig;
            Left = Right - Width;
            Bottom = Top + Height;
        }
        else {
            Left = left_orig;
            Top = top_orig;
            Right = right_orig;
            Bottom = bottom_orig;
            Width = width_orig;
            Height = height_orig;
        }
        RightMargin = getRightMargin();
        BottomMargin = getBottomMargin();
    }

    /**
     * With a screen width of 480, Left 20 and Width 100, this gives 361.
     */
    int getRightMargin() {
        int res = Globals.SCREENWIDTH;
        res -= Left;
        res -= Width;
        res += 1;
        return res;
    }

    /**
     * One is added after each subtraction, so the result is the screen height minus Top minus
     * Height plus two; with 800, 40 and 20 this gives 742.
     */
    int getBottomMargin() {
        int res = Globals.SCREENHEIGHT;
        res = res - Top + 1;        //Смещение до верхней границы
        res = res - Height + 1;    //Смещение до нижней границы
        return res;
    }
}
