// Stand-in for AndEngine's ScaleModifier: scales an entity over its duration.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

public class ScaleModifier extends DurationEntityModifier {

	public ScaleModifier(float pDuration, float pFromScaleX, float pToScaleX, float pFromScaleY, float pToScaleY) {
		super(pDuration, pFromScaleX, pToScaleX, pFromScaleY, pToScaleY);
	}

	@Override
	protected void onSetValues(Entity pEntity, float pScaleX, float pScaleY) {
		pEntity.setScale(pScaleX, pScaleY);
	}
}
