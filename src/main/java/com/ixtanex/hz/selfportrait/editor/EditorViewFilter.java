/*
 * Shows a filter picker over the current edit bitmap. loadFilters flattens every FilterLibrary
 * group into one list that feeds a horizontal RecyclerView, and initFilterView stacks a
 * FilterView, a touch layer and a fading hint label over the panel. A pick from the list or the
 * touch layer goes through selectFilter, which sets strength back to 0.7 and shows the filter's
 * name as a hint. The seek bar maps progress 0..100 straight to FilterView strength, and
 * savedStrength keeps the value last released so setOriginal(false) can restore it after
 * setOriginal(true) shows the list's last entry.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melnetor.faceeditor.EditorLayoutIds;
import com.melnetor.faceeditor.EditorStringIds;
import com.melnetor.faceeditor.EditorViewIds;
import com.melnetor.filter.FilterConfig;
import com.melnetor.filter.FilterLibrary;
import com.melnetor.filter.FilterView;
import com.melnetor.util.DensityUtils;

import java.util.ArrayList;

/**
 * Editor panel for choosing a filter and adjusting its strength.
 */
public class EditorViewFilter extends EditorViewBase  implements SeekBar.OnSeekBarChangeListener  {
	public EditorViewFilter(Context context) {
		super(context);
		initViews();
	}
	public EditorViewFilter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	private final static String dcimDir =  Environment.getExternalStoragePublicDirectory(
			Environment.DIRECTORY_DCIM).toString();
	private final static String tempImagePath = dcimDir+"/Camera/editor_filter_temp.jpg";
	/**
	 * Created in initFilterView and null before it; both constructors run initViews, so it is set
	 * once construction ends.
	 */
	FilterView filterView = null;
	private TouchControlView touchControl=null;
    TextView hintView;
    /**
     * Flat list of the library's filters in group order; a position here equals an adapter
     * position, and selectFilter treats the last position apart from the rest.
     */
    ArrayList<FilterConfig> filters = new ArrayList<FilterConfig>();
    FilterConfig currentFilter = null;
	private RecyclerView filterList;
    private FilterListAdapter filterAdapter;
    private int selectedIndex = 0;
    /**
     * 索引一个过滤值。
     * @param t 要查找的过滤值
     * @return 索引，找不到时为 -1
     */
    int indexOf( final FilterConfig  t){
		// Linear scan using equals, so when equal entries exist the first index wins.
		int result = -1;
		int length = this.filters.size();
		for(int i=0 ; i<length ; i ++){
			if( this.filters.get(i).equals(t) )
			{
				result = i;
				break;
			}
		}
		return result;
	}
    
    final void selectFilter(int index, FilterConfig config) {
		// The filter is set before the strength so that 0.7 applies to the new filter, and
		// savedStrength is reset so a later setOriginal(false) does not bring back the old
		// filter's strength.
		currentFilter = config;
		
		filterView.setFilter(currentFilter, 0);
		filterView.setStrength(0.7f);
		savedStrength = 0.7f;
        filterAdapter.selectItem(index);
        showHint( currentFilter.getName() );
        // The last entry hides the seek bar; it is the same entry setOriginal(true) shows. Any
        // other index shows the bar at 70, which matches the 0.7 strength set above.
        if(index == filters.size() -1)
        {
        	filterSeekBar.setVisibility(View.GONE);
        }
        else{
        	filterSeekBar.setVisibility(View.VISIBLE);
        	filterSeekBar.setProgress(70);
        }
    }
	protected Handler uiHandler = new Handler();
    private Runnable hideHintTask = new HideViewFadeRunnable(this);
    private void showHint(String s)
    {
    	hintView.setText(s);
    	hintView.setVisibility(View.VISIBLE);
    	Animation animation = new AlphaAnimation(0.1f, 1f);
    	animation.setDuration(500);
        AnimationSet set = new AnimationSet(true);  
        set.addAnimation(animation);
        set.setFillEnabled(true); 
        hintView.startAnimation(set);
        
    	// Removing the pending hide first means quick picks restart the 1000 ms timer, so an older
    	// timer cannot hide the newest name early; the 500 ms fade-in runs within that second.
    	uiHandler.removeCallbacks(hideHintTask);
    	uiHandler.postDelayed(hideHintTask, 1000);
    }

	private void initViews()
	{
		setTitle(EditorStringIds.edt_lbl_filter);
		inflate(getContext(), EditorLayoutIds.editor_panel_filter_bottom, bottomPanel);
		filterList = (RecyclerView) findViewById(EditorViewIds.editor_filter_recyclerView); 
		
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);  
    	layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);  
    	filterList.setLayoutManager(layoutManager); 
		setupButtons();
        // loadFilters must run before initFilterView, which hands currentFilter to the new
        // FilterView.
        loadFilters();

        initFilterView();
        
        // With a max of 100 each step is one percent of strength: progress 70 gives 0.7, the same
        // default selectFilter uses.
        filterSeekBar.setMax(100);
        filterSeekBar.setOnSeekBarChangeListener(this);
        filterView.setStrength(0.7f);
        filterSeekBar.setProgress(70);
        filterSeekBar.setVisibility(View.VISIBLE);
		
	}

	private void initFilterView()
	{
		filterView = new FilterView(context);
		filterView.setImage(editEngine.getEditBitmap().getBitmap());
		RelativeLayout.LayoutParams params = 
				new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
						LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ABOVE, EditorViewIds.editor_panel_bottom);
		filterView.setVisibility(View.GONE);
		filterView.setFilter(currentFilter);
		// Both views go in at child index 0, so touchControl, added second, draws behind the
		// FilterView, and both draw behind children added earlier.
		addView(filterView,0,params);
		
		touchControl = new TouchControlView(context);
		touchControl.setTouchControlListener(new FilterSwitchListener(this));
		addView(touchControl, 0,params);
		
		hintView=new TextView(context);
		hintView.setTextSize(30);
		hintView.setTextColor(Color.parseColor("#99ffffff"));
		hintView.setShadowLayer(3, 0, 1, Color.parseColor("#4D000000"));
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The hint sits 150 dp below the top, converted to pixels for the screen's density.
		params.topMargin = DensityUtils.dip2px(context, 150);
		addView(hintView,params);
	}
	private void loadFilters() {
		
		for(int i=0;i<FilterLibrary.getGroups().length;i++)
		{
			// Groups are appended in array order, so a list position follows group order first and
			// then each group's own order.
			filters.addAll(FilterLibrary.getGroups()[i].getFilters());
		}
		filterAdapter = new FilterListAdapter(context, filters, new FilterSelectionListener(this));
		
		filterList.setAdapter(filterAdapter);
		
		// An unreadable catalogue leaves the list empty; then no filter is chosen.
		if (!filters.isEmpty()) {
			currentFilter = filters.get(0);
	        filterAdapter.selectItem(0);
		}
    }

	
	protected void scrollToFilter(int index) {
		
		filterList.scrollToPosition(index);
	}
	@Override
	public void postOnHandler(Animation.AnimationListener listener) {
		// The listener argument is not passed on here, unlike in postOnHandlerEnd.
		handler.post(new ShowPanelRunnable(this));
	}
	@Override
	protected void setupButtons() {
		facePointImage.setVisibility(View.GONE);
		this.findViewById(EditorViewIds.editor_button_cancel).setOnClickListener(new FilterMessageClickListener(this));
		this.findViewById(EditorViewIds.editor_button_confirm).setOnClickListener(new FilterApplyClickListener(this));
	}
	@Override
	public void postOnHandlerEnd(Animation.AnimationListener listener) {
		handler.post(new HidePanelRunnable(this,listener));
	}
	@Override
	protected void onConfirm() {
		super.onConfirm();
	}
	private float savedStrength = 0.7f;
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		barText.clearAnimation();
		// Message 28673 is removed and then sent again 500 ms later, so a burst of changes leaves
		// one pending message, timed from the last change.
		if(handler!=null) handler.removeMessages(28673);
		
		// Example: progress 45 gives strength 0.45 and the label "45%".
		float v= progress/100f;
		filterView.setStrength(v);
			
		barText.setVisibility(View.VISIBLE);
		barText.setText(String.valueOf(progress) + "%");
		if(handler!=null) handler.sendEmptyMessageDelayed(28673, 500);
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Strength is saved when the user releases the bar (a new selection saves 0.7).
		// setOriginal(false) restores this value, not the one from the latest setProgress call.
		savedStrength = seekBar.getProgress() / 100f;
	}
	@Override
	protected void setOriginal(boolean b)
	{
		// b true with a non-empty list shows the last entry and leaves the strength as it is; in
		// every other case, including b true with an empty list, currentFilter comes back with
		// savedStrength.
		if(b && !filters.isEmpty())
		{
			filterView.setFilter(filters.get(filters.size()-1));
		}
		else{
			filterView.setFilter(currentFilter);
			filterView.setStrength(savedStrength);
		}
	}
}
