/*
 * Creates invisible square touch areas of SIZE_AREA centred on a shape corner or on both ends of a
 * line. Each one is registered on the level scene, attached to the SNAP layer and recorded in
 * SnapContainer. While a line is being drawn, touching one hands the rectangle to the scene's
 * PaintSceneTouchListener, whose drawLine ends the line at the square's centre. destroy undoes all
 * three registrations, while show and hide only toggle touch registration and visibility.
 */
package com.veltatro.basketballmix.physics.paint;

import com.veltatro.basketballmix.LevelLayer;
import com.veltatro.basketballmix.physics.container.SnapContainer;
import com.veltatro.basketballmix.utils.GlobalUtility;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.input.touch.TouchEvent;

public class SnapArea {

    public static float SIZE_AREA = GlobalUtility.applyDimensionMetrics(40f);
    public static float HALF_SIZE_AREA = SIZE_AREA * 0.5f;

    /**
     * Picks the corner from the shape's position and size, e.g. a 100x50 shape at (10,20) with
     * RIGHT_BOTTOM gives (110,70). The created rectangle is not returned.
     */
    public static void create(IShape pShape, Position pPosition) {
        float x = pShape.getX();
        float y = pShape.getY();
        float width = pShape.getWidth();
        float height = pShape.getHeight();

        float pX = 0;
        float pY = 0;

        switch (pPosition) {
        case LEFT_TOP:
            pX = x;
            pY = y;
            break;
        case RIGHT_TOP:
            pX = x + width;
            pY = y;
            break;
        case LEFT_BOTTOM:
            pX = x;
            pY = y + height;
            break;
        case RIGHT_BOTTOM:
            pX = x + width;
            pY = y + height;
            break;
        }

        createRectangle(pX, pY);
    }

    /**
     * Returns the start-point rectangle first and the end-point rectangle second.
     */
    public static Rectangle[] create(Line pLine) {
        float x1 = pLine.getX1();
        float y1 = pLine.getY1();

        Rectangle rectangle1 = createRectangle(x1, y1);

        float x2 = pLine.getX2();
        float y2 = pLine.getY2();

        Rectangle rectangle2 = createRectangle(x2, y2);

        return new Rectangle[] { rectangle1, rectangle2 };
    }

    public static void destroy(Rectangle pRectangle) {
        Scene levelScene = GlobalUtility.getContext().getLevelScene();
        levelScene.unregisterTouchArea(pRectangle);
        levelScene.getChild(LevelLayer.SNAP.getOrdinal()).detachChild(
                pRectangle);
        SnapContainer.remove(pRectangle);
    }

    public static void show(Rectangle pRectangle) {
        GlobalUtility.getContext().getLevelScene()
                .registerTouchArea(pRectangle);
        pRectangle.setVisible(true);
    }

    public static void hide(Rectangle pRectangle) {
        GlobalUtility.getContext().getLevelScene()
                .unregisterTouchArea(pRectangle);
        pRectangle.setVisible(false);
    }

    private static Rectangle createRectangle(float pX, float pY) {
        float x = pX - HALF_SIZE_AREA;
        float y = pY - HALF_SIZE_AREA;

        // The rectangle's top-left is offset by half its size, so its centre is the snap point
        // that drawLine uses.
        Rectangle rectangle = new Rectangle(x, y, SIZE_AREA, SIZE_AREA) {

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
                PaintSceneTouchListener painter = GlobalUtility.getContext()
                        .getSceneTouchListener();

                // The snap is offered only during a drawing that is not touching a line, and
                // returning false lets other handlers receive the touch.
                if (painter.isDrawing() && !painter.isLineTouched()) {
                    painter.setSnapTouched(true);
                    painter.setSnapRectangle(this);
                }
                return false;
            }
        };

        // Zero alpha keeps the square invisible while it still accepts touches.
        rectangle.setAlpha(0);

        Scene levelScene = GlobalUtility.getContext().getLevelScene();
        levelScene.registerTouchArea(rectangle);
        levelScene.getChild(LevelLayer.SNAP.getOrdinal()).attachChild(
                rectangle);
        SnapContainer.add(rectangle);

        return rectangle;
    }

    public static enum Position {
        LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
    }

}
