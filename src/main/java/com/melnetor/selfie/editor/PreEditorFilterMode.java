package com.melnetor.selfie.editor;

import android.view.View;
import android.widget.ImageView;

import com.melnetor.filter.FilterView;
import com.melnetor.selfie.d.BaseModeController;
import com.melnetor.selfie720.R;

/**
 * Pre editor share and done.
 */
public class PreEditorFilterMode extends BaseModeController {

	private boolean hideShare = false;
	private ImageView shareButton;
	private ImageView backButton;
	boolean selectionPending = false;
	private View.OnClickListener clickListener = new PreEditorClickListener(this);
	/**
	 * Suppresses the filter name hint for the selection made during setup.
	 */
	private boolean firstSelection = true;

	/**
	 * Initialize and compute selected filter according to specified ID.
	 * @param act The activity
	 * @param filterView The FilterView
	 * @param filterId Filter ID
	 * @param beauty Beauty level
	 * @param hideShare True to hide share button
	 */
	public PreEditorFilterMode(PreEditorActivity act, FilterView filterView, String filterId, float beauty, boolean hideShare) {
		super(act, filterView);


		// If no filter matches filterId, appConfig.filterIndex keeps its earlier value.
		for (int i = 0; i < filters.size(); ++ i) {
			if (filters.get(i).getId().equals(filterId)) {
				appConfig.filterIndex = i;
				break;
			}
		}
		// Inverts the 0.25-per-level beauty mapping, e.g. beauty 0.5 gives level 2; the cast
		// truncates.
		beautyLevel = (int) (beauty / 0.25f);

		this.hideShare = hideShare;

		// Runs after filterIndex and beautyLevel are set, since it highlights both.
		initPreEditorViews();
	}

	private void initPreEditorViews(){
		// The top bar is inflated into topBtnLayout before the share and back buttons are looked
		// up in it.
		View.inflate(activity, R.layout.view_mode_normal_top, topBtnLayout);
		shareButton = (ImageView) topBtnLayout.findViewById(R.id.share_image);
		shareButton.setOnClickListener(clickListener);
		backButton = (ImageView) topBtnLayout.findViewById(R.id.back_image);
		backButton.setOnClickListener(clickListener);

		takePicView.setImageResource(R.drawable.pre_editor_done_selector);
		takePicView.setOnClickListener(clickListener);

		blurButton = (ImageView) rootView.findViewById(R.id.ctblur);
		blurButton.setOnClickListener(clickListener);
		vignetteButton = (ImageView) rootView.findViewById(R.id.ctvignette);
		vignetteButton.setOnClickListener(clickListener);


		if (hideShare)
			shareButton.setVisibility(View.GONE);
		// beautyLevel indexes these arrays, so beauty must map to a level within their length.
		levelIcon.setImageResource(levelIconsAlt[beautyLevel]);
		for (int i = 0; i < levelNormalIcons.length; i++) {
            levelViews[i].setImageResource(levelNormalIcons[i]);
        }
		levelViews[beautyLevel].setImageResource(levelPressedIcons[beautyLevel]);
		// An empty catalogue (filters that could not be read) leaves the photo unfiltered.
		if (appConfig.filterIndex < filters.size())
			selectFilter(appConfig.filterIndex, true);
	}

	/**
	 * Hands a callback to the activity that starts the share activity.
	 */
	final void requestShare() {
		((PreEditorActivity)activity).startShare(new ShareIntentCallback(this));
	}

	@Override
	public void selectFilter(int id, boolean fromLaunch)
	{
		// Stored before applying, so appConfig matches the filter being shown.
		appConfig.filterIndex = id;

		((PreEditorActivity)activity).applyFilter(filters.get(id));

		filterView.setStrength(0.7f);
		filterAdapter.select(id);

		if (! firstSelection) {
			showHint(filters.get(id).getName(), 30);
		} else {
			firstSelection = false;
		}

		refreshFilterState();
	}

	public void updateBlurIcon() {
		// The pressed icon shows once the value is above 0.5; vignette uses the same threshold.
		if (filterView.getBlur() > 0.5f) {
			blurButton.setImageResource(R.drawable.blur_pressed);
		} else {
			blurButton.setImageResource(R.drawable.blur_selector);
		}
	}

	public void updateVignetteIcon() {
		if (filterView.getVignette() > 0.5f) {
			vignetteButton.setImageResource(R.drawable.vignette_pressed);
		} else {
			vignetteButton.setImageResource(R.drawable.shade_corner_selector);
		}
	}
}
