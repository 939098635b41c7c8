/*
 * Holds the shared behaviour of every editor item: the main view sits at child index 0, with
 * resize and opacity handles above it. Touches move the whole item by raw screen deltas once they
 * pass the slop; a touch that never moves that far counts as a tap. A tap first performs the click
 * and then shows this item's handles and a drawn border. The opacity handle takes over the shared
 * seek bar by replacing its listener, so the bar always drives the last item whose panel was
 * opened.
 */
package free.lucky.apps.photoframe.christmas.StickUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import free.lucky.apps.photoframe.christmas.R;

/**
 * An item on the editor: a photo, a sticker or a text. A drag moves it in its parent; a tap
 * performs its click (the editor then hides every item's handles) and then shows its own handles:
 * a border, a resize handle and an opacity handle. A drag on the resize handle scales the item,
 * and the opacity handle opens the opacity panel, whose seek bar (0..255) then sets this item's
 * opacity.
 */
public abstract class StickerView extends FrameLayout {
    /**
     * In pixels: the drag distance before a touch stops counting as a tap.
     */
    private static final int TOUCH_SLOP = 10;
    /**
     * In pixels: the smallest width the resize handle allows.
     */
    private static final int MIN_SIZE = 60;

    private final SeekBar opacitySeekBar;
    private final LinearLayout opacityLayout, navigationMenu, shapeLayout, frameLayout, effectLayout;
    private final ImageView resizeHandle, opacityHandle;
    private final Paint borderPaint = new Paint();
    /**
     * Read by dispatchDraw to decide whether to draw the border.
     */
    private boolean controlsVisible;

    private View mainView;
    private float downX, downY, lastX, lastY;
    private boolean dragged;

    public StickerView(Context context, SeekBar opacitySeekBar, LinearLayout opacityLayout, LinearLayout navigationMenu,
                       LinearLayout shapeLayout, LinearLayout frameLayout, LinearLayout effectLayout) {
        super(context);
        this.opacitySeekBar = opacitySeekBar;
        this.opacityLayout = opacityLayout;
        this.navigationMenu = navigationMenu;
        this.shapeLayout = shapeLayout;
        this.frameLayout = frameLayout;
        this.effectLayout = effectLayout;

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.parseColor("#1565C0"));

        resizeHandle = addHandle(R.drawable.handle_resize, Gravity.BOTTOM | Gravity.END);
        opacityHandle = addHandle(R.drawable.handle_opacity, Gravity.TOP | Gravity.START);
        // Starting values are captured on DOWN and every MOVE is measured from them, not from the
        // previous MOVE.
        resizeHandle.setOnTouchListener(new OnTouchListener() {
            float startX;
            int startWidth, startHeight;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the horizontal raw distance drives the scale; vertical movement is ignored.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    startX = event.getRawX();
                    startWidth = getWidth();
                    startHeight = getHeight();
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && startWidth > 0) {
                    // The proportions stay as they were when the drag began.
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // For example, starting at 200x100 with a +50 px drag gives 250x125, while a
                    // -180 px drag gives max(60, 20) = 60 wide and 60*100/200 = 30 high. The
                    // height uses integer division, so it rounds down.
                    params.width = Math.max(MIN_SIZE, Math.round(startWidth + event.getRawX() - startX));
                    params.height = params.width * startHeight / startWidth;
                    // An explicit width ends ShapeView's WRAP_CONTENT fitting from this point on.
                    setLayoutParams(params);
                }
                return true;
            }
        });
        opacityHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showOpacityPanel();
            }
        });
        setControlsVisible(false);
    }

    private ImageView addHandle(int drawable, int gravity) {
        ImageView handle = new ImageView(getContext());
        handle.setImageResource(drawable);
        // The handles sit in opposite corners: resize at bottom end, opacity at top start.
        addView(handle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return handle;
    }

    /** The item's own view, under the handles. */
    protected void setMainView(View mainView) {
        this.mainView = mainView;
        // Index 0 puts the main view under the handles, so the handles are drawn on top and
        // receive touches first.
        addView(mainView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected int getOpacity() {
        return Math.round(mainView.getAlpha() * 255);
    }

    protected void setOpacity(int opacity) {
        mainView.setAlpha(opacity / 255f);
    }

    private void showOpacityPanel() {
        // The opacity panel replaces the navigation menu and the shape, frame and effect panels.
        opacityLayout.setVisibility(View.VISIBLE);
        navigationMenu.setVisibility(View.GONE);
        shapeLayout.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
        effectLayout.setVisibility(View.GONE);
        // A fresh listener each time, so that earlier items stop reacting to the bar.
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setOpacity(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // This is set after the listener, so the bar starts at this item's current opacity. Any
        // change it fires writes back that same value.
        opacitySeekBar.setProgress(getOpacity());
    }

    private void setControlsVisible(boolean visible) {
        controlsVisible = visible;
        resizeHandle.setVisibility(visible ? View.VISIBLE : View.GONE);
        opacityHandle.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Redraws so that dispatchDraw adds or removes the border.
        invalidate();
    }

    public void setControlItemsHidden() {
        setControlsVisible(false);
    }

    /**
     * Same effect as setControlItemsHidden: both only hide the handles and the border.
     */
    public void hideControls() {
        setControlItemsHidden();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (controlsVisible) {
            // Inset by 1 px so that the 3 px stroke is not clipped away at the view's edges.
            canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves during the drag,
                // which would shift any view-local coordinates.
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once past the slop, dragged stays true for the rest of the gesture. For example,
                // a move of (6, 8) from the down point has length 10, which reaches TOUCH_SLOP.
                if (dragged || Math.hypot(event.getRawX() - downX, event.getRawY() - downY) >= TOUCH_SLOP) {
                    dragged = true;
                    // Moves by the delta since the last event, not since DOWN, so the jump across
                    // the slop is applied exactly once.
                    setX(getX() + event.getRawX() - lastX);
                    setY(getY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    // The click runs first, so the editor can hide every item's handles before
                    // this item shows its own.
                    performClick();
                    setControlsVisible(true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
