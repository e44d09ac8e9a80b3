// Stand-in for AndEngine's entity: position, visibility, colour, scale, tree and update handlers; nothing is drawn.
package org.anddev.andengine.entity;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class Entity {
	protected float mX, mY, mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1, mScaleX = 1, mScaleY = 1;
	private boolean mVisible = true;
	private int mZIndex;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Entity(float x, float y) { mX = x; mY = y; }
	public float getX() { return mX; }
	public float getY() { return mY; }
	public void setPosition(float x, float y) { mX = x; mY = y; }
	public boolean isVisible() { return mVisible; }
	public void setVisible(boolean visible) { mVisible = visible; }
	public void setColor(float r, float g, float b) { mRed = r; mGreen = g; mBlue = b; }
	public void setColor(float r, float g, float b, float a) { setColor(r, g, b); mAlpha = a; }
	public void setScale(float s) { mScaleX = mScaleY = s; }
	public void setZIndex(int z) { mZIndex = z; }
	public Entity getParent() { return mParent; }

	public void attachChild(Entity child) { attachChild(mChildren.size(), child); }
	public void attachChild(int index, Entity child) {
		child.detachSelf();
		child.mParent = this;
		mChildren.add(Math.min(index, mChildren.size()), child);
	}
	public boolean detachChild(Entity child) {
		if (!mChildren.remove(child)) return false;
		child.mParent = null;
		return true;
	}
	public void detachSelf() { if (mParent != null) mParent.detachChild(this); }
	public void detachChildren() {
		for (Entity e : mChildren) e.mParent = null;
		mChildren.clear();
	}
	public int getChildIndex(Entity child) { return mChildren.indexOf(child); }

	public void registerUpdateHandler(IUpdateHandler handler) { mUpdateHandlers.add(handler); }
	public void clearUpdateHandlers() { mUpdateHandlers.clear(); }

	/**
	 * Update handlers and children run outside onManagedUpdate here, so a subclass override cannot
	 * skip them. In AndEngine, onManagedUpdate itself runs the handlers and children, and an
	 * override must call super for them to run.
	 */
	public void onUpdate(float secondsElapsed) {
		for (IUpdateHandler h : new ArrayList<IUpdateHandler>(mUpdateHandlers)) h.onUpdate(secondsElapsed);
		onManagedUpdate(secondsElapsed);
		for (Entity e : new ArrayList<Entity>(mChildren)) e.onUpdate(secondsElapsed);
	}
	protected void onManagedUpdate(float secondsElapsed) { }
}
