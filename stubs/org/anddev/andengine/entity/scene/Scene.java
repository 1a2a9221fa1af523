// Stand-in for AndEngine's Scene: root entity that hands touches to its areas and listeners.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

	public interface ITouchArea {
		boolean contains(float pX, float pY);

		float[] convertSceneToLocalCoordinates(float pX, float pY);

		boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}

	public interface IOnAreaTouchListener {
		boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private IOnAreaTouchListener mOnAreaTouchListener;

	public void registerTouchArea(ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(ITouchArea pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	public ArrayList<ITouchArea> getTouchAreas() {
		return mTouchAreas;
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener pListener) {
		mOnSceneTouchListener = pListener;
	}

	public IOnSceneTouchListener getOnSceneTouchListener() {
		return mOnSceneTouchListener;
	}

	public void setOnAreaTouchListener(IOnAreaTouchListener pListener) {
		mOnAreaTouchListener = pListener;
	}

	public IOnAreaTouchListener getOnAreaTouchListener() {
		return mOnAreaTouchListener;
	}

	/**
	 * Unlike AndEngine's Scene, this handles no child scene or touch-area binding. Areas are tried
	 * in registration order on a copy of the list, so handlers may register or unregister areas.
	 */
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
		for (ITouchArea area : new ArrayList<ITouchArea>(mTouchAreas)) {
			if (area.contains(x, y)) {
				float[] p = area.convertSceneToLocalCoordinates(x, y);
				if (area.onAreaTouched(pSceneTouchEvent, p[0], p[1])
						|| mOnAreaTouchListener != null && mOnAreaTouchListener.onAreaTouched(pSceneTouchEvent, area, p[0], p[1])) {
					return true;
				}
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}
}
