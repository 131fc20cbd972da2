/*
 * Undo and redo only move the cursor and hand back the stored copy; callers commit it themselves.
 * push truncates the redo tail first, so a push after an undo forks the history.
 */
package com.ixtanex.hz.selfportrait.editor.engine;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Committed images in order. Entry 0 is the loaded photo; the cursor marks the current one. Each
 * entry is a copy, so later edits of the pushed bitmap do not reach the history.
 */
public class EditHistory
{
	private static EditHistory instance = null;

	private final ArrayList<Bitmap> entries = new ArrayList<Bitmap>();
	private int cursor = -1;

	public static synchronized EditHistory getInstance()
	{
		if (instance == null)
			instance = new EditHistory();
		return instance;
	}

	public synchronized void clear()
	{
		entries.clear();
		cursor = -1;
	}

	/**
	 * Adds a copy after the current entry; entries that could have been redone are dropped.
	 */
	public synchronized void push(Bitmap bitmap)
	{
		// Drops everything after the cursor: with [A, B, C] and the cursor at A, pushing D leaves
		// [A, D] with the cursor at D.
		while (entries.size() > cursor + 1)
			entries.remove(entries.size() - 1);
		entries.add(bitmap.copy(Bitmap.Config.ARGB_8888, false));
		cursor = entries.size() - 1;
	}

	public synchronized boolean canUndo()
	{
		return cursor > 0;
	}

	public synchronized boolean canRedo()
	{
		return cursor < entries.size() - 1;
	}

	/**
	 * Moves one entry back and returns it, or null when there is none.
	 */
	public synchronized Bitmap getUndoBitmap()
	{
		if (!canUndo())
			return null;
		// The cursor moves before the read, so the returned entry is the new current one.
		return entries.get(--cursor);
	}

	/**
	 * Moves one entry forward and returns it, or null when there is none.
	 */
	public synchronized Bitmap getRedoBitmap()
	{
		if (!canRedo())
			return null;
		return entries.get(++cursor);
	}

	/**
	 * The loaded photo when original is true, else the current entry; null while empty.
	 */
	public synchronized Bitmap getBitmap(boolean original)
	{
		if (cursor < 0)
			return null;
		return entries.get(original ? 0 : cursor);
	}
}
