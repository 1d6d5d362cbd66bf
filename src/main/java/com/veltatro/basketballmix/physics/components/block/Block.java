/*
 * Builds static rectangular obstacles, horizontal or vertical, from level data.
 * `init(MixActivity)` must run once first. For each orientation it scales the base size and stores
 * sprite dimensions and a loaded texture in that orientation's shared `SideBlockData`.
 * `init(BlockBean)` then creates each block: its position is converted and adjusted to the sprite
 * size, and a sprite is attached to the ELEMENT layer. A static box body is tied to that sprite,
 * four corner snap areas are created, and the block is added to `ComponentsContainer`.
 */
package com.veltatro.basketballmix.physics.components.block;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.veltatro.basketballmix.LevelLayer;
import com.veltatro.basketballmix.MixActivity;
import com.veltatro.basketballmix.physics.components.SceneComponent;
import com.veltatro.basketballmix.physics.container.ComponentsContainer;
import com.veltatro.basketballmix.physics.paint.SnapArea;
import com.veltatro.basketballmix.utils.GlobalUtility;
import com.veltatro.basketballmix.utils.PhysicsUtility;
import com.veltatro.basketballmix.xml.BlockBean;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Block implements SceneComponent {
    /**
     * Scaled from `BLOCK_WIDTH`/`BLOCK_HEIGHT` by `applyDimension` in `init`; zero until then.
     */
    private static float mBlockWidth;
    
    private static float mBlockHeight;

    public static final int BLOCK_WIDTH = 80;
    
    public static final int BLOCK_HEIGHT = 14;
    
    /**
     * Atlas sides for the horizontal image; `initSide` swaps them for the vertical one.
     */
    public static final int BITMAP_ATLAS_WIDTH = 256;
    
    public static final int BITMAP_ATLAS_HEIGHT = 32;
    
    private static MixActivity mMixActivity;

    private FixtureDef mObjectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 1f);
    
    private float mX;
    
    private float mY;
    
    private SideBlock mSideBlock;
    
    private Sprite mSpriteBlock;
    
    /**
     * Leaves position, side and sprite unset; blocks for a level are built through
     * `init(BlockBean)`.
     */
    public Block() {

    }
    
    protected Block(float pX, float pY, SideBlock pSideBlock) {
        mX = pX;
        mY = pY;
        mSideBlock = pSideBlock;
    }
    
    public static void init(MixActivity pMixActivity) {
        mMixActivity = pMixActivity;
        
        mBlockWidth = GlobalUtility.applyDimension(BLOCK_WIDTH);
        mBlockHeight = GlobalUtility.applyDimension(BLOCK_HEIGHT);

        initSide();
    }
    
    /**
     * Needs `init(MixActivity)` to have run first, or the side data read by the instance `init`
     * still has zero size and no texture region.
     */
    public static Block init(BlockBean pBlockBean) {
        final Block block = new Block(GlobalUtility.getX(pBlockBean.getX()), 
                                      GlobalUtility.getY(pBlockBean.getY()), 
                                      pBlockBean.getSideBlock());
        block.init();
        
        return block;
    }

    private static void initSide() {
        final SideBlock[] sidesBlock = SideBlock.values();
        // Both values are reassigned on every loop pass because each `SideBlock` constant matches
        // a case; the default branch would otherwise reuse the previous orientation's atlas size.
        int bitmapAtlasWidth = 0, bitmapAtlasHeight = 0;

        for (SideBlock sideBlock : sidesBlock) {
            final SideBlockData sideBlockData = sideBlock.getSideBlockData();

            // Vertical swaps the two sides. With base 80 by 14, horizontal is 80 wide and 14 high,
            // while vertical is 14 wide and 80 high, each scaled by `applyDimension`. The vertical
            // atlas is 32 by 256 instead of 256 by 32.
            switch (sideBlock) {
                case VERTICAL:
                    sideBlockData.setSpriteWidth(mBlockHeight);
                    sideBlockData.setSpriteHeight(mBlockWidth);

                    bitmapAtlasWidth = BITMAP_ATLAS_HEIGHT;
                    bitmapAtlasHeight = BITMAP_ATLAS_WIDTH;
                    break;
                case HORIZONTAL:
                    sideBlockData.setSpriteWidth(mBlockWidth);
                    sideBlockData.setSpriteHeight(mBlockHeight);

                    bitmapAtlasWidth = BITMAP_ATLAS_WIDTH;
                    bitmapAtlasHeight = BITMAP_ATLAS_HEIGHT;
                    break;
                default:
                    break;
            }

            BitmapTextureAtlas blocks = new BitmapTextureAtlas(bitmapAtlasWidth, bitmapAtlasHeight,
                    TextureOptions.BILINEAR);
            TextureRegion blockTextureRegion = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(blocks, mMixActivity, sideBlock.getImage(), 0, 0);

            // Written into the enum's shared data, so every block of this orientation reuses this
            // one region.
            sideBlockData.setTextureRegion(blockTextureRegion);

            mMixActivity.getEngine().getTextureManager().loadTexture(blocks);
        }
    }

    private void init() {
        final PhysicsWorld physicsWorld = PhysicsUtility.getPhysicsWorld();

        final SideBlockData sideBlockData = mSideBlock.getSideBlockData();
        
        // Adjusted against this orientation's actual sprite size, so a vertical block uses its
        // narrow width and tall height.
        mX = GlobalUtility.xInArea(mX, sideBlockData.getSpriteWidth());
        mY = GlobalUtility.yInArea(mY, sideBlockData.getSpriteHeight());

        mSpriteBlock = new Sprite(mX, mY, sideBlockData.getSpriteWidth(),
                sideBlockData.getSpriteHeight(), sideBlockData.getTextureRegion());

        // The sprite must exist before the body, because `createBoxBody` takes its position and
        // size from the sprite.
        mMixActivity.getLevelScene().getChild(LevelLayer.ELEMENT.getOrdinal()).attachChild(mSpriteBlock);

        // A static body collides with the ball but is not moved by the simulation.
        Body bodyTile = PhysicsFactory.createBoxBody(physicsWorld, mSpriteBlock,
                BodyDef.BodyType.StaticBody, mObjectFixtureDef);

        physicsWorld.registerPhysicsConnector(new PhysicsConnector(mSpriteBlock, bodyTile));

        // One snap area for each corner of the block's sprite.
        SnapArea.create(mSpriteBlock, SnapArea.Position.LEFT_TOP);
        SnapArea.create(mSpriteBlock, SnapArea.Position.RIGHT_TOP);
        SnapArea.create(mSpriteBlock, SnapArea.Position.LEFT_BOTTOM);
        SnapArea.create(mSpriteBlock, SnapArea.Position.RIGHT_BOTTOM);
        
        // Added only after the sprite, body and snap areas exist.
        ComponentsContainer.add(this);
    }

    @Override
    public boolean contains(float pX, float pY) {
        // Hit-testing delegates to the sprite, so it uses the adjusted position and orientation
        // size.
        return mSpriteBlock.contains(pX, pY);
    }
    
    @Override
    public void destroy() {
        final BufferObjectManager bufferObjectManager = BufferObjectManager.getActiveInstance();
        // Releases the sprite's vertex buffer through the active buffer manager.
        bufferObjectManager.unloadBufferObject(mSpriteBlock.getVertexBuffer());
    }

    @Override
    public void reset() {
    }
}
