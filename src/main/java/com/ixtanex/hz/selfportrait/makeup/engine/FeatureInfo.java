/*
 * Fields are package-visible so code in this package can read them directly. The setters only
 * record values; nothing is rendered until the feature is passed to ManageImgae.
 */
package com.ixtanex.hz.selfportrait.makeup.engine;

import java.util.ArrayList;

/**
 * One makeup feature for MakeupEngine.ManageImgae: its type, its intensity (0..100 from the
 * sliders; for deblemish the radius of the next area in bitmap pixels), the skin colour and the
 * deblemish areas.
 * Types: 1 deblemish, 2 whiten, 3 soften, 4 face trim, 5 enlarge eyes, 6 skin colour, 7 eye bag,
 * 8 eye circle, 9 eye shine.
 */
public class FeatureInfo
{
	// larger areas are refused: they would smear the skin instead of one blemish
	private static final int MAX_AREA_RADIUS = 100;

	final int type;
	public int intensity = 0;

	// skin colour as a Cb/Cr pair, or a foundation of the engine's table when foundationType >= 0
	int skinCb = 128;
	int skinCr = 128;
	int foundationType = 0;

	// deblemish areas in order: {cx, cy, radius}
	final ArrayList<int[]> areas = new ArrayList<int[]>();

	public FeatureInfo(int type)
	{
		this.type = type;
	}

	public void setIntensity(int intensity)
	{
		this.intensity = intensity;
	}

	public int GetIntensity()
	{
		return intensity;
	}

	public void setSkinColor(int cb, int cr)
	{
		skinCb = cb;
		skinCr = cr;
		// Setting -1 switches from a foundation of the table to this Cb/Cr pair.
		foundationType = -1;
	}

	public void SetSkinFoundationType(int type)
	{
		foundationType = type;
	}

	/**
	 * Adds a deblemish area around (cx, cy) with the current intensity as radius; false when the
	 * radius is out of range.
	 */
	public boolean setArea(int cx, int cy)
	{
		// Accepts radii 1 to 100: intensity 30 at (120, 80) adds {120, 80, 30}, while 0 or 101
		// adds nothing.
		if (intensity < 1 || intensity > MAX_AREA_RADIUS)
			return false;
		areas.add(new int[] { cx, cy, intensity });
		return true;
	}

	public int GetDeblemishNum()
	{
		return areas.size();
	}

	public void RemoveLastblemishArea()
	{
		// Does nothing when there are no areas, so calls past the first area have no effect.
		if (!areas.isEmpty())
			areas.remove(areas.size() - 1);
	}
}
