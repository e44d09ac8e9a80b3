// Stand-in for AndEngine's scene background: a colour.
package org.anddev.andengine.entity.scene.background;

public interface IBackground {
	void setColor(float red, float green, float blue);
}
