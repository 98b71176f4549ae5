/*
 * Builds GL programs from raw shader resources and checks for GL errors. Each failure becomes an
 * exception that carries GL's log, so a bad shader stops startup instead of drawing nothing. Every
 * call needs a current GL context, so these helpers belong on the GL thread.
 */
package com.mivarix.oge.utils;

import android.content.Context;
import android.opengl.GLES20;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class GLESUtils {

	/**
	 * Compiles the two raw shader resources and links them. Attribute i is bound to location i,
	 * so drawers keep their attribute indices in the order of the names given.
	 */
	public static int makeProgram(final Context context, final int vertexRawId,
			final int fragmentRawId, final String[] attributes) {
		final int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, readRaw(context, vertexRawId));
		final int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, readRaw(context, fragmentRawId));
		final int program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, vertexShader);
		GLES20.glAttachShader(program, fragmentShader);
		// Binding has to come before glLinkProgram, because locations take effect at link time;
		// {"a_position", "a_textureCoord"} gives locations 0 and 1.
		for(int i = 0; i < attributes.length; i++) {
			GLES20.glBindAttribLocation(program, i, attributes[i]);
		}
		GLES20.glLinkProgram(program);
		final int[] status = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
		if(status[0] != GLES20.GL_TRUE) {
			throw new IllegalStateException("Program not linked: " + GLES20.glGetProgramInfoLog(program));
		}
		return program;
	}

	private static int loadShader(final int type, final String source) {
		final int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		final int[] status = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
		if(status[0] != GLES20.GL_TRUE) {
			throw new IllegalStateException("Shader not compiled: " + GLES20.glGetShaderInfoLog(shader));
		}
		return shader;
	}

	private static String readRaw(final Context context, final int rawId) {
		try (InputStream in = context.getResources().openRawResource(rawId);
				Scanner scanner = new Scanner(in, "UTF-8")) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// file as one token.
			return scanner.useDelimiter("\\A").next();
		} catch (IOException e) {
			throw new IllegalArgumentException("Raw resource: " + rawId + " can't be read");
		}
	}

	public static void checkGlError(final String op) {
		// glGetError returns one recorded error flag and clears it, so an error from an earlier GL
		// call may be reported under this op's name.
		final int error = GLES20.glGetError();
		if(error != GLES20.GL_NO_ERROR) {
			throw new RuntimeException(op + ": glError " + error);
		}
	}
}
