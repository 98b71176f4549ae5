/*
 * Holds the state the scene engine shares: the eyes, the projection and view matrices, scene
 * objects, world, lights, a seeded Random, the behaviour lists and the screen size. Each frame, dt
 * reseeds the random source from the time, dispatches any pending touch to touchable objects, then
 * runs scene behaviours, random objects and objects in that order; draw then takes the view matrix
 * from the current eye and draws the objects. onTouch computes a pick ray at once and notifies the
 * touch behaviours, but it only stores the event for objects, which get it on the next dt.
 * onSurfaceChanged picks the portrait or landscape eye to match the surface shape.
 */
package com.mivarix.oge;

import android.content.Context;
import android.opengl.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;

import com.mivarix.oge.context.AOnOffsetChangedBehaviour;
import com.mivarix.oge.context.AOnTouchBehaviour;
import com.mivarix.oge.context.ASceneBehaviour;
import com.mivarix.oge.context.Eye;
import com.mivarix.oge.context.World;
import com.mivarix.oge.lights.Lights;
import com.mivarix.oge.objects.SceneObject;
import com.mivarix.oge.objects.SceneObjects;
import com.mivarix.oge.randomobjects.RandomObjectsManager;
import com.mivarix.oge.resources.Resources;
import com.mivarix.oge.utils.SizeConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OGEContext {

	public static enum EScreenOrientation {
		PORTRAIT, LANDSCAPE
	};
	
	private final Resources resources;
	private RandomObjectsManager randomObjects;
	
	/**
	 * Opaque black RGBA until ContextReader sets the configured colour.
	 */
	private float[] bgColor = new float[] {
			0, 0, 0, 1
	};
	/**
	 * The active camera. onSurfaceChanged swaps in portraitEye or landscapeEye, and these may be
	 * the same object as this one when the configuration defines no separate eye.
	 */
	private Eye eye = new Eye();
	private Eye portraitEye = new Eye();
	private Eye landscapeEye = new Eye();
	/**
	 * Null until setProjectionMatrix is called; while it or viewMatrix is null, touch rays are not
	 * built and objects get no touch events.
	 */
	private float[] projectionMatrix;
	private float[] viewMatrix;
	private SceneObjects objects = new SceneObjects();
	private World world = new World();
	private Lights lights = new Lights();
	private Random random = new Random();
	private final Bundle params = new Bundle();
	private List<AOnOffsetChangedBehaviour> onOffsetChangedBehaviours = new ArrayList<AOnOffsetChangedBehaviour>();
	private final List<AOnTouchBehaviour> onTouchBehaviours = new ArrayList<AOnTouchBehaviour>();
	private final List<ASceneBehaviour> sceneBehaviours = new ArrayList<ASceneBehaviour>();
	private Context context;
	private int screenWidth;
	private int screenHeight;
	private EScreenOrientation screenOrientation = EScreenOrientation.PORTRAIT;
	private SizeConverter sizeConverter;
	
	/**
	 * The pending event handed from onTouch to the next dt, which clears it; if several touches
	 * arrive between two frames, only the last one reaches the objects.
	 */
	private MotionEvent lastMotionEvent;
	/**
	 * The ray from the latest onTouch (eye position plus direction), reused by doOnTouch for the
	 * object touch detectors.
	 */
	protected float[] touchDirection;
	protected float[] touchEyePosition;
	
	public OGEContext(final Context context) {
		setContext(context);
		randomObjects = new RandomObjectsManager(this);
		resources = new Resources(context, this);
		sizeConverter = new SizeConverter(context);
	}

	/**
	 * Landscape only when width is strictly greater than height, so a square surface counts as
	 * portrait; 1920x1080 selects landscapeEye. setEye also refreshes the view matrix.
	 */
	public void onSurfaceChanged(final int width, final int height) {
		setScreenOrientation(width > height ? EScreenOrientation.LANDSCAPE : EScreenOrientation.PORTRAIT);
		setScreenWidth(width);
		setScreenHeight(height);
		setEye(getScreenOrientation() == EScreenOrientation.PORTRAIT ? getPortraitEye() : getLandscapeEye());
	}

	public void dt(final long tMS, final int dtMS, final float dtS) {
		// The seed repeats every 10 seconds: tMS 12345 and 22345 both seed 2345, so random draws
		// depend only on tMS modulo 10000.
		getRandom().setSeed(tMS % 10000L);
		
		// Touches are handled before behaviours and objects update, using the ray stored by the
		// last onTouch.
		doOnTouch();
		
		for(ASceneBehaviour sceneBeh : getSceneBehaviours()) {
			sceneBeh.dt(this, tMS, dtMS, dtS);
		}
		getRandomObjects().dt(dtMS, dtS);
		getObjects().dt(tMS, dtMS, dtS);
	}
	
	public void draw() {
		// Re-read each frame so the view matrix matches the current eye after dt has run.
		setViewMatrix(getEye().getViewMatrix());
		getObjects().draw();
	}
	
	public void onTouch(final MotionEvent event) {
		// Stored even when the matrices are missing; doOnTouch checks the same condition before it
		// uses the event.
		lastMotionEvent = event;
		if(getProjectionMatrix() != null
				&& getViewMatrix() != null) {
			final Eye eye = getEye();
			
			// The product projection times view is inverted so that device coordinates can be
			// mapped back to world space.
			final float[] projViewMatrix = new float[16];
			Matrix.multiplyMM(projViewMatrix, 0, 
					getProjectionMatrix(), 0,
					getViewMatrix(), 0);

			final float[] ivPMatrix = new float[16];
			Matrix.invertM(ivPMatrix, 0, 
					projViewMatrix, 0);

			// screen coordinates to normalized device coordinates
			final float x = event.getRawX() / getScreenWidth();
			final float y = event.getRawY() / getScreenHeight();
			// On a 1080x1920 screen, a touch at raw (540, 480) gives x 0.5 and y 0.25, so nx is 0
			// and ny is 0.5; y is flipped because screen y grows downward. Raw coordinates are
			// screen-relative, not view-relative.
			final float nx = 2.0f * x - 1.0f;
			final float ny = -2.0f * y + 1.0f;
			// z of -1 is the near plane in device coordinates, and w of 1 marks a point.
			final float[] invPoint = new float[] { nx, ny, -1.0f, 1.0f };
			final float[] invertedPoint = new float[4];
			Matrix.multiplyMV(invertedPoint, 0, ivPMatrix, 0, invPoint, 0);
			
			final float[] position = eye.getPositionCurrent();
			final float[] lookVec = new float[3];
			// Dividing by w completes the unprojection. The x and y of the ray are the offset from
			// the eye, while z is fixed at minus the eye's near distance instead of being taken
			// from the unprojected point.
			lookVec[0] = invertedPoint[0] / invertedPoint[3] - position[0];
			lookVec[1] = invertedPoint[1] / invertedPoint[3] - position[1];
			lookVec[2] = -eye.getNear();
			
			touchEyePosition = position;
			touchDirection = lookVec;
			
			for(AOnTouchBehaviour behobj: getOnTouchBehaviours()) {
				behobj.onTouch(event, this, position, lookVec);
			}
		}
	}
	
	/**
	 * Takes the pending event and clears it, so each event reaches the objects at most once; each
	 * touchable object whose detector reports a hit has its listener called with the stored ray.
	 */
	protected void doOnTouch() {
		final MotionEvent event = lastMotionEvent;
		lastMotionEvent = null;
		
		if(event != null
				&& getProjectionMatrix() != null
				&& getViewMatrix() != null) {
			for(final SceneObject obj: getObjects().getTouchableObjects()) {
				if(obj.getTouchDetector().touched(this, obj, event, touchEyePosition, touchDirection)) {
					obj.getOnTouchListener().onTouch(event, obj, this, touchEyePosition, touchDirection);
				}
			}
		}
	}
	
	public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		for(AOnOffsetChangedBehaviour onOffsetChangedBehaviour : getOnOffsetChangedBehaviours()) {
			onOffsetChangedBehaviour.onOffsetsChanged(this, 
					xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
		}
	}

	public Resources getResources() {
		return resources;
	}

	public RandomObjectsManager getRandomObjects() {
		return randomObjects;
	}

	public float[] getBgColor() {
		return bgColor;
	}

	public void setBgColor(float[] bgColor) {
		this.bgColor = bgColor;
	}

	public Eye getEye() {
		return eye;
	}

	/**
	 * Keeps viewMatrix in step with the new eye, so touches that come before the next draw use it.
	 */
	public void setEye(Eye eye) {
		this.eye = eye;
		setViewMatrix(eye.getViewMatrix());
	}

	public float[] getProjectionMatrix() {
		return projectionMatrix;
	}

	public void setProjectionMatrix(float[] projectionMatrix) {
		this.projectionMatrix = projectionMatrix;
	}

	public float[] getViewMatrix() {
		return viewMatrix;
	}

	public void setViewMatrix(float[] viewMatrix) {
		this.viewMatrix = viewMatrix;
	}

	public SceneObjects getObjects() {
		return objects;
	}

	public void setObjects(SceneObjects objects) {
		this.objects = objects;
	}

	public World getWorld() {
		return world;
	}

	public void setWorld(World world) {
		this.world = world;
	}

	public Lights getLights() {
		return lights;
	}

	public void setLights(Lights lights) {
		this.lights = lights;
	}

	public Random getRandom() {
		return random;
	}

	public void setRandom(Random random) {
		this.random = random;
	}

	public List<AOnOffsetChangedBehaviour> getOnOffsetChangedBehaviours() {
		return onOffsetChangedBehaviours;
	}

	public List<AOnTouchBehaviour> getOnTouchBehaviours() {
		return onTouchBehaviours;
	}
	
	public List<ASceneBehaviour> getSceneBehaviours() {
		return sceneBehaviours;
	}
	
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Eye getPortraitEye() {
		return portraitEye;
	}

	public void setPortraitEye(Eye portraitEye) {
		this.portraitEye = portraitEye;
	}

	public Eye getLandscapeEye() {
		return landscapeEye;
	}

	public void setLandscapeEye(Eye landscapeEye) {
		this.landscapeEye = landscapeEye;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public void setOnOffsetChangedBehaviours(
			List<AOnOffsetChangedBehaviour> onOffsetChangedBehaviours) {
		this.onOffsetChangedBehaviours = onOffsetChangedBehaviours;
	}

	public SizeConverter getSizeConverter() {
		return sizeConverter;
	}
	
	public EScreenOrientation getScreenOrientation() {
		return screenOrientation;
	}
	
	public void setScreenOrientation(EScreenOrientation screenOrientation) {
		this.screenOrientation = screenOrientation;
	}

	public void setSizeConverter(SizeConverter sizeConverter) {
		this.sizeConverter = sizeConverter;
	}

	public void setRandomObjects(RandomObjectsManager randomObjects) {
		this.randomObjects = randomObjects;
	}

	/**
	 * Shared free-form values. The Bundle instance is fixed, but its contents can be changed by
	 * any holder.
	 */
	public Bundle getParams() {
		return params;
	}
	
}
