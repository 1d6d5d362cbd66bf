/*
 * Shows a retry screen, with the same background as NextLevelMenu, a centred retry caption, a
 * sound area and MENU, NEXT and RETRY buttons. checkMenuItem resolves the tapped ID to a
 * MenuConstants value. It then restarts the level, skips it or opens the level menu through
 * MixActivity. Like PlayMenu it draws no stars, so update does nothing.
 */
package com.veltatro.basketballmix.menu.scene;

import com.veltatro.basketballmix.MixActivity;
import com.veltatro.basketballmix.menu.EnumSpriteMenu;
import com.veltatro.basketballmix.menu.SpriteMenuScene;

import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;

public class ReplayMenu extends SpriteMenuScene {

      public static final String BACKGROUND_NAME = "menu_level_completed.png";
      public final static float LEVEL_RETRY_WIDTH = 89.0f;
      /**
       * The caption is 25 high, taller than the 22 used by the other captions.
       */
      public final static float LEVEL_RETRY_HEIGHT = 25;
      public static final String LEVEL_RETRY_TEXT = "text_level_retry.png";

      public  ReplayMenu(final MixActivity base){
            super(base);
      }

      @Override
      public boolean checkMenuItem(IMenuItem pMenuItem) {
            final int ID = pMenuItem.getID();
            // IDs index straight into values(), so they must equal the ordinals 0..2; other IDs
            // throw ArrayIndexOutOfBoundsException.
            final MenuConstants eConstant = MenuConstants.values()[ID];
            switch (eConstant) {
            case RETRY:
                  mContext.retryLevel();
                  back();
                  // RETRY returns true after restarting and calling back(), while the REPLAY
                  // buttons on the other screens return false.
                  return true;
            case MENU:
                  mContext.showLevelMenu();

                  break;
            case NEXT:
                  // NEXT skips the level rather than advancing, as in PlayMenu, and returns true
                  // without calling back().
                  mContext.skipLevel();
                  return true;
            default:
                  return false;
            }

            // Only MENU reaches here, so it returns false.
            return false;
      }

      @Override
      public EnumSpriteMenu[] values(){
            return MenuConstants.values();
      }

      @Override
      public void initMenuScene() {
            setBackgroundName(BACKGROUND_NAME);
            initMenuScene(MenuConstants.values());
            final Sprite bgSprite = getMenuBackgroundSprite();
            final float baseX = bgSprite.getX();
            final float baseY = bgSprite.getY();
            final Sprite textSprite = getTextSprite(LEVEL_RETRY_TEXT, LEVEL_RETRY_WIDTH,
                        LEVEL_RETRY_HEIGHT);
            // As in PlayMenu, the caption goes a full MENU_TOP_SPACING below the background top
            // because no star row follows.
            textSprite.setPosition(
                        baseX + (bgSprite.getWidth() - textSprite.getWidth()) * .5f,
                        baseY + MENU_TOP_SPACING);
            // Sets up the superclass sound area in place of initStars.
            initSoundArea();

      }
      @Override
      public void update() {

      }


      public enum MenuConstants implements EnumSpriteMenu{
            /**
             * Order sets the ordinals MENU 0, NEXT 1 and RETRY 2, so changing it changes which
             * action each button ID triggers.
             */
            MENU("btn_menu.png"),
            NEXT("btn_next.png"),
            RETRY("btn_retry_menu.png");


            private String mImage;

            MenuConstants(final String pImage){
                  mImage = pImage;
            }

            @Override
            public int getOrdinal() {
                  return ordinal();
            }

            @Override
            public String getImage() {
                  return mImage;
            }

      }

}
