/*
 * Holds the scene's lights as float arrays. The defaults are white ambient light and black
 * directional and point lights. Each setter stores the caller's arrays, not copies.
 */
package com.mivarix.oge.lights;

/**
 * The scene's lights: an ambient colour, one directional light and one point light.
 */
public class Lights {

	/**
	 * Colours are RGBA, four values each; the direction and position have three.
	 */
	private float[] ambientColor = {1, 1, 1, 1};
	private float[] directionalLightDirection = {0, 0, -1};
	private float[] directionalLightColor = {0, 0, 0, 1};
	private float[] pointLightPosition = {0, 0, 0};
	private float[] pointLightColor = {0, 0, 0, 1};

	public void setAmbientColor(final float[] ambientColor) {
		this.ambientColor = ambientColor;
	}

	public void setDirectionalLight(final float[] direction, final float[] color) {
		this.directionalLightDirection = direction;
		this.directionalLightColor = color;
	}

	public void setPointLight(final float[] position, final float[] color) {
		this.pointLightPosition = position;
		this.pointLightColor = color;
	}
}
