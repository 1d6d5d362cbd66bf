/*
 * Two block orientations. Each has its own image file and one `SideBlockData` instance shared by
 * every block of that orientation; `Block.initSide` fills it.
 */
package com.veltatro.basketballmix.physics.components.block;

public enum SideBlock {
    VERTICAL("block_vertical.png", new SideBlockData()), HORIZONTAL("block_horizontal.png", 
            new SideBlockData());

    private SideBlockData mSideBlockData;
    
    private String mImage;

    SideBlock(String pImage, SideBlockData pSideBlockData) {
        mImage = pImage;
        mSideBlockData = pSideBlockData;
    }

    public String getImage() {
        return mImage;
    }
    
    public SideBlockData getSideBlockData() {
        return mSideBlockData;
    }
}
