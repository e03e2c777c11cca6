/* Stand-in for the AndEngine 2D engine (GLES1): it draws nothing. See README.md. */
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;

/** Holds entities in drawing order; its touch areas join those of its scene. */
public class Layer {
	private final ArrayList<Entity> mEntities = new ArrayList<Entity>();
	private final List<Scene.ITouchArea> mTouchAreas;

	public Layer(final List<Scene.ITouchArea> pSceneTouchAreas) {
		this.mTouchAreas = pSceneTouchAreas;
	}

	public void addEntity(final Entity pEntity) {
		this.mEntities.add(pEntity);
	}

	public boolean removeEntity(final Entity pEntity) {
		return this.mEntities.remove(pEntity);
	}

	public void registerTouchArea(final Scene.ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}
}
