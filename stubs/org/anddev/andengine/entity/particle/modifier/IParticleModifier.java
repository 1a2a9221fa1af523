// Stand-in for AndEngine's IParticleModifier.
package org.anddev.andengine.entity.particle.modifier;

public interface IParticleModifier {
}
