// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.entity.scene.menu.item;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;

public interface IMenuItem extends IShape, Scene.ITouchArea {
	int getID();

	void onSelected();

	void onUnselected();
}
