/*
 * Joins two teleport ends, built from one TeleportBean, into a single scene component. Each end is
 * a TeleportPhysics made from the bean's first or second coordinates and side. destroy, reset and
 * contains each act on both ends, so the pair is handled as a unit. The static init() loads the
 * side textures and must run before any teleport is built.
 */
package com.veltatro.basketballmix.physics.components.teleport;

import com.veltatro.basketballmix.physics.components.SceneComponent;
import com.veltatro.basketballmix.physics.container.ComponentsContainer;
import com.veltatro.basketballmix.utils.GlobalUtility;
import com.veltatro.basketballmix.xml.TeleportBean;

/**
 * Teleport entity implementation
 */
public class Teleport implements SceneComponent {
    private TeleportBean mTeleportBean;

    private TeleportPhysics mTeleportPhysics;
    private TeleportPhysics mTeleportPhysics2;

    public static void init() {
        SideTeleport.init();
    }

    protected Teleport(TeleportBean teleportBean) {
        mTeleportBean = teleportBean;
    }

    public static Teleport init(TeleportBean teleportBean) {
        Teleport teleport = new Teleport(teleportBean);
        teleport.initTeleport();
        return teleport;
    }

    private void initTeleport() {
        // Both ends receive this Teleport as owner, so either end can reach its partner through
        // getTeleportPhysics or getTeleportPhysics2.
        mTeleportPhysics = TeleportPhysics.init(this, GlobalUtility.getX(mTeleportBean.getX()), GlobalUtility.getY(mTeleportBean.getY()),
                mTeleportBean.getSideTeleport());
        mTeleportPhysics2 = TeleportPhysics.init(this, GlobalUtility.getX(mTeleportBean.getX2()), GlobalUtility.getY(mTeleportBean.getY2()),
                mTeleportBean.getSideTeleport2());
        ComponentsContainer.add(this);
    }

    @Override
    public void destroy() {
        mTeleportPhysics.destroy();
        mTeleportPhysics2.destroy();
    }

    @Override
    public void reset() {
        // Clearing both the contact flag and the in-process flag on both ends leaves no transfer
        // half-finished when the level restarts.
        mTeleportPhysics.setInContact(false);
        mTeleportPhysics2.setInContact(false);
        mTeleportPhysics.setInProcess(false);
        mTeleportPhysics2.setInProcess(false);
    }

    @Override
    public boolean contains(float x, float y) {
        // A point counts as inside if it falls within either end's sprite, so a touch on either
        // end selects the whole teleport.
        return mTeleportPhysics.getTeleportSprite().contains(x, y)
                || mTeleportPhysics2.getTeleportSprite().contains(x, y);
    }

    public TeleportPhysics getTeleportPhysics() {
        return mTeleportPhysics;
    }

    public TeleportPhysics getTeleportPhysics2() {
        return mTeleportPhysics2;
    }
}
