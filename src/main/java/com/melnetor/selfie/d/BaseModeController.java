/*
 * Wires the mode bar's views, found in rootView from BaseModeView, to a FilterView. The
 * constructor fills filters before initControls because the FilterAdapter is built on that very
 * list, with a FilterSelectCallback as its listener. selectFilter then updates the FilterView, the
 * adapter's highlight, the hint and the saved last filter index. The three buttons share one
 * ControlButtonClickListener, and each beauty level view gets its own listener carrying its index.
 */
package com.melnetor.selfie.d;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnetor.filter.FilterConfig;
import com.melnetor.filter.FilterLibrary;
import com.melnetor.filter.FilterListLoader;
import com.melnetor.filter.FilterView;
import com.melnetor.selfie720.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The mode bar over a FilterView: the filter list, the beauty level picker, the beauty, filter and
 * shuffle buttons and a short text hint.
 */
public class BaseModeController extends BaseModeView
{
	public FilterView filterView;
	public List<FilterConfig> filters;
	public FilterAdapter filterAdapter;
	public int beautyLevel = 0;

	protected RecyclerView filterList;
	protected View filterPanel;
	protected View beautyPanel;
	protected ImageView filterButton;
	protected ImageView levelIcon;
	protected ImageView blurButton;
	protected ImageView vignetteButton;
	protected ImageView[] levelViews;
	private TextView hintView;
	/**
	 * A single shared runnable, so showHint can cancel a pending hide before posting a new one.
	 */
	private Runnable hideHint = new HintHideRunnable(this);

	// One entry per beauty level; level i gives the strength 0.25 * i.
	protected int[] levelNormalIcons = {R.drawable.beauty_level_1_normal, R.drawable.beauty_level_2_normal,
			R.drawable.beauty_level_3_normal, R.drawable.beauty_level_4_normal, R.drawable.beauty_level_5_normal};
	/**
	 * Like levelNormalIcons, indexed by beauty level 0 to 4, matching levelViews.
	 */
	protected int[] levelPressedIcons = {R.drawable.beauty_level_1_pressed, R.drawable.beauty_level_2_pressed,
			R.drawable.beauty_level_3_pressed, R.drawable.beauty_level_4_pressed, R.drawable.beauty_level_5_pressed};
	protected int[] levelIcons = {R.drawable.camera_beauty_level_1, R.drawable.camera_beauty_level_2,
			R.drawable.camera_beauty_level_3, R.drawable.camera_beauty_level_4, R.drawable.camera_beauty_level_5};
	protected int[] levelIconsAlt = {R.drawable.camera_beauty_level_1, R.drawable.camera_beauty_level_2,
			R.drawable.camera_beauty_level_3, R.drawable.camera_beauty_level_4, R.drawable.camera_beauty_level_5};

	public BaseModeController(Activity act, FilterView filterView)
	{
		super(act);
		this.filterView = filterView;

		filters = new ArrayList<FilterConfig>();
		loadFilters();

		initControls();
	}

	/**
	 * Fills filters with the catalogue groups in the order FilterLibrary gives them, locked group
	 * first.
	 */
	protected void loadFilters()
	{
		// Clears and refills the same list object, since filterAdapter keeps a reference to it
		// rather than a copy.
		filters.clear();
		for (FilterListLoader group : FilterLibrary.getGroups()) {
			filters.addAll(group.getFilters());
		}
	}

	private void initControls()
	{
		View.OnClickListener buttonListener = new ControlButtonClickListener(this);
		levelIcon = (ImageView) rootView.findViewById(R.id.ctpercent);
		levelIcon.setOnClickListener(buttonListener);
		filterButton = (ImageView) rootView.findViewById(R.id.ctfilter);
		filterButton.setOnClickListener(buttonListener);
		rootView.findViewById(R.id.ctshuffle).setOnClickListener(buttonListener);

		beautyPanel = rootView.findViewById(R.id.beauty_panel);
		int[] levelIds = {R.id.beauty_level_1, R.id.beauty_level_2, R.id.beauty_level_3,
				R.id.beauty_level_4, R.id.beauty_level_5};
		levelViews = new ImageView[levelIds.length];
		for (int i = 0; i < levelIds.length; i++) {
			levelViews[i] = (ImageView) rootView.findViewById(levelIds[i]);
			// Each level listener is given its index, 0 to 4 in levelIds order.
			levelViews[i].setOnClickListener(new BeautyLevelClickListener(this, i));
		}

		filterList = (RecyclerView) rootView.findViewById(R.id.filter_list);
		// The filter panel is the list itself, so showPanel shows and hides the RecyclerView
		// directly.
		filterPanel = filterList;
		filterList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
		filterAdapter = new FilterAdapter(activity, filters, new FilterSelectCallback(this));
		filterList.setAdapter(filterAdapter);

		hintView = (TextView) rootView.findViewById(R.id.mode_hint);
	}

	/**
	 * Shows the text for a moment; size is the text size in sp.
	 */
	public void showHint(String text, int size)
	{
		// A hint shown while another is up replaces it and gets the full 1500 ms again.
		hintView.removeCallbacks(hideHint);
		hintView.setText(text);
		hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		hintView.setVisibility(View.VISIBLE);
		hintView.postDelayed(hideHint, 1500);
	}

	void hideHint()
	{
		hintView.setVisibility(View.GONE);
	}

	/**
	 * 0 closes both panels, 1 opens the beauty levels, 2 the filter list.
	 */
	public void showPanel(int panel)
	{
		beautyPanel.setVisibility(panel == 1 ? View.VISIBLE : View.GONE);
		filterPanel.setVisibility(panel == 2 ? View.VISIBLE : View.GONE);
		// The filter button goes back to its normal icon whenever the filter panel is not the one
		// open.
		if (panel != 2) {
			filterButton.setImageResource(R.drawable.camera_filter);
		}
	}

	public void selectFilter(int id, boolean fromLaunch)
	{
		// An index outside the list (an empty catalogue) selects nothing.
		if (id < 0 || id >= filters.size())
			return;
		appConfig.filterIndex = id;
		filterView.setFilter(filters.get(id), 0);
		// Every new selection starts at strength 0.7, whatever strength the previous filter had.
		filterView.setStrength(0.7f);
		filterAdapter.select(id);
		// A selection made at launch restores the filter without showing its name.
		if (!fromLaunch) {
			showHint(filters.get(id).getName(), 30);
		}
		refreshFilterState();
	}

	/**
	 * Brings the selected filter into view in the list and keeps it as the last used one.
	 */
	protected void refreshFilterState()
	{
		// Both calls use appConfig.filterIndex, so selectFilter must set it before calling this.
		filterList.scrollToPosition(appConfig.filterIndex);
		cameraManager.setLastFilterIndex(appConfig.filterIndex);
	}
}
