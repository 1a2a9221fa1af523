// Stand-in for AndEngine's IParticleInitializer.
package org.anddev.andengine.entity.particle.initializer;

public interface IParticleInitializer {
}
