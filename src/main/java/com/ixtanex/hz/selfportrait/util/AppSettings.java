/*
 * Lazily built singleton; getInstance is synchronized, so concurrent first calls still create just
 * one instance.
 */
package com.ixtanex.hz.selfportrait.util;

/**
 * Editor-wide settings, one instance per process.
 */
public class AppSettings
{
	private static AppSettings instance = null;

	public static synchronized AppSettings getInstance()
	{
		if (instance == null)
			instance = new AppSettings();
		return instance;
	}
}
