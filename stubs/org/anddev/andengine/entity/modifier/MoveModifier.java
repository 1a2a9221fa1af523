// Stand-in for AndEngine's MoveModifier: moves an entity over its duration.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

public class MoveModifier extends DurationEntityModifier {

	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
		super(pDuration, pFromX, pToX, pFromY, pToY);
	}

	@Override
	protected void onSetValues(Entity pEntity, float pX, float pY) {
		pEntity.setPosition(pX, pY);
	}
}
