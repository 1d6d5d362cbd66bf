/*
 * Checks the level state each time its timer fires. When ResultListener.checkPipe reports success,
 * it plays the completion sound, opens the next-level or game-complete menu through MixActivity,
 * then tries an interstitial ad. Otherwise the retry scene is shown and the timer is detached in
 * two cases: the ball has stopped after Ball.isFirstContact, or the physics contact listener
 * reports a cycle.
 */
package com.veltatro.basketballmix;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.veltatro.ads.AdsAdapter;
import com.veltatro.basketballmix.audio.SoundAdapter;
import com.veltatro.basketballmix.audio.sound.SoundAsset;
import com.veltatro.basketballmix.physics.components.Ball;
import com.veltatro.basketballmix.utils.PhysicsUtility;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;

public class LevelTimerCallback implements ITimerCallback {

    /**
     * Per-axis speed limit. For example, a velocity of (0.005, -0.002) counts as stopped, but
     * (0.02, 0) does not.
     */
    public static final float VELOCITY_DELTA = 0.01f;

    private MixActivity mMixActivity;

    public LevelTimerCallback(MixActivity mixActivity) {
        mMixActivity = mixActivity;
    }

    @Override
    public void onTimePassed(TimerHandler timerHandler) {
        if (ResultListener.checkPipe()) {

            // Level completed
            SoundAdapter.playSound(SoundAsset.LEVEL_COMPLETE);

            if (mMixActivity.hasNextLevel()) {
                mMixActivity.showNextLevelMenu();
            } else {
                mMixActivity.showGameCompleteMenu();
            }

            // The boolean result is ignored, so if no ad is loaded, none is shown.
            AdsAdapter.showInterstitial();

        } else {
            if (Ball.isFirstContact()) {
                PhysicsConnector ballPhysicsConnector = Ball.getPhysicsConnector();
                if (ballPhysicsConnector != null) {
                    Body ballBody = ballPhysicsConnector.getBody();
                    Vector2 velo = ballBody.getLinearVelocity();
                    if (Math.abs(velo.x) < VELOCITY_DELTA && Math.abs(velo.y) < VELOCITY_DELTA) {
                        // Returning here skips the cycle check, so the reset runs at most once per
                        // tick.
                        resetTimerCallback(timerHandler);
                        return;
                    }
                }
            }

            if (PhysicsUtility.getPhysicsContactListener().isCycle()) {
                resetTimerCallback(timerHandler);
            }
        }
    }

    private void resetTimerCallback(TimerHandler timerHandler) {
        mMixActivity.showRetryScene();
        // Resetting before unregistering leaves the handler at zero elapsed time if it is
        // registered again.
        timerHandler.reset();
        mMixActivity.getLevelScene().unregisterUpdateHandler(timerHandler);
    }
}
