/*
 * Holds one object of a scene: its transform (position, rotation about a centre, scaling), its
 * physics values (speed, weight, air resistance), an optional parent, its draw state and its
 * listeners. Each tick, dt adds the elapsed time to lifeTime and runs the behaviour list in order,
 * stopping early when a behaviour returns true. Behaviours read and replace the object's speed,
 * position, rotation and scaling arrays through the getters and setters, so their order in the
 * list decides which values later ones see. getModelMatrix turns the transform values, plus the
 * parent chain, into a matrix, and draw passes the object to its IDrawer. getNewInstance builds a
 * copy with fresh behaviour instances.
 */
package com.mivarix.oge.objects;

import android.opengl.Matrix;
import android.view.MotionEvent;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.resources.models.Model;
import com.mivarix.oge.utils.Parameters;

import java.util.ArrayList;
import java.util.List;

public class SceneObject {
	
	/**
	 * VISIBLE objects are updated and drawn, INVISIBLE ones are updated by dt but skipped by draw,
	 * and INACTIVE ones are skipped by both.
	 */
	public static enum ESceneObjectState{
		VISIBLE,
		INVISIBLE,
		INACTIVE
	}
	
	/**
	 * setZIndex calls this before it stores the new value, and calls it even when the old and new
	 * values are equal.
	 */
	public static interface SceneObjectZIndexChangeListener{
		public void onZIndexChange(SceneObject sender, int oldZIndex, int newZIndex);
	}
	
	public static interface IOnClickListener{
		public void onClick(MotionEvent event, SceneObject sender, OGEContext context, float[] intersectPoint, float[] direction);
	}
	
	public static interface IOnTouchListener{
		public void onTouch(MotionEvent event, SceneObject sender, OGEContext context, float[] touchPoint, float[] direction);
	}
	
	public static interface ITouchDetector{
		public boolean touched(OGEContext context, SceneObject item, MotionEvent event, float[] touchPoint, float[] direction);
	}
			
	private String id;
	
	private OGEContext scene; 
	
	private Model model;
	
	private ITouchDetector touchDetector;
	
	private IDrawer modelDrawer;
	
	private int zindex = 0;
	
	/**
	 * Milliseconds counted by dt while the state is not INACTIVE; LifeTime compares its limit
	 * against this value.
	 */
	private long lifeTime = 0;
	
	private SceneObjectZIndexChangeListener listener;
	
	private ESceneObjectState state = ESceneObjectState.VISIBLE;
	
	private SceneObject parent = null;
	
	/**
	 * setParent does not add to this list, so any parent–child link has to be kept in step by the
	 * caller.
	 */
	private final List<SceneObject> childs = new ArrayList<SceneObject>();
	
	/**
	 * Copied by cloneBasicParams but not used when getModelMatrix builds the model matrix.
	 */
	private float[] size = {1,1,1};
	
	private float[] speed = new float[3];
	
	private float airResistance = 0f;
	
	/**
	 * Always assign through setWeight, which keeps weightAbs equal to the magnitude of this value.
	 */
	private float weight = 1;
	
	private float weightAbs = 1;
	
	/**
	 * Stored by reference, and Move changes this array in place, so a caller who passed an array
	 * to setPosition sees it change.
	 */
	private float[] position = new float[3];
	
	/**
	 * Angles in degrees per axis, since they go to Matrix.rotateM; addRotation replaces this array
	 * rather than changing it.
	 */
	private float[] rotation = {0,0,0};
	
	private float[] rotationCenter = {0,0,0};
	
	private float[] scaling = {1,1,1};
	
	/**
	 * Uniform factor on all three scaling axes: scaling {2,1,1} with multiplier 0.5 scales by
	 * {1,0.5,0.5}.
	 */
	private float scaleMultiplier = 1f;
	
	private boolean touchable = false;
	
	private boolean clickable = false;
		
	private float fParam1;
	
	private float fParam2;
	
	private long lParam1;
	
	private long lParam2;
	
	private float[] fvParam1;
	
	private float[] fvParam2;	
		
	private Parameters params;
		
	/**
	 * Run in list order by dt, so a behaviour that changes speed should come before Move if its
	 * result is meant to apply in the same tick.
	 */
	private List<ASceneObjectBehaviour> behaviours = new ArrayList<ASceneObjectBehaviour>();
		
	/**
	 * cloneBasicParams passes this same list to copies, so every copy shares it.
	 */
	private List<AObjectConfigurator> configurators = new ArrayList<AObjectConfigurator>();
		
	private IOnClickListener onClickListener;
	
	private IOnTouchListener onTouchListener;
	
	public SceneObject(String id, OGEContext scene){
		setScene(scene);
		setId(id);
	}
	
	public SceneObject(String id, OGEContext scene, Parameters params){
		setScene(scene);
		setId(id);
		setParams(params);
	}
	
	public float getWeightAbs(){
		return weightAbs;
	}
		
	/**
	 * lifeTime grows before any behaviour runs, so a limit check in a behaviour already sees this
	 * tick's time; a true result skips only the behaviours after it.
	 */
	public void dt(long currentTime, int dtMS, float dtS){
		if (getState() != SceneObject.ESceneObjectState.INACTIVE){
			//Update lifetime
			lifeTime += dtMS;
			//Run behaviours
			for(ASceneObjectBehaviour b:getBehaviours())
				if (b.dt(this, currentTime, dtMS, dtS))
					break;
		}
	}
	
	/**
	 * The steps after the identity are post-multiplied, so a vertex is scaled first, then rotated
	 * about rotationCenter, then moved by position. For example, position (1,0,0), no rotation and
	 * scaling 2 map the vertex (1,0,0) to (3,0,0). A parent's matrix is then applied on the left,
	 * so the position is relative to the parent, and it is rebuilt recursively on each call.
	 */
	public float[] getModelMatrix(){
		float[] ModelMatrix = new float[16];
		Matrix.setIdentityM(ModelMatrix, 0);		
		Matrix.translateM(ModelMatrix, 0, position[0], position[1], position[2]);
		if (rotation[0]!=0 || rotation[1]!=0 || rotation[2]!=0){
			// Moving to the centre, rotating and moving back turns the object about rotationCenter
			// instead of its own origin.
			boolean translateToOrigin = rotationCenter[0]!=0||rotationCenter[1]!=0||rotationCenter[2]!=0;
			if (translateToOrigin)
				Matrix.translateM(ModelMatrix, 0, rotationCenter[0], rotationCenter[1], rotationCenter[2]);
			// Rotations are applied in X, Y, Z order; zero angles are skipped because they would
			// not change the matrix.
			if (rotation[0]!=0) Matrix.rotateM(ModelMatrix, 0, rotation[0], 1.0f, 0.0f, 0.0f);
		    if (rotation[1]!=0) Matrix.rotateM(ModelMatrix, 0, rotation[1], 0.0f, 1.0f, 0.0f);
		    if (rotation[2]!=0) Matrix.rotateM(ModelMatrix, 0, rotation[2], 0.0f, 0.0f, 1.0f);
		    if (translateToOrigin)
		    	Matrix.translateM(ModelMatrix, 0, -rotationCenter[0], -rotationCenter[1], -rotationCenter[2]);
		}
		Matrix.scaleM(ModelMatrix, 0, scaling[0]*scaleMultiplier, scaling[1]*scaleMultiplier, scaling[2]*scaleMultiplier);
		if (parent!=null){
			float[] parentModel = parent.getModelMatrix();
			// The clone keeps the result array from overlapping an input, which Matrix.multiplyMM
			// does not allow.
			Matrix.multiplyMM(ModelMatrix, 0, parentModel, 0, ModelMatrix.clone(), 0);
		}
		return ModelMatrix;
	}
	
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public OGEContext getScene() {
		return scene;
	}

	public void setScene(OGEContext scene) {
		this.scene = scene;
	}

	public Model getModel() {
		return model;
	}

	public void setModel(Model modelData) {
		this.model = modelData;
	}

	public ITouchDetector getTouchDetector() {
		return touchDetector;
	}

	public void setTouchDetector(ITouchDetector touchDetector) {
		this.touchDetector = touchDetector;
	}

	public IDrawer getModelDrawer() {
		return modelDrawer;
	}

	public void setModelDrawer(IDrawer modelDrawer) {
		this.modelDrawer = modelDrawer;
	}
	
	/**
	 * A drawer must be set before a VISIBLE object is drawn, since getModelDrawer() is used
	 * without a null check.
	 */
	public void draw(){
		if (getState() == ESceneObjectState.VISIBLE){
			getModelDrawer().draw(this);
		}
	}

	public float[] getPosition() {
		return position;
	}

	public void setPosition(float[] position) {
		this.position = position;
	}
	
	public void setPosition(float x, float y, float z) {
		setPosition(new float[]{x,y,z});
	}
	
	/**
	 * Changes the current array in place; p needs at least three elements.
	 */
	public void movePosition(float[] p){
		position[0]+=p[0];
		position[1]+=p[1];
		position[2]+=p[2];
	}

	public float[] getSpeed() {
		return speed;
	}

	/**
	 * The shown behaviours store a new array each tick, so an array taken from getSpeed earlier
	 * holds older values after they run.
	 */
	public void setSpeed(float[] speed) {
		this.speed = speed;
	}
	
	public float getAirResistance() {
		return airResistance;
	}

	public void setAirResistance(float airResistance) {
		this.airResistance = airResistance;
	}
	
	public List<ASceneObjectBehaviour> getBehaviours(){
		return this.behaviours;
	}

	public IOnClickListener getOnClickListener() {
		return onClickListener;
	}

	public void setOnClickListener(IOnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public IOnTouchListener getOnTouchListener() {
		return onTouchListener;
	}

	public void setOnTouchListener(IOnTouchListener onTouchListener) {
		this.onTouchListener = onTouchListener;
	}

	public int getZIndex() {
		return zindex;
	}

	/**
	 * The listener reads the old value through getZIndex because the field is written only after
	 * the call.
	 */
	public void setZIndex(int zindex) {
		if (getZIndexListener()!=null)
			getZIndexListener().onZIndexChange(this, getZIndex(), zindex);
		this.zindex = zindex;
	}

	public SceneObjectZIndexChangeListener getZIndexListener() {
		return listener;
	}

	public void setZIndexListener(SceneObjectZIndexChangeListener listener) {
		this.listener = listener;
	}

	public float getfParam1() {
		return fParam1;
	}

	public void setfParam1(float fParam1) {
		this.fParam1 = fParam1;
	}

	public float getfParam2() {
		return fParam2;
	}

	public void setfParam2(float fParam2) {
		this.fParam2 = fParam2;
	}

	public long getlParam1() {
		return lParam1;
	}

	public void setlParam1(long lParam1) {
		this.lParam1 = lParam1;
	}

	public long getlParam2() {
		return lParam2;
	}

	public void setlParam2(long lParam2) {
		this.lParam2 = lParam2;
	}

	public Parameters getParams() {
		return params;
	}

	public void setParams(Parameters params) {
		this.params = params;
	}

	public float[] getFvParam1() {
		return fvParam1;
	}

	public void setFvParam1(float[] fvParam1) {
		this.fvParam1 = fvParam1;
	}

	public float[] getFvParam2() {
		return fvParam2;
	}

	public void setFvParam2(float[] fvParam2) {
		this.fvParam2 = fvParam2;
	}
	
	public float[] getSize() {
		return size;
	}

	public void setSize(float[] size) {
		this.size = size;
	}

	public SceneObject getParent() {
		return parent;
	}

	public void setParent(SceneObject parent) {
		this.parent = parent;
	}
	
	public List<SceneObject> getChilds() {
		return childs;
	}
	
	/**
	 * Arrays are cloned, but the configurator list is shared, and behaviours are added to whatever
	 * list newObject already has. setZIndex fires newObject's own z-index listener if one is set.
	 * The id, model, drawer, state, parent, children, rotationCenter, flags, listeners, params and
	 * lifeTime are not copied here.
	 */
	public void cloneBasicParams(SceneObject newObject){
		newObject.setZIndex(getZIndex());
		newObject.setAirResistance(getAirResistance());
		newObject.setPosition(getPosition().clone());
		newObject.setSpeed(getSpeed().clone());
		newObject.setSize(getSize().clone());
		newObject.setRotation(rotation.clone());
		newObject.setScaleMultiplier(getScaleMultiplier());
		newObject.setScaling(getScaling().clone());
		newObject.setConfigurators(getConfigurators());
	
		newObject.setWeight(getWeight());
		//Each clone gets its own behaviour instances, not the same ones
		for(ASceneObjectBehaviour b:getBehaviours())
			newObject.getBehaviours().add(b.getNewInstance());
	}
	
	/**
	 * The model and drawer are shared by reference; the copy is built without params.
	 */
	public SceneObject getNewInstance(String newId){
		SceneObject newObject = new SceneObject(newId, getScene());
		newObject.setModel(getModel());
		newObject.setModelDrawer(getModelDrawer());
		cloneBasicParams(newObject);
		return newObject;
	}

	public ESceneObjectState getState() {
		return state;
	}

	public void setState(ESceneObjectState state) {
		this.state = state;
	}
	
	public float[] getRotation() {
		return rotation;
	}

	/**
	 * Adds per axis into a new array, for example {10,0,0} plus {5,0,0} gives {15,0,0}, so arrays
	 * taken earlier from getRotation keep the old angles.
	 */
	public void addRotation(float[] rotation) {
		this.rotation = new float[]{this.rotation[0]+rotation[0],this.rotation[1]+rotation[1],this.rotation[2]+rotation[2]};
	}

	public void setRotation(float[] rotation) {
		this.rotation = rotation;
	}
	
	public float[] getScaling() {
		return scaling;
	}

	public void setScaling(float[] scaling) {
		this.scaling = scaling;
	}

	public float getScaleMultiplier() {
		return scaleMultiplier;
	}

	public void setScaleMultiplier(float scaleMultiplier) {
		this.scaleMultiplier = scaleMultiplier;
	}
	
	public List<AObjectConfigurator> getConfigurators() {
		return configurators;
	}

	public void setConfigurators(List<AObjectConfigurator> configurators) {
		this.configurators = configurators;
	}

	public float[] getRotationCenter() {
		return rotationCenter;
	}

	public void setRotationCenter(float[] rotationCenter) {
		this.rotationCenter = rotationCenter;
	}
	
	public long getLifeTime() {
		return lifeTime;
	}

	public void setLifeTime(long lifeTime) {
		this.lifeTime = lifeTime;
	}

	public float getWeight() {
		return weight;
	}

	/**
	 * For example, weight -2 stores weightAbs 2; AirResistance and Wind divide by weightAbs, while
	 * Gravity looks only at the sign of weight.
	 */
	public void setWeight(float weight){
		this.weight = weight;
		this.weightAbs = Math.abs(weight);
	}

	public boolean isTouchable() {
		return touchable;
	}

	public void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}

	public boolean isClickable() {
		return clickable;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	
}
