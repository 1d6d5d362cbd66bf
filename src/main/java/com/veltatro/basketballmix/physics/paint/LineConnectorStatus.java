/*
 * Pairs a line connector with an active flag as a snapshot for LineContainer's stack. It is built
 * only through create, and neither field can be changed afterwards.
 */
package com.veltatro.basketballmix.physics.paint;

public class LineConnectorStatus {
	private LineConnector mLineConnector;
	private boolean mActive;

	public static LineConnectorStatus create(LineConnector lineConnector, boolean active) {
		return new LineConnectorStatus(lineConnector, active);
	}

	private LineConnectorStatus(LineConnector lineConnector, boolean active) {
		mLineConnector = lineConnector;
		mActive = active;
	}

	public LineConnector getLineConnector() {
		return mLineConnector;
	}

	public boolean isActive() {
		return mActive;
	}
}
