package com.mivarix.ogewallpaper;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.mivarix.oge.OGEContext;
import com.mivarix.oge.context.Eye;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Drives one OGEContext from the GL thread: a new context on each new surface, the projection
 * from the current eye on each size change, and per frame the time step, update, clear and draw.
 */
public abstract class WallpaperRenderer implements GLSurfaceView.Renderer {

	private final Context context;
	private OGEContext ogeContext;
	private long lastFrameTime;

	/**
	 * lwp is the wallpaper service whose engine runs this renderer.
	 */
	public WallpaperRenderer(final Context context, final OGEWallpaper lwp) {
		this.context = context;
	}

	/**
	 * Fills a new OGEContext: reads its configuration.
	 */
	public abstract void initialize(OGEContext oc);

	/**
	 * Called on every frame after the time step.
	 */
	public abstract void update();

	@Override
	public void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
		ogeContext = new OGEContext(context);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		initialize(ogeContext);
		lastFrameTime = System.currentTimeMillis();
	}

	/**
	 * The frustum spans -1..1 vertically and the aspect ratio horizontally at the eye's near plane.
	 */
	@Override
	public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
		GLES20.glViewport(0, 0, width, height);
		ogeContext.onSurfaceChanged(width, height);
		final Eye eye = ogeContext.getEye();
		final float ratio = (float) width / height;
		final float[] projectionMatrix = new float[16];
		Matrix.frustumM(projectionMatrix, 0, -ratio, ratio, -1, 1, eye.getNear(), eye.getFar());
		ogeContext.setProjectionMatrix(projectionMatrix);
	}

	@Override
	public void onDrawFrame(final GL10 gl) {
		final long now = System.currentTimeMillis();
		final int dtMS = (int) (now - lastFrameTime);
		lastFrameTime = now;
		ogeContext.dt(now, dtMS, dtMS / 1000f);
		update();
		final float[] bgColor = ogeContext.getBgColor();
		GLES20.glClearColor(bgColor[0], bgColor[1], bgColor[2], bgColor[3]);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		ogeContext.draw();
	}

	public Context getContext() {
		return context;
	}

	public OGEContext getOgeContext() {
		return ogeContext;
	}
}
