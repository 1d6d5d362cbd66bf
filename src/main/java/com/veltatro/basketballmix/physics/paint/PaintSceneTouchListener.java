/*
 * Lets the player draw straight lines by dragging inside the activity's touch rectangle, with the
 * total drawn length capped by an energy budget of the energy value times LINE_LENGTH_MULTIPLIER.
 * A down creates the line on the update thread, each move recomputes the segment from its start
 * point, and an up or leaving the rectangle turns it into a LineConnector pushed onto
 * LineContainer or discards it. Snap rectangles set the snap flag and rectangle through the public
 * setters so that the end jumps to their centre. The same listener also presses and releases
 * GameButton touch areas, tracking the pressed button between events.
 */
package com.veltatro.basketballmix.physics.paint;

import com.veltatro.basketballmix.LevelLayer;
import com.veltatro.basketballmix.MixActivity;
import com.veltatro.basketballmix.physics.container.ComponentsContainer;
import com.veltatro.basketballmix.physics.container.LineContainer;
import com.veltatro.basketballmix.ui.GameButton;
import com.veltatro.basketballmix.utils.GlobalUtility;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class PaintSceneTouchListener implements Scene.IOnSceneTouchListener,
        Scene.IOnAreaTouchListener {

    private MixActivity mMixActivity;

    /**
     * Thin line of the segment being drawn; mLineOver is a wider, 0.4-alpha copy kept at the same
     * endpoints.
     */
    private Line mLineDraw;
    private Line mLineOver;
    private LineConnector mLineConnector;
    private boolean isDrawing = false;
    /**
     * Start point of the segment being drawn, set on the down event.
     */
    private LineData mPoint = new LineData();

    /**
     * Length of the segment being drawn; drawLine and calculateXY overwrite it on every move, and
     * it is 0 when the segment is too short.
     */
    private double mLineLength;
    /**
     * Length used from the budget: saved lines plus the current segment, kept between 0 and
     * mMaxLineLength by updateEnergy(double).
     */
    private double mFullLineLength = 0;

    private double mMinLineLength;
    private double mMaxLineLength;

    private Rectangle mSnapRectangle;
    private boolean mSnapTouched;

    private float mHalfCircleSize;

    private TiledSprite mCircleSprite;

    private boolean mLineTouched = false;

    public static final float LINE_LENGTH_MIN = 0.012f;
    public static final double LINE_LENGTH_MULTIPLIER = 5;

    public static final String IMG_CIRCLE = "circle.png";

    public static final float LINE_DRAW_WIDTH = GlobalUtility
            .applyDimensionMetrics(2);
    public static final float LINE_OVER_WIDTH = GlobalUtility
            .applyDimensionMetrics(4);

    public static final float SIZE_CIRCLE = GlobalUtility
            .applyDimensionMetrics(100f);

    private GameButton mGameButton;

    public PaintSceneTouchListener(MixActivity pMixActivity) {
        mMixActivity = pMixActivity;
    }

    /**
     * The constructor alone leaves the budget at zero and the circle sprite null, so this factory
     * is the way to get a usable instance.
     */
    public static PaintSceneTouchListener init(MixActivity pMixActivity) {
        PaintSceneTouchListener instance = new PaintSceneTouchListener(
                pMixActivity);
        instance.init();

        return instance;
    }

    private void init() {
        mMaxLineLength = Energy.getValueEnergy() * LINE_LENGTH_MULTIPLIER;
        // Segments shorter than 1.2% of the budget are not kept, e.g. a budget of 500 gives a
        // minimum of 6.
        mMinLineLength = mMaxLineLength * LINE_LENGTH_MIN;

        BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(512,
                256, TextureOptions.BILINEAR);
        // The asset is cut into two tiles side by side, giving tile 0 for the normal cursor and
        // tile 1 for the snapped cursor.
        TiledTextureRegion circleTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createTiledFromAsset(bitmapTextureAtlas, mMixActivity,
                        IMG_CIRCLE, 0, 0, 2, 1);
        mMixActivity.getEngine().getTextureManager()
                .loadTexture(bitmapTextureAtlas);

        mCircleSprite = new TiledSprite(0, 0, SIZE_CIRCLE, SIZE_CIRCLE,
                circleTextureRegion);
        mMixActivity.getLevelScene().attachChild(mCircleSprite);
        mCircleSprite.setVisible(false);

        mHalfCircleSize = SIZE_CIRCLE * 0.5f;
    }

    private void initDraw(final Scene pScene, final float pX, final float pY) {
        // Scene children are changed on the update thread, so isDrawing only becomes true once
        // this runnable has run.
        mMixActivity.runOnUpdateThread(new Runnable() {

            @Override
            public void run() {
                isDrawing = true;
                mLineLength = 0;

                mPoint.init(pX, pY);

                mLineDraw = new Line(pX, pY, pX, pY);
                mLineDraw.setLineWidth(LINE_DRAW_WIDTH);
                mMixActivity.setColor(mLineDraw);

                mLineOver = new Line(pX, pY, pX, pY);
                mLineOver.setLineWidth(LINE_OVER_WIDTH);
                mMixActivity.setColor(mLineOver);
                mLineOver.setAlpha(0.4f);

                pScene.getChild(LevelLayer.LINE.getOrdinal()).attachChild(
                        mLineDraw);
                pScene.getChild(LevelLayer.LINE.getOrdinal()).attachChild(
                        mLineOver);

                showCircle(pX, pY);
            }

        });
    }

    private void drawLine(float pX1, float pY1, float pX2, float pY2) {
        if (mLineDraw != null && mLineOver != null) {
            // Each move recomputes the whole segment from its start, so the previous move's length
            // is taken back out of the total before the new one is added.
            mFullLineLength -= mLineLength;

            float[] array = null;
            if (isSnapTouched() && getSnapRectangle() != null) {
                float snapX = mSnapRectangle.getX() + SnapArea.HALF_SIZE_AREA;
                float snapY = mSnapRectangle.getY() + SnapArea.HALF_SIZE_AREA;

                array = calculateXY(pX1, pY1, snapX, snapY);
                // The snap centre is used only if it fits the remaining budget unchanged; if
                // calculateXY shortened it, the end follows the finger instead and the snap is
                // dropped.
                if (array[0] != snapX || array[1] != snapY) {
                    array = calculateXY(pX1, pY1, pX2, pY2);
                    setSnapTouched(false);
                }
            } else {
                array = calculateXY(pX1, pY1, pX2, pY2);
            }

            if (mLineLength >= mMinLineLength) {
                setLineTouched(false);
                mFullLineLength += mLineLength;
                mLineDraw.setPosition(pX1, pY1, array[0], array[1]);
                mLineOver.setPosition(pX1, pY1, array[0], array[1]);
            } else {
                mLineLength = 0;
                mLineDraw.setPosition(pX1, pY1, pX1, pY1);
                mLineOver.setPosition(pX1, pY1, pX1, pY1);
            }

            showCircle(pX2, pY2);
        }
    }

    private void showCircle(float pX, float pY) {
        float x = pX - mHalfCircleSize;
        float y = pY - mHalfCircleSize;

        // The circle marks the finger position only while energy is shown and no line is being
        // touched.
        if (Energy.isVisible() && !isLineTouched()) {
            mCircleSprite.setPosition(x, y);
            mCircleSprite.setVisible(true);
        }
    }

    // Shortens the end point when the total drawn length would exceed the maximum.
    private float[] calculateXY(float x1, float y1, float x2, float y2) {
        float[] array = { x2, y2 };
        mLineLength = Math.sqrt(Math.pow((x1 - x2), 2)
                + Math.pow((y1 - y2), 2));

        if (mFullLineLength + mLineLength > mMaxLineLength) {
            double lineMax = mMaxLineLength - mFullLineLength;
            double k = lineMax / (mLineLength - lineMax);
            array[0] = (float) ((x1 + k * x2) / (1 + k));
            array[1] = (float) ((y1 + k * y2) / (1 + k));

            mLineLength = lineMax;
        }

        return array;
    }

    @Override
    public boolean onSceneTouchEvent(final Scene pScene,
            final TouchEvent pSceneTouchEvent) {
        final float pX = pSceneTouchEvent.getX();
        final float pY = pSceneTouchEvent.getY();

        // A line starts only on a touch inside the touch rectangle, with budget left, away from
        // any component, and only when no line is already being drawn.
        if (!isDrawing && !mMixActivity.isInProgress() && isInTouch(pX, pY)
                && mFullLineLength < mMaxLineLength
                && !ComponentsContainer.contains(pX, pY)) {
            initDraw(pScene, pX, pY);
        }

        if (!mMixActivity.isInProgress()) {
            // Dragging outside the touch rectangle ends the line just as lifting the finger does.
            if (pSceneTouchEvent.isActionUp() || !isInTouch(pX, pY)) {
                saveState(pScene);
            }

            if (isDrawing && pSceneTouchEvent.isActionMove()) {
                drawLine(mPoint.getX(), mPoint.getY(), pX, pY);
                updateEnergy();

                // The snap flag is cleared after each move, so the snap rectangle has to set it
                // again on the next event to keep the snapped cursor.
                if (isSnapTouched() && mLineLength != 0) {
                    mCircleSprite.setCurrentTileIndex(1);
                    setSnapTouched(false);
                } else {
                    mCircleSprite.setCurrentTileIndex(0);
                    resetSnapRectangle();
                }
            }
        }

        // A pressed button is released without its action once the finger leaves it.
        if (mGameButton != null && !mGameButton.isBlocked()) {
            if (!mGameButton.contains(pX, pY)) {
                mGameButton.up();
                mGameButton = null;
            }
        }

        return true;
    }

    public boolean isInTouch(float pX, float pY) {
        Rectangle rectangle = mMixActivity.getTouchRectangle();
        return rectangle != null && rectangle.contains(pX, pY);
    }

    private void saveState(final Scene pScene) {
        if (isDrawing) {
            // mLineLength is checked again inside the runnable because a later move may have
            // changed it before the runnable runs.
            if (mLineLength != 0) {

                mMixActivity.runOnUpdateThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mLineLength != 0) {
                            mLineConnector = new LineConnector(pScene,
                                    mLineDraw, mLineOver, mLineLength);
                            mLineConnector.create();

                            // Energy is hidden when the remaining budget could not hold even a
                            // minimum-length line.
                            if (mMaxLineLength - mFullLineLength < mMinLineLength) {
                                Energy.hide();
                            }

                            mLineLength = 0;
                            LineContainer.push(LineConnectorStatus.create(
                                    mLineConnector, true));

                            mMixActivity.getGameSceneMenu().update();
                        }
                    }
                });

            } else {

                mMixActivity.runOnUpdateThread(new Runnable() {

                    @Override
                    public void run() {
                        pScene.getChild(LevelLayer.LINE.getOrdinal())
                                .detachChild(mLineDraw);
                        pScene.getChild(LevelLayer.LINE.getOrdinal())
                                .detachChild(mLineOver);
                    }
                });
            }

        }

        mCircleSprite.setVisible(false);
        setSnapTouched(false);

        isDrawing = false;
        setLineTouched(false);
    }

    /**
     * Undoes the last recorded line change: a line that was recorded as active is hidden, and any
     * other line is shown again.
     */
    public void backLine() {
        if (!LineContainer.isEmpty()) {
            LineConnectorStatus linePush = LineContainer.pop();
            LineConnector lineConnector = linePush.getLineConnector();

            if (linePush.isActive()) {
                lineConnector.hide();
            } else {
                lineConnector.show();
            }
        }
    }

    /**
     * Returns pLineLength to the budget; a negative value uses it up instead. The total is then
     * clamped to between 0 and the maximum, and energy is hidden only when nothing is left.
     */
    public void updateEnergy(double pLineLength) {
        mFullLineLength -= pLineLength;

        if (mFullLineLength < 0) {
            mFullLineLength = 0;
        }

        if (mFullLineLength > mMaxLineLength) {
            mFullLineLength = mMaxLineLength;
        }
        updateEnergy();

        if (mFullLineLength >= mMaxLineLength) {
            Energy.hide();
        } else {
            Energy.show();
        }
    }

    private void updateEnergy() {
        // Dividing by the multiplier turns the length used back into energy units, because the
        // maximum was energy times that multiplier.
        double value = mFullLineLength / LINE_LENGTH_MULTIPLIER;
        Energy.update((float) value);
    }

    /**
     * The budget maximum is left as set in init; only the length used, the line history and the
     * snap flag are cleared.
     */
    public void reset() {
        LineContainer.clear();
        mFullLineLength = 0;
        mCircleSprite.setVisible(false);
        setSnapTouched(false);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pTouchEvent, Scene.ITouchArea pTouchArea,
            float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Touch areas get nothing while a line is being drawn, so buttons cannot be pressed
        // mid-stroke.
        if (isDrawing) {
            return false;
        }

        if (pTouchArea instanceof GameButton) {
            GameButton gameButton = (GameButton) pTouchArea;

            if (gameButton.isBlocked()) {
                return true;
            }

            // The button that took the down is remembered, and the up later acts on that
            // remembered button and forgets it.
            if (pTouchEvent.isActionDown()) {
                mGameButton = gameButton;
                gameButton.down();
                return true;
            }

            if (pTouchEvent.isActionUp()) {
                if (mGameButton != null) {
                    mGameButton.up();
                    mGameButton.doAction();
                    mGameButton = null;
                }
            }

            return true;
        }

        return false;
    }

    private void resetSnapRectangle() {
        setSnapRectangle(null);
    }

    public Rectangle getSnapRectangle() {
        return mSnapRectangle;
    }

    public boolean isDrawing() {
        return isDrawing;
    }

    public boolean isLineTouched() {
        return mLineTouched;
    }

    public boolean isSnapTouched() {
        return mSnapTouched;
    }

    public void setLineTouched(boolean pLineTouched) {
        this.mLineTouched = pLineTouched;
    }

    public void setSnapRectangle(Rectangle pSnapRectangle) {
        this.mSnapRectangle = pSnapRectangle;
    }

    public void setSnapTouched(boolean pSnapTouched) {
        this.mSnapTouched = pSnapTouched;
    }

}
