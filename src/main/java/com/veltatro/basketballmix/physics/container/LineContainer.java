/*
 * Holds a shared undo-style stack of line connector snapshots and keeps each connector's instance
 * count equal to the number of its snapshots pushed and not yet popped. push raises the count
 * before storing, and pop lowers it after removing. remove and clear take snapshots off without
 * touching any count, and getAll returns the live stack.
 */
package com.veltatro.basketballmix.physics.container;

import com.veltatro.basketballmix.physics.paint.LineConnector;
import com.veltatro.basketballmix.physics.paint.LineConnectorStatus;

import java.util.List;
import java.util.Stack;

public class LineContainer {
	private static Stack<LineConnectorStatus> mLineConnectorsStatus = new Stack<LineConnectorStatus>();

	public static void push(LineConnectorStatus lineConnectorStatus) {
		LineConnector lineConnector = lineConnectorStatus.getLineConnector();
		lineConnector.increaseInstanceCount();
		mLineConnectorsStatus.push(lineConnectorStatus);
	}

	/**
	 * Throws EmptyStackException on an empty stack, so check isEmpty first.
	 */
	public static LineConnectorStatus pop() {
		LineConnectorStatus lineConnectorStatus = mLineConnectorsStatus.pop();
		LineConnector lineConnector = lineConnectorStatus.getLineConnector();
		lineConnector.decreaseInstanceCount();

		return lineConnectorStatus;
	}

	public static LineConnectorStatus peek() {
		return mLineConnectorsStatus.peek();
	}

	public static boolean isEmpty() {
		return mLineConnectorsStatus.empty();
	}

	public static boolean remove(LineConnectorStatus lineConnectorStatus) {
		return mLineConnectorsStatus.remove(lineConnectorStatus);
	}

	public static void clear() {
		mLineConnectorsStatus.clear();
	}

	public static List<LineConnectorStatus> getAll() {
		return mLineConnectorsStatus;
	}
}
