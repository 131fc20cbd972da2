/*
 * An immutable pair of level and face flag; both fields are package-visible for code in this
 * package.
 */
package com.ixtanex.hz.selfportrait.makeup.engine;

/**
 * One-key beautify style for MakeupEngine.ManageImgae: effect 1..5 is the level, hasFace tells
 * whether the face data came from a detected face.
 */
public class StyleInfo
{
	final int effectId;
	final boolean hasFace;

	public StyleInfo(int effectId, boolean hasFace)
	{
		this.effectId = effectId;
		this.hasFace = hasFace;
	}
}
