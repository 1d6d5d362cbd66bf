// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.extension.physics.box2d;

import static org.anddev.andengine.extension.physics.box2d.PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.shape.IShape;

/**
 * Makes bodies from shapes, in metres at 32 px each. Box, circle and polygon bodies sit at the
 * shape's centre, turned by its rotation; a line body sits at the origin and holds the line's edge.
 */
public class PhysicsFactory {
	private PhysicsFactory() {
	}

	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		return fixtureDef;
	}

	public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final IShape pShape,
			final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
		final PolygonShape box = new PolygonShape();
		box.setAsBox(pShape.getWidth() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT,
				pShape.getHeight() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT);
		return createBody(pPhysicsWorld, centredBodyDef(pShape, pBodyType), box, pFixtureDef);
	}

	public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final IShape pShape,
			final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
		final CircleShape circle = new CircleShape();
		circle.setRadius(pShape.getWidth() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT);
		return createBody(pPhysicsWorld, centredBodyDef(pShape, pBodyType), circle, pFixtureDef);
	}

	/** A static body at the origin holding the edge from (x1, y1) to (x2, y2). */
	public static Body createLineBody(final PhysicsWorld pPhysicsWorld, final Line pLine,
			final FixtureDef pFixtureDef) {
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		final EdgeShape edge = new EdgeShape();
		edge.set(pLine.getX1() / PIXEL_TO_METER_RATIO_DEFAULT, pLine.getY1() / PIXEL_TO_METER_RATIO_DEFAULT,
				pLine.getX2() / PIXEL_TO_METER_RATIO_DEFAULT, pLine.getY2() / PIXEL_TO_METER_RATIO_DEFAULT);
		return createBody(pPhysicsWorld, bodyDef, edge, pFixtureDef);
	}

	/** pVertices are in metres around the shape's centre. */
	public static Body createPolygonBody(final PhysicsWorld pPhysicsWorld, final IShape pShape,
			final Vector2[] pVertices, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
		final PolygonShape polygon = new PolygonShape();
		polygon.set(pVertices);
		return createBody(pPhysicsWorld, centredBodyDef(pShape, pBodyType), polygon, pFixtureDef);
	}

	private static BodyDef centredBodyDef(final IShape pShape, final BodyDef.BodyType pBodyType) {
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		bodyDef.position.set((pShape.getX() + pShape.getWidth() * 0.5f) / PIXEL_TO_METER_RATIO_DEFAULT,
				(pShape.getY() + pShape.getHeight() * 0.5f) / PIXEL_TO_METER_RATIO_DEFAULT);
		bodyDef.angle = (float) Math.toRadians(pShape.getRotation());
		return bodyDef;
	}

	/** Creates the body with one fixture of pShape, then disposes pShape (Box2D has copied it). */
	private static Body createBody(final PhysicsWorld pPhysicsWorld, final BodyDef pBodyDef, final Shape pShape,
			final FixtureDef pFixtureDef) {
		final Body body = pPhysicsWorld.createBody(pBodyDef);
		final Shape previousShape = pFixtureDef.shape;
		pFixtureDef.shape = pShape;
		try {
			body.createFixture(pFixtureDef);
		} finally {
			pFixtureDef.shape = previousShape;
			pShape.dispose();
		}
		return body;
	}
}
