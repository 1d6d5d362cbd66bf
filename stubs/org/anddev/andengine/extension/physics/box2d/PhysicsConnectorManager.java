// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.extension.physics.box2d;

import java.util.ArrayList;

/** The connectors registered with a PhysicsWorld. */
public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
	private static final long serialVersionUID = 1L;
}
