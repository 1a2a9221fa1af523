// Stand-in for AndEngine's RepeatingSpriteBackground, used only as a type.
package org.anddev.andengine.entity.scene.background;

public class RepeatingSpriteBackground {
}
