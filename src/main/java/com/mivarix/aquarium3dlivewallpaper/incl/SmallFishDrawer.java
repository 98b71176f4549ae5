/*
 * FishDrawer variant whose constructor shortens the animated length and moves the wave start.
 */
package com.mivarix.aquarium3dlivewallpaper.incl;

public class SmallFishDrawer extends FishDrawer
{
	public SmallFishDrawer()
	{
		// smaller
		setuLength(.5f);
		setuWavesCount(3f);
		setuXFrom(.25f);
		setuWaveSize(.15f);
	}
	
}
