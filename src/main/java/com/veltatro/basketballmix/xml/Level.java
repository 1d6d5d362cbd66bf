/*
 * Collects everything parsed from one level file: the ball position plus lists of pipes, jumpers,
 * blocks, hints, teleports and stars, each kept in the order its elements were added.
 */
package com.veltatro.basketballmix.xml;

import java.util.ArrayList;
import java.util.List;

public class Level {

	private int mLevelId;
	
	private XYBean mBallBean;
	private List<XYBean> mPipeList;
	private List<JumperBean> mJumperList;
	private List<BlockBean> mBlockList;
	private List<HintBean> mHintList;
	private List<TeleportBean> mTeleportList;
	private List<XYBean> mStarList;

	public Level(final int levelId) {
		this.mLevelId = levelId;
		// The ball stays null until a level element is handled, so a file without one leaves
		// getBallBean returning null.
		this.mBallBean = null;
		mPipeList = new ArrayList<XYBean>();
		mJumperList = new ArrayList<JumperBean>();
		mBlockList = new ArrayList<BlockBean>();
		mHintList = new ArrayList<HintBean>();
		mTeleportList = new ArrayList<TeleportBean>();
		mStarList = new ArrayList<XYBean>();
	}
	
	public void addBlock(final BlockBean block) {
		this.mBlockList.add(block);
	}
	
	public void addHint(final HintBean hint) {
		this.mHintList.add(hint);
	}
	
	public void addJumper(final JumperBean jumper) {
		this.mJumperList.add(jumper);
	}
	
	public void addPipe(final XYBean pipe) {
		this.mPipeList.add(pipe);
	}
	
	public void addStar(final XYBean star) {
		this.mStarList.add(star);
	}
	
	public void addTeleport(final TeleportBean teleport) {
		this.mTeleportList.add(teleport);
	}
	
	public XYBean getBallBean() {
		return mBallBean;
	}
	
	/**
	 * The getters hand out the live lists, so changes made through them alter this level.
	 */
	public List<BlockBean> getBlockList() {
		return mBlockList;
	}
	public List<HintBean> getHintList() {
		return mHintList;
	}
	
	public List<JumperBean> getJumperList() {
		return mJumperList;
	}

	public int getLevelId() {
		return mLevelId;
	}

	public List<XYBean> getPipeList() {
		return mPipeList;
	}
	
	public List<XYBean> getStarList() {
		return mStarList;
	}
	
	public List<TeleportBean> getTeleportList() {
		return mTeleportList;
	}
	
	/**
	 * Replaces any earlier ball, so with two level elements the later one wins.
	 */
	public void setBall(final XYBean ball) {
		this.mBallBean = ball;
	}

}
