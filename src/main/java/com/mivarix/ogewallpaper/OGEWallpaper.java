package com.mivarix.ogewallpaper;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * A live wallpaper drawn by an OGE renderer. Each engine puts a GLSurfaceView (GLES 2) on its
 * surface; touches and desktop offsets are handed to the renderer's OGEContext on the GL thread.
 */
public abstract class OGEWallpaper extends WallpaperService {

	public abstract WallpaperRenderer getNewRenderer(OGEWallpaper lwp);

	/**
	 * Called by the engine each time the wallpaper is shown or hidden.
	 */
	public void onVisibilityChanged(final boolean visible) {
	}

	@Override
	public Engine onCreateEngine() {
		return new OGEEngine();
	}

	public class OGEEngine extends Engine {

		private WallpaperGLSurfaceView glSurfaceView;
		private WallpaperRenderer renderer;

		@Override
		public void onCreate(final SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			glSurfaceView = new WallpaperGLSurfaceView();
			glSurfaceView.setEGLContextClientVersion(2);
			renderer = getNewRenderer(OGEWallpaper.this);
			glSurfaceView.setRenderer(renderer);
			setTouchEventsEnabled(true);
		}

		public WallpaperRenderer getRenderer() {
			return renderer;
		}

		@Override
		public void onVisibilityChanged(final boolean visible) {
			super.onVisibilityChanged(visible);
			if(visible) glSurfaceView.onResume();
			else glSurfaceView.onPause();
			OGEWallpaper.this.onVisibilityChanged(visible);
		}

		@Override
		public void onTouchEvent(final MotionEvent event) {
			// the system recycles the event after this call
			final MotionEvent copy = MotionEvent.obtain(event);
			glSurfaceView.queueEvent(new Runnable() {
				@Override
				public void run() {
					if(renderer.getOgeContext() != null) renderer.getOgeContext().onTouch(copy);
				}
			});
		}

		@Override
		public void onOffsetsChanged(final float xOffset, final float yOffset, final float xOffsetStep,
				final float yOffsetStep, final int xPixelOffset, final int yPixelOffset) {
			glSurfaceView.queueEvent(new Runnable() {
				@Override
				public void run() {
					if(renderer.getOgeContext() != null) renderer.getOgeContext().onOffsetsChanged(
							xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
				}
			});
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			glSurfaceView.onDetached();
		}

		/**
		 * A GLSurfaceView that draws on the engine's surface instead of a window's.
		 */
		private class WallpaperGLSurfaceView extends GLSurfaceView {

			WallpaperGLSurfaceView() {
				super(OGEWallpaper.this);
			}

			@Override
			public SurfaceHolder getHolder() {
				return getSurfaceHolder();
			}

			void onDetached() {
				super.onDetachedFromWindow();
			}
		}
	}
}
