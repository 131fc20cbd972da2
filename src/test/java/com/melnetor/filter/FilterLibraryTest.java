/*
 * Tests the filter groups, the locked group's unlock rules and the choice of filter program, all
 * under Robolectric with the application context. Since the encrypted catalogues cannot be read
 * here, the tests put a hand-made FilterConfig list into a group's filters field and read the
 * result back through getFilters. The shared groups from FilterLibrary keep their state between
 * tests, so any change to them is undone in a finally block.
 */
package com.melnetor.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterLibraryTest {
	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
	}

	/** What a readable filters/locked/config.json would list. */
	private ArrayList<FilterConfig> lockedCatalogue() {
		ArrayList<FilterConfig> list = new ArrayList<FilterConfig>();
		// Each config is built from the asset folder path plus the filter name, matching how
		// getName is read back in names.
		for (String name : new String[] {"Princess", "Believe", "Candy"})
			list.add(new FilterConfig(context, "filters/locked/" + name));
		return list;
	}

	private static List<String> names(List<FilterConfig> filters) {
		List<String> names = new ArrayList<String>();
		for (FilterConfig filter : filters)
			names.add(filter.getName());
		return names;
	}

	@Test
	public void lockedGroupComesFirstAndShowsPrincessAndBelieveOnlyOnceUnlocked() {
		// A new locked group hides both until FilterLibrary hands it an unlock.
		LockedFilterLibrary fresh = new LockedFilterLibrary(context, "filters/locked");
		fresh.filters = lockedCatalogue();
		// Of the three, only Candy shows while nothing is unlocked, so Princess and Believe are
		// filtered out by getFilters without leaving the list.
		assertEquals(Arrays.asList("Candy"), names(fresh.getFilters()));

		// The test expects two shared groups, the locked group first and then the default folder.
		FilterListLoader[] groups = FilterLibrary.getGroups();
		assertEquals(2, groups.length);
		assertTrue(groups[0] instanceof LockedFilterLibrary);
		assertEquals("filters/default", groups[1].name);
		// The shared group gets this catalogue for the test only.
		ArrayList<FilterConfig> loaded = groups[0].filters;
		// The shared locked group's list is swapped for the catalogue; the loaded list is kept so
		// the finally block can put it back for later tests.
		groups[0].filters = lockedCatalogue();
		try {
			FilterLibrary.unlockPrincess();
			// Unlocking Princess changes what the shared group reports, and the list keeps its
			// catalogue order.
			assertEquals(Arrays.asList("Princess", "Candy"), names(FilterLibrary.getGroups()[0].getFilters()));
			FilterLibrary.unlockBelieve();
			assertEquals(Arrays.asList("Princess", "Believe", "Candy"),
					names(FilterLibrary.getGroups()[0].getFilters()));
			// The cached list itself keeps every filter.
			assertEquals(3, groups[0].filters.size());
		} finally {
			groups[0].filters = loaded;
		}
	}

	@Test
	public void unreadableCatalogueGivesEmptyGroupsAndEmptyFilterPrograms() {
		// Without the asset key nothing decrypts: the lists and a filter's parameters are empty.
		assertEquals(0, new FilterListLoader(context, "filters/default").getFilters().size());
		assertEquals(0, new LockedFilterLibrary(context, "filters/locked").getFilters().size());
		FilterConfig filter = new FilterConfig(context, "filters/default/Candy");
		assertEquals(0, filter.getParamCount());
		// With zero parameters, applying uniforms is expected to complete without throwing.
		new ShaderFilter(filter).applyUniforms();
	}

	@Test
	public void filterNamePicksTheRotatingProgram() {
		// The test expects Believe and Sunny, from different folders, to get the rotating program,
		// and Candy a different one.
		assertTrue(FilterProgramFactory.createProgram(new FilterConfig(context, "filters/locked/Believe"))
				instanceof RotateFilter);
		assertTrue(FilterProgramFactory.createProgram(new FilterConfig(context, "filters/default/Sunny"))
				instanceof RotateFilter);
		assertTrue(!(FilterProgramFactory.createProgram(new FilterConfig(context, "filters/default/Candy"))
				instanceof RotateFilter));
	}
}
