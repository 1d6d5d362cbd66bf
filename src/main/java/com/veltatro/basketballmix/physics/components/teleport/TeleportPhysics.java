/*
 * Builds one teleport element of a level and relaunches the ball from it. The static init factory
 * constructs the instance, then lays out a cup for the chosen SideTeleport: seven line bodies
 * opening toward one side, a separate line body tagged TELEPORT, and an invisible static box whose
 * body carries this instance as user data. It also computes the spot where the ball is placed when
 * launched. applyImpulse later moves the ball to that spot and kicks it with the side's impulse on
 * the update thread. Two flags, contact and in-process, are only stored here for callers to set
 * and read, and destroy releases the vertex buffers created in init.
 */
package com.veltatro.basketballmix.physics.components.teleport;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.veltatro.basketballmix.LevelLayer;
import com.veltatro.basketballmix.audio.SoundAdapter;
import com.veltatro.basketballmix.audio.sound.SoundAsset;
import com.veltatro.basketballmix.physics.components.Ball;
import com.veltatro.basketballmix.physics.components.PhysicsIdentifier;
import com.veltatro.basketballmix.physics.paint.SnapArea;
import com.veltatro.basketballmix.utils.GlobalUtility;
import com.veltatro.basketballmix.utils.PhysicsUtility;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;

public class TeleportPhysics {

    /**
     * Side length of the square item; every other size below is a fraction of it, so for a size of
     * 100 the next five constants are 27, 6, 80, 9 and 88.
     */
    public final static float ITEM_SIZE = GlobalUtility.applyDimension(42);
    /**
     * How deep the slanted rim runs from the open edge before the walls turn straight.
     */
    public final static float ITEM_SIZE_TOP_DELTA = 0.27f * ITEM_SIZE;
    /**
     * How far each wall steps inward across that rim, so the inner cup is narrower than the sprite
     * by twice this.
     */
    public final static float ITEM_SIZE_BOTTOM_DELTA = 0.06f * ITEM_SIZE;
    /**
     * Depth of the teleport line from the open edge.
     */
    public final static float LINE_TELEPORT_TOP_DELTA = 0.8f * ITEM_SIZE;
    /**
     * Inset of each end of the teleport line from the outer edges; at 1.5 times the wall step, the
     * ends stop half a step inside the straight inner walls.
     */
    public final static float LINE_TELEPORT_DELTA = 1.5f * ITEM_SIZE_BOTTOM_DELTA;
    /**
     * Width of the contact box across the cup, equal to the inner width between the straight
     * walls.
     */
    public final static float RECTANGLE_CONTACT_SIZE = ITEM_SIZE - ITEM_SIZE_BOTTOM_DELTA * 2;

    private Teleport mTeleport;
    private float mX;
    private float mY;
    private SideTeleport mSideTeleport;
    /**
     * Launch spot for the ball, computed once in init for the chosen side and reused by every
     * applyImpulse call.
     */
    private float mXBall;
    private float mYBall;

    /**
     * Invisible box filling the cup; its static body carries this instance as user data.
     */
    private Rectangle mRectangleContact;

    private Sprite mTeleportSprite;

    private Line mLineLeftTop;
    private Line mLineRightTop;
    private Line mLineLeftAngle;
    private Line mLineRightAngle;
    private Line mLineLeftBottom;
    private Line mLineRightBottom;
    private Line mLineBottom;
    private Line mLineTeleport;

    /**
     * No logic here acts on these flags; they are only stored and returned for callers tracking
     * contact and launch.
     */
    private boolean mInContact = false;
    private boolean mInProcess = false;

    /**
     * Only way to obtain an instance; init must follow the constructor because every drawable and
     * body field is first assigned there.
     */
    public static TeleportPhysics init(Teleport teleport, float x, float y, SideTeleport sideTeleport) {
        TeleportPhysics teleportPhysics = new TeleportPhysics(teleport, x, y, sideTeleport);
        teleportPhysics.init();
        return teleportPhysics;
    }

    private TeleportPhysics(Teleport teleport, float x, float y, SideTeleport sideTeleport) {
        mTeleport = teleport;
        // All geometry below is built from these adjusted coordinates, not from the raw x and y.
        mX = GlobalUtility.xInArea(x, ITEM_SIZE);
        mY = GlobalUtility.yInArea(y, ITEM_SIZE);
        mSideTeleport = sideTeleport;
    }

    /**
     * Shared by all teleports: density 1, elasticity 0.5, friction 1, in AndEngine's
     * createFixtureDef argument order.
     */
    private static FixtureDef mObjectFixtureDef = PhysicsFactory.createFixtureDef(1f, 0.5f, 1f);

    /**
     * Attaches the sprite, then picks corner coordinates per side so one eight-line pattern can be
     * reused with mirrored signs.
     */
    private void init() {
        mTeleportSprite = new Sprite(mX, mY, ITEM_SIZE, ITEM_SIZE, mSideTeleport.getTextureRegion());
        Scene scene = GlobalUtility.getContext().getLevelScene();
        scene.getChild(LevelLayer.ELEMENT.getOrdinal()).attachChild(mTeleportSprite);

        float xLeft;
        float xRight;
        float yTop;
        float yBottom;

        // vertical teleports: the open side faces up or down
        float yAngle;
        float xAngleLeft;
        float xAngleRight;
        float yLineTeleport;

        // horizontal teleports: the open side faces left or right
        float xAngle;
        float yAngleTop;
        float yAngleBottom;
        float xLineTeleport;

        // The four colour variants of each side share geometry; only the texture and impulse taken
        // from mSideTeleport differ.
        switch (mSideTeleport) {
            case TOP_BLUE:
            case TOP_LIGHT_BLUE:
            case TOP_ORANGE:
            case TOP_GREEN:
                // Open side up (AndEngine y grows downward): the rim starts at mY, the straight
                // walls run down to mY + ITEM_SIZE, and the bottom line closes the cup.
                xLeft = mX;
                yTop = mY;
                xRight = mX + ITEM_SIZE;
                yBottom = mY + ITEM_SIZE;

                yAngle = yTop + ITEM_SIZE_TOP_DELTA;
                xAngleLeft = xLeft + ITEM_SIZE_BOTTOM_DELTA;
                xAngleRight = xRight - ITEM_SIZE_BOTTOM_DELTA;
                yLineTeleport = yTop + LINE_TELEPORT_TOP_DELTA;

                mLineLeftTop = new Line(xLeft, yTop, xLeft, yAngle);
                mLineRightTop = new Line(xRight, yTop, xRight, yAngle);
                mLineLeftAngle = new Line(xLeft, yTop, xAngleLeft, yAngle);
                mLineRightAngle = new Line(xRight, yTop, xAngleRight, yAngle);
                mLineLeftBottom = new Line(xAngleLeft, yAngle, xAngleLeft, yBottom);
                mLineRightBottom = new Line(xAngleRight, yAngle, xAngleRight, yBottom);
                mLineBottom = new Line(xAngleLeft, yBottom, xAngleRight, yBottom);
                mLineTeleport = new Line(xLeft + LINE_TELEPORT_DELTA, yLineTeleport, xRight - LINE_TELEPORT_DELTA, yLineTeleport);

                mRectangleContact = new Rectangle(xAngleLeft, yTop, RECTANGLE_CONTACT_SIZE, ITEM_SIZE);

                // Reduces to xLeft + ITEM_SIZE / 2, the cup's centre; for example, xLeft 0, size
                // 42 and ball 20 give 0 + 11 + 10 = 21.
                mXBall = xLeft + (xRight - xLeft - Ball.getItemSize()) * 0.5f + Ball.getItemSize() * 0.5f;
                // Half a ball above the teleport line, on the open side.
                mYBall = yLineTeleport - Ball.getItemSize() * 0.5f;

                break;
            case BOTTOM_BLUE:
            case BOTTOM_LIGHT_BLUE:
            case BOTTOM_ORANGE:
            case BOTTOM_GREEN:
                // Mirror of the top case: left with right and top with bottom are swapped, so the
                // same line pattern opens downward and every delta is subtracted instead of added.
                xLeft = mX + ITEM_SIZE;
                xRight = mX;
                yTop = mY + ITEM_SIZE;
                yBottom = mY;

                yAngle = yTop - ITEM_SIZE_TOP_DELTA;
                xAngleLeft = xLeft - ITEM_SIZE_BOTTOM_DELTA;
                xAngleRight = xRight + ITEM_SIZE_BOTTOM_DELTA;
                yLineTeleport = yTop - LINE_TELEPORT_TOP_DELTA;

                mLineLeftTop = new Line(xLeft, yTop, xLeft, yAngle);
                mLineRightTop = new Line(xRight, yTop, xRight, yAngle);
                mLineLeftAngle = new Line(xLeft, yTop, xAngleLeft, yAngle);
                mLineRightAngle = new Line(xRight, yTop, xAngleRight, yAngle);
                mLineLeftBottom = new Line(xAngleLeft, yAngle, xAngleLeft, yBottom);
                mLineRightBottom = new Line(xAngleRight, yAngle, xAngleRight, yBottom);
                mLineBottom = new Line(xAngleLeft, yBottom, xAngleRight, yBottom);
                mLineTeleport = new Line(xLeft - LINE_TELEPORT_DELTA, yLineTeleport, xRight + LINE_TELEPORT_DELTA, yLineTeleport);

                // Anchored at xAngleRight and yBottom because after the swap these are the
                // smallest coordinates, mX + delta and mY.
                mRectangleContact = new Rectangle(xAngleRight, yBottom, RECTANGLE_CONTACT_SIZE, ITEM_SIZE);

                // Same formula as the top case; with xRight - xLeft now negative it gives mX +
                // ITEM_SIZE - ITEM_SIZE / 2, again the centre, so mX 0 and size 42 give 21.
                mXBall = xLeft + (xRight - xLeft - Ball.getItemSize()) * 0.5f + Ball.getItemSize() * 0.5f;
                // Half a ball below the teleport line, again toward the open side.
                mYBall = yLineTeleport + Ball.getItemSize() * 0.5f;
                break;
            case LEFT_BLUE:
            case LEFT_LIGHT_BLUE:
            case LEFT_ORANGE:
            case LEFT_GREEN:
                // Rotated pattern: the rim lines become horizontal, the walls run from xAngle to
                // xRight, and the closing line is vertical at xRight, so the cup opens to the
                // left.
                xLeft = mX;
                yTop = mY + ITEM_SIZE;
                xRight = mX + ITEM_SIZE;
                yBottom = mY;

                xAngle = xLeft + ITEM_SIZE_TOP_DELTA;
                yAngleTop = yTop - ITEM_SIZE_BOTTOM_DELTA;
                yAngleBottom = yBottom + ITEM_SIZE_BOTTOM_DELTA;
                xLineTeleport = xLeft + LINE_TELEPORT_TOP_DELTA;

                mLineLeftTop = new Line(xLeft, yTop, xAngle, yTop);
                mLineRightTop = new Line(xLeft, yBottom, xAngle, yBottom);
                mLineLeftAngle = new Line(xLeft, yTop, xAngle, yAngleTop);
                mLineRightAngle = new Line(xLeft, yBottom, xAngle, yAngleBottom);
                mLineLeftBottom = new Line(xAngle, yAngleTop, xRight, yAngleTop);
                mLineRightBottom = new Line(xAngle, yAngleBottom, xRight, yAngleBottom);
                mLineBottom = new Line(xRight, yAngleTop, xRight, yAngleBottom);
                mLineTeleport = new Line(xLineTeleport, yTop - LINE_TELEPORT_DELTA, xLineTeleport, yBottom + LINE_TELEPORT_DELTA);

                mRectangleContact = new Rectangle(xLeft, yAngleBottom, ITEM_SIZE, RECTANGLE_CONTACT_SIZE);

                // Half a ball left of the vertical teleport line, while y reduces to mY +
                // ITEM_SIZE / 2.
                mXBall = xLineTeleport - Ball.getItemSize() * 0.5f;
                mYBall = yBottom + (yTop - yBottom - Ball.getItemSize()) * 0.5f + Ball.getItemSize() * 0.5f;
                break;
            case RIGHT_BLUE:
            case RIGHT_LIGHT_BLUE:
            case RIGHT_ORANGE:
            case RIGHT_GREEN:
                // Mirror of the left case with x swapped, so the cup opens to the right; the
                // contact box is anchored at the smallest coordinates, mX and mY + delta.
                xLeft = mX + ITEM_SIZE;
                yTop = mY;
                xRight = mX;
                yBottom = mY + ITEM_SIZE;

                xAngle = xLeft - ITEM_SIZE_TOP_DELTA;
                yAngleTop = yTop + ITEM_SIZE_BOTTOM_DELTA;
                yAngleBottom = yBottom - ITEM_SIZE_BOTTOM_DELTA;
                xLineTeleport = xLeft - LINE_TELEPORT_TOP_DELTA;

                mLineLeftTop = new Line(xLeft, yTop, xAngle, yTop);
                mLineRightTop = new Line(xLeft, yBottom, xAngle, yBottom);
                mLineLeftAngle = new Line(xLeft, yTop, xAngle, yAngleTop);
                mLineRightAngle = new Line(xLeft, yBottom, xAngle, yAngleBottom);
                mLineLeftBottom = new Line(xAngle, yAngleTop, xRight, yAngleTop);
                mLineRightBottom = new Line(xAngle, yAngleBottom, xRight, yAngleBottom);
                mLineBottom = new Line(xRight, yAngleTop, xRight, yAngleBottom);
                mLineTeleport = new Line(xLineTeleport, yTop + LINE_TELEPORT_DELTA, xLineTeleport, yBottom - LINE_TELEPORT_DELTA);

                mRectangleContact = new Rectangle(xRight, yAngleTop, ITEM_SIZE, RECTANGLE_CONTACT_SIZE);

                mXBall = xLineTeleport + Ball.getItemSize() * 0.5f;
                mYBall = yTop + (yBottom - yTop - Ball.getItemSize()) * 0.5f + Ball.getItemSize() * 0.5f;

                break;
        }

        // Only the two outer rim lines become snap areas, both registered with the same position
        // value.
        SnapArea.create(mLineLeftTop, SnapArea.Position.LEFT_TOP);
        SnapArea.create(mLineRightTop, SnapArea.Position.LEFT_TOP);

        // Creates the seven wall bodies and then the teleport line body; only the latter is tagged
        // with PhysicsIdentifier.TELEPORT, so contact handling can tell it apart from the untagged
        // walls.
        PhysicsWorld physicsWorld = PhysicsUtility.getPhysicsWorld();
        PhysicsFactory.createLineBody(physicsWorld, mLineLeftTop, mObjectFixtureDef);
        PhysicsFactory.createLineBody(physicsWorld, mLineRightTop, mObjectFixtureDef);
        PhysicsFactory.createLineBody(physicsWorld, mLineLeftAngle, mObjectFixtureDef);
        PhysicsFactory.createLineBody(physicsWorld, mLineRightAngle, mObjectFixtureDef);
        PhysicsFactory.createLineBody(physicsWorld, mLineLeftBottom, mObjectFixtureDef);
        PhysicsFactory.createLineBody(physicsWorld, mLineRightBottom, mObjectFixtureDef);
        PhysicsFactory.createLineBody(physicsWorld, mLineBottom, mObjectFixtureDef);

        //TELEPORT LINE
        PhysicsFactory.createLineBody(physicsWorld, mLineTeleport, mObjectFixtureDef).setUserData(PhysicsIdentifier.TELEPORT);

        //RECTANGLE CONTACT
        mRectangleContact.setAlpha(0f);
        // Attached with alpha 0, so the box is in the scene and can be driven by a connector
        // without being seen.
        scene.getChild(LevelLayer.ELEMENT.getOrdinal()).attachChild(mRectangleContact);
        // Unlike the enum-tagged teleport line, this body's user data is the instance itself, so a
        // contact callback can recover the TeleportPhysics from the body.
        Body bodyContact = PhysicsFactory.createBoxBody(physicsWorld, mRectangleContact, BodyDef.BodyType.StaticBody, mObjectFixtureDef);
        bodyContact.setUserData(this);
        // Registers the connector so the world keeps the rectangle aligned with its body on each
        // update.
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(mRectangleContact, bodyContact));

    }

    /**
     * Unloads the vertex buffers of the sprite, the eight lines and the contact box; every field
     * is dereferenced, so init must have run.
     */
    public void destroy() {
        BufferObjectManager.getActiveInstance().unloadBufferObject(mTeleportSprite.getVertexBuffer());
        BufferObjectManager.getActiveInstance().unloadBufferObject(mLineLeftTop.getVertexBuffer());
        BufferObjectManager.getActiveInstance().unloadBufferObject(mLineLeftAngle.getVertexBuffer());
        BufferObjectManager.getActiveInstance().unloadBufferObject(mLineRightAngle.getVertexBuffer());
        BufferObjectManager.getActiveInstance().unloadBufferObject(mLineRightTop.getVertexBuffer());
        BufferObjectManager.getActiveInstance().unloadBufferObject(mLineLeftBottom.getVertexBuffer());
        BufferObjectManager.getActiveInstance().unloadBufferObject(mLineRightBottom.getVertexBuffer());
        BufferObjectManager.getActiveInstance().unloadBufferObject(mLineBottom.getVertexBuffer());
        BufferObjectManager.getActiveInstance().unloadBufferObject(mLineTeleport.getVertexBuffer());
        BufferObjectManager.getActiveInstance().unloadBufferObject(mRectangleContact.getVertexBuffer());
    }

    public void applyImpulse() {
        // Deferred to the update thread so the ball's body is moved and kicked outside any contact
        // callback, where Box2D forbids changing bodies.
        GlobalUtility.getContext().runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                // The ball is moved even if the null checks below fail; in that case it stays at
                // the launch spot with no kick and no sound.
                Ball.movePosition(mXBall, mYBall);
                PhysicsConnector ballConnect = Ball.getPhysicsConnector();
                if (ballConnect != null) {
                    Body ballBody = ballConnect.getBody();
                    if (ballBody != null) {
                        // Zeroing both velocities first makes the exit speed depend only on the
                        // side's impulse, not on how the ball arrived.
                        ballBody.setLinearVelocity(new Vector2(0, 0));
                        ballBody.setAngularVelocity(0);
                        // Applying the impulse at the world centre adds no spin, and the last
                        // argument wakes the body.
                        ballBody.applyLinearImpulse(mSideTeleport.getImpulse(), ballBody.getWorldCenter(), true);
                        SoundAdapter.playSound(SoundAsset.JUMP);
                    }
                }
            }
        });
    }

    public Rectangle getRectangleContact() {
        return mRectangleContact;
    }

    public boolean isInContact() {
        return mInContact;
    }

    public boolean isInProcess() {
        return mInProcess;
    }

    public void setInContact(boolean inContact) {
        mInContact = inContact;
    }

    public void setInProcess(boolean inProcess) {
        mInProcess = inProcess;
    }

    public Teleport getTeleport() {
        return mTeleport;
    }

    /**
     * Launch coordinates are fixed in init and not changed afterwards.
     */
    public float getXBall() {
        return mXBall;
    }

    public float getYBall() {
        return mYBall;
    }

    public Sprite getTeleportSprite() {
        return mTeleportSprite;
    }
}
