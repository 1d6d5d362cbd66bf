/*
 * Turns a drawn line into a Box2D line body, with invisible touch rectangles spaced along it and
 * snap areas built from it. Tapping any touch rectangle pushes an inactive snapshot onto
 * LineContainer and hides the line on the update thread. show and hide switch visibility, body
 * activity, touch areas and snap areas, and report the line's length to the scene touch listener
 * as an energy change. The instance count, which LineContainer maintains, decides whether hide
 * only hides the line or destroys it. create must run before show, hide or destroy, since they use
 * the physics connector and rectangle arrays it builds.
 */
package com.veltatro.basketballmix.physics.paint;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.veltatro.basketballmix.LevelLayer;
import com.veltatro.basketballmix.physics.container.LineContainer;
import com.veltatro.basketballmix.utils.GlobalUtility;
import com.veltatro.basketballmix.utils.PhysicsUtility;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;

public class LineConnector {
	private Scene mScene;
	private Line mLineDraw, mLineOver;
	private double mLineLength;
	private PhysicsConnector mLinePhysics;
	/**
	 * Side of each square touch rectangle; HALF_SIZE shifts a rectangle so it is centered on a
	 * point.
	 */
	public static final float SIZE = GlobalUtility.applyDimensionMetrics(24f);
	public static final float HALF_SIZE = SIZE * .5f;
	private Rectangle[] mTouchRectangles;
	private Rectangle[] mSnapRectangles;
	/**
	 * Density 1, elasticity 0.5, friction 1.
	 */
	private FixtureDef mObjectFixtureDef = PhysicsFactory.createFixtureDef(1f, .5f, 1f);
	private boolean mActive;
	/**
	 * Number of this connector's snapshots currently on LineContainer's stack; hide destroys the
	 * connector when it is zero.
	 */
	private int mInstanceCount = 0;

	public LineConnector() {
	}

	public LineConnector(Scene scene, Line lineDraw, Line lineOver, double lineLength) {
		mScene = scene;
		mLineDraw = lineDraw;
		mLineOver = lineOver;
		mLineLength = lineLength;
	}

	public void create() {
		PhysicsWorld physicsWorld = PhysicsUtility.getPhysicsWorld();
		// The body follows a new copy of the drawn line's endpoints, which is attached hidden,
		// while the drawn and over lines remain the visible entities.
		Line line = new Line(mLineDraw.getX1(), mLineDraw.getY1(), mLineDraw.getX2(), mLineDraw.getY2());

		Body lineBody = PhysicsFactory.createLineBody(physicsWorld, line, mObjectFixtureDef);
		// The two true flags make the connector update the copy's position and rotation from the
		// body.
		mLinePhysics = new PhysicsConnector(line, lineBody, true, true);

		physicsWorld.registerPhysicsConnector(mLinePhysics);
		createSnapAreas();
		createTouchRectangles();

		// Lets code holding the body get back to this connector.
		lineBody.setUserData(this);

		mScene.getChild(LevelLayer.LINE.getOrdinal()).attachChild(line);
		line.setVisible(false);
		setActive(false);
	}

	public void destroy() {
		// Detaches and unloads both display lines, then removes the physics connector and tears
		// down the snap and touch rectangles.
		mScene.getChild(LevelLayer.LINE.getOrdinal()).detachChild(mLineDraw);
		mScene.getChild(LevelLayer.LINE.getOrdinal()).detachChild(mLineOver);
		BufferObjectManager.getActiveInstance().unloadBufferObject(mLineDraw.getVertexBuffer());
		BufferObjectManager.getActiveInstance().unloadBufferObject(mLineOver.getVertexBuffer());
		PhysicsUtility.removeConnector(mLinePhysics);
		destroySnapAreas();
		destroyTouchRectangles();
	}

	public void show() {
		mLineDraw.setVisible(true);
		mLineOver.setVisible(true);
		mLinePhysics.getBody().setActive(true);
		showSnapAreas();
		showTouchRectangles();
		// A shown line is marked inactive, and its length is charged against energy through a
		// negative update.
		setActive(false);
		GlobalUtility.getContext().getSceneTouchListener().updateEnergy(-mLineLength);
	}

	public void hide() {
		// While snapshots remain on the stack the line is only hidden so it can be shown again;
		// with none left it is destroyed. Either way it is marked active and its length is
		// refunded to energy.
		if (mInstanceCount > 0) {
			mLineDraw.setVisible(false);
			mLineOver.setVisible(false);
			mLinePhysics.getBody().setActive(false);
			hideSnapAreas();
			hideTouchRectangles();
		} else {
			destroy();
		}

		setActive(true);
		GlobalUtility.getContext().getSceneTouchListener().updateEnergy(mLineLength);
	}

	public void createTouchRectangles() {
		float sum = 0, width = 0, height = SIZE;
		// One rectangle for each SIZE of length, rounded, plus one so both ends are covered; e.g.
		// length 100 and SIZE 24 give round(4.17) + 1 = 5 rectangles.
		int count = GlobalUtility.roundHalfUp(mLineLength / SIZE) + 1;
		mTouchRectangles = new Rectangle[count];
		for (int i = 0; i < count; i++) {
			// r is the ratio in which the rectangle's center divides the line
			float r = (float) (sum / (mLineLength - sum));
			// Section formula: with sum already covered, the center lies sum units from the first
			// endpoint; e.g. length 100 and sum 24 give r = 24/76, placing it 24% of the way
			// along.
			float x = (mLineDraw.getX1() + (r * mLineDraw.getX2())) / (1f + r) - HALF_SIZE;
			float y = (mLineDraw.getY1() + (r * mLineDraw.getY2())) / (1f + r) - HALF_SIZE;
			Rectangle rectangle = new Rectangle(x, y, width = SIZE, height) {
				@Override
				public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
					PaintSceneTouchListener paintSceneTouchListener = GlobalUtility.getContext().getSceneTouchListener();
					if (touchEvent.isActionDown()) {
						paintSceneTouchListener.setLineTouched(true);
					}

					// A release counts only if a press landed on a line rectangle and nothing is
					// in progress; clearing the flag makes one release trigger once.
					if (touchEvent.isActionUp() && !GlobalUtility.getContext().isInProgress() && paintSceneTouchListener.isLineTouched()) {
						LineConnector.this.setActive(true);
						paintSceneTouchListener.setLineTouched(false);

						// The stack change and the hide are deferred to the engine's update
						// thread.
						GlobalUtility.getContext().runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								// push raises the instance count first, so the hide that follows
								// sees a count above zero and only hides the line.
								LineContainer.push(LineConnectorStatus.create(LineConnector.this, false));
								LineConnector.this.hide();
							}
						});
					}

					// Leaves the touch event unconsumed.
					return false;
				}
			};

			// Alpha 0 keeps the rectangle invisible while it still receives touches.
			rectangle.setAlpha(0f);
			mScene.getChild(LevelLayer.LINE.getOrdinal()).attachChild(rectangle);
			mScene.registerTouchArea(rectangle);
			// width is always SIZE, so successive centers sit SIZE apart along the line.
			sum += width;
			mTouchRectangles[i] = rectangle;
		}
	}

	public void destroyTouchRectangles() {
		for (Rectangle rectangle : mTouchRectangles) {
			BufferObjectManager.getActiveInstance().unloadBufferObject(rectangle.getVertexBuffer());
			mScene.getChild(LevelLayer.LINE.getOrdinal()).detachChild(rectangle);
			mScene.unregisterTouchArea(rectangle);
		}
	}

	public void showTouchRectangles() {
		for (Rectangle rectangle : mTouchRectangles) {
			rectangle.setVisible(true);
			mScene.registerTouchArea(rectangle);
		}
	}

	public void hideTouchRectangles() {
		for (Rectangle rectangle : mTouchRectangles) {
			rectangle.setVisible(false);
			// Unregistering keeps hidden lines from being tapped; showTouchRectangles registers
			// them again.
			mScene.unregisterTouchArea(rectangle);
		}
	}

	public void createSnapAreas() {
		mSnapRectangles = SnapArea.create(mLineDraw);
	}

	public void destroySnapAreas() {
		for (Rectangle rectangle : mSnapRectangles) {
			SnapArea.destroy(rectangle);
		}
	}

	public void showSnapAreas() {
		for (Rectangle rectangle : mSnapRectangles) {
			SnapArea.show(rectangle);
		}
	}

	public void hideSnapAreas() {
		for (Rectangle rectangle : mSnapRectangles) {
			SnapArea.hide(rectangle);
		}
	}

	public int decreaseInstanceCount() {
		return --mInstanceCount;
	}

	public Line getLineDraw() {
		return mLineDraw;
	}

	public double getLineLength() {
		return mLineLength;
	}

	public Line getLineOver() {
		return mLineOver;
	}

	public Scene getScene() {
		return mScene;
	}

	public int increaseInstanceCount() {
		return ++mInstanceCount;
	}

	public boolean isActive() {
		return mActive;
	}

	public void setActive(boolean active) {
		this.mActive = active;
	}

	public void setLineDraw(Line lineDraw) {
		this.mLineDraw = lineDraw;
	}

	public void setLineLength(double lineLength) {
		this.mLineLength = lineLength;
	}

	public void setLineOver(Line lineOver) {
		this.mLineOver = lineOver;
	}

	public void setScene(Scene scene) {
		this.mScene = scene;
	}
}
