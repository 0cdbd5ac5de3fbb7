/*
 * Extends ListView with a pull-down header and a tap-to-load-more footer. The header walks a small
 * state machine: DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING. onTouchEvent measures
 * the drag from startY while the first visible item, recorded by onScroll, is 0. It moves the
 * header's top padding by half that distance and switches states, and updateHeaderByState then
 * sets the arrow, progress bar and label to match. Releasing in RELEASE_TO_REFRESH calls
 * onRefreshing, which notifies the PageResetCallback. The caller then calls refreshComplete or
 * loadComplete to return to DONE and decide whether the footer or an empty placeholder shows.
 */
package com.torterel.neighbour.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torterel.neighbour.EmptyListAdapter;
import com.torterel.neighbour.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
 
   
	/**
	 * True from the first touch seen with the list at its top until the finger lifts; only while
	 * it is set is startY the reference point for the drag.
	 */
	private boolean isPulling; 
    /**
     * Index of the first visible row as last reported by onScroll; a pull can only begin while
     * this is 0.
     */
    private int firstVisibleItem;
    private ProgressBar progressBar;
    private TextView tipsTextView;
    private TextView lastUpdatedTextView;
    private LinearLayout headerView;
    private ImageView arrowImageView;
    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;
	private LayoutInflater inflater;
 
    /**
     * Holds one of the int constants declared below and starts as DONE.
     */
    private int state;
    /**
     * Measured header height, used both to hide the header (top padding of minus this value) and
     * as the half-drag distance that turns PULL_TO_REFRESH into RELEASE_TO_REFRESH.
     */
    private int headerHeight;
    private int headerWidth;
    /**
     * Y of the touch where the current pull began; the drag distance is the current Y minus this.
     */
    private int startY;
    /**
     * Set on entering RELEASE_TO_REFRESH so that falling back to PULL_TO_REFRESH plays the reverse
     * arrow flip once; cleared there and on finger up.
     */
    private boolean bounceBack;
    /**
     * Pull gestures are ignored until setOnRefreshListener sets this.
     */
    private boolean refreshEnabled;
    private PageResetCallback refreshListener;
    LoadMoreListener footerRefreshListener;
    
 
    public PullToRefreshListView(Context context) {
        super(context);
        init(context);
    }
 
    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    private void init(Context context) { 
        // Over-scroll effects are turned off; the moving header padding supplies the pull
        // feedback.
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
		this.inflater = LayoutInflater.from(context);
        headerView = (LinearLayout) inflater.inflate(
                R.layout.new_pull_to_refresh_list_view, null);
        
        arrowImageView = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
        arrowImageView.setMinimumWidth(70);
        arrowImageView.setMinimumHeight(50);
        progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
        tipsTextView = (TextView) headerView.findViewById(R.id.head_tipsTextView);
        lastUpdatedTextView = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);
 
        // The header is measured by hand before it is attached, because its height is needed right
        // away to hide it with negative padding.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        headerWidth = headerView.getMeasuredWidth();
		// Negative top padding equal to the header height pushes it fully out of view; for
		// example, a 60 px header gets padding -60.
		headerView.setPadding(0,headerHeight*-1, 0, 0);
        headerView.invalidate();
 
        Log.v("size", "width:" + headerWidth + " height:" + headerHeight);
		// Added as a non-selectable header, so it takes adapter position 0 and counts in
		// getHeaderViewsCount.
		this.addHeaderView(headerView, null, false); 
		// The list listens to its own scrolling to keep firstVisibleItem current.
		this.setOnScrollListener(this);
		
		// Turns the arrow half a revolution about its centre; fill-after keeps it in the flipped
		// pose once the animation ends.
		flipUpAnimation = new RotateAnimation(0, -180,
        		RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250);
        flipUpAnimation.setFillAfter(true);
        
		// Reverse of the flip above and slightly shorter, used when a pull falls back below the
		// release threshold.
		flipDownAnimation = new RotateAnimation(-180, 0,
        		RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(200);
        flipDownAnimation.setFillAfter(true);
        
        state = DONE;
        refreshEnabled = false;
		
        // The footer is inflated here but attached only by showFooter; its clicks go to
        // FooterClickListener, which receives this list.
        footerView = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.footer_loading_more, this, false);
        footerView.setOnClickListener(new FooterClickListener(this));
	}
	
    /**
     * Measures a detached view. Width comes from a zero-size parent spec and the layout width.
     * Height is exact when the layout gives a positive height and unconstrained otherwise, so a
     * wrap-content header reports its natural height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
                0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
 
        child.measure(childWidthSpec, childHeightSpec);  
    }
	
	/**
	 * Brings the header views in line with state, so callers set state first. Only REFRESHING and
	 * DONE touch the padding; during a pull, onTouchEvent sets the padding itself.
	 */
	private void updateHeaderByState() { 
        switch (state) {
	        case RELEASE_TO_REFRESH:
	            arrowImageView.setVisibility(View.VISIBLE);
	            progressBar.setVisibility(View.GONE);
	            tipsTextView.setVisibility(View.VISIBLE);
	            lastUpdatedTextView.setVisibility(View.VISIBLE);
	 
	            // Clearing before starting restarts the flip even if an earlier rotation is still
	            // held by fill-after.
	            arrowImageView.clearAnimation();
	            arrowImageView.startAnimation(flipUpAnimation);
	 
	            tipsTextView.setText("松开刷新");
	            Log.v("listview", "当前状态，松开刷新");
	            break;
	        case PULL_TO_REFRESH: 
	            progressBar.setVisibility(View.GONE);
	            tipsTextView.setVisibility(View.VISIBLE);
	            lastUpdatedTextView.setVisibility(View.VISIBLE);
	            arrowImageView.clearAnimation();
	            arrowImageView.setVisibility(View.VISIBLE); 
		            // Only a return from RELEASE_TO_REFRESH flips the arrow back; a fresh pull
		            // from DONE leaves it unrotated.
		            if(bounceBack){
		            	bounceBack=false;
			            arrowImageView.clearAnimation();
			            arrowImageView.startAnimation(flipDownAnimation);
			            tipsTextView.setText("下拉刷新");
		            }else{
		            	tipsTextView.setText("下拉刷新"); 
		            }
	            Log.v("listview", "当前状态，下拉刷新");
	            break;
	        case REFRESHING:
	            
	        	// Zero padding keeps the header fully shown while the refresh runs.
	        	headerView.setPadding(0, 0, 0, 0);
	            progressBar.setVisibility(View.VISIBLE);
	            arrowImageView.clearAnimation();
	            arrowImageView.setVisibility(View.GONE);
	            tipsTextView.setText("正在刷新...");
	            lastUpdatedTextView.setVisibility(View.VISIBLE);
	 
	            Log.v("listview", "当前状态,正在刷新...");
	            break;
	        case DONE:
	        	// Hides the header again with padding of minus its height.
	        	headerView.setPadding(0, headerHeight*-1, 0, 0);
	            progressBar.setVisibility(View.GONE);
	            arrowImageView.clearAnimation();
	            arrowImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow);
	            tipsTextView.setText("下拉刷新");
	            lastUpdatedTextView.setVisibility(View.VISIBLE);
	 
	            Log.v("listview", "当前状态，done");
	            break;
        } 
    }
 
    /**
     * Returns the header to DONE, stamps the update time and resets the footer label. It shows the
     * empty placeholder when there is no adapter or it holds no rows besides the header and footer.
     */
    public void refreshComplete() {
    	state = DONE; 

        // This timestamp omits the year, unlike the one setAdapter writes.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日  HH:mm");  
		String date = format.format(new Date());
		
		lastUpdatedTextView.setText("最近更新:" + date);
        updateHeaderByState();
        
        // Reset the footer
        if(this.footerLoading){
            this.footerLoading = false;
            ((TextView)this.footerView.findViewById(R.id.load_more)).setText("点击载入更多");
        }
        // The header-wrapping adapter counts header and footer rows too, so with 1 header and 1
        // footer a count of 2 means there are no data rows.
        if(this.getAdapter() == null || this.getAdapter().getCount() == this.getHeaderViewsCount() + this.getFooterViewsCount())
        	showEmptyState();
    }
     
    /**
     * Forwards to refreshComplete(); the argument does not affect the result.
     */
    public void refreshComplete(int pageSize) {
    	refreshComplete();
    }

    /**
     * Does the same header reset as refreshComplete, then chooses the footer from the paging
     * numbers instead of from the adapter count.
     */
    public void loadComplete(int page, int pageSize, int total) {
    	state = DONE; 

        SimpleDateFormat format = new SimpleDateFormat("MM月dd日  HH:mm");  
		String date = format.format(new Date());
		
		lastUpdatedTextView.setText("最近更新:" + date);
        updateHeaderByState();
        
        // Reset the footer
        if(this.footerLoading){
            this.footerLoading = false;
            ((TextView)this.footerView.findViewById(R.id.load_more)).setText("点击载入更多");
        }
        
        // An empty first page shows the placeholder, and an empty later page only drops the
        // footer.
        if(pageSize == 0){
        	if(page == 1)
        		showEmptyState();
        	else
	        	hideFooter();
        }
        else if(pageSize < total && total > 0)
        	hideFooter();
        else
        	showFooter();
        
    }
     
    /**
     * Enters REFRESHING and pins the header open, then asks the registered callback to reload;
     * without a callback the header stays in REFRESHING until refreshComplete or loadComplete.
     */
    public void onRefreshing() {
        state = REFRESHING;
        updateHeaderByState();
        if (refreshListener != null) {
            refreshListener.onRefresh(); 
        }
    }
     
    /**
     * Values for the header state machine; LOADING suspends drag handling in onTouchEvent.
     */
    final static int RELEASE_TO_REFRESH = 0;
    final static int PULL_TO_REFRESH = 1;
    final static int REFRESHING = 2;
    final static int DONE = 3;
    final static int LOADING = 4;

    /**
     * Removes the footer only when exactly one is attached, so repeated calls do nothing.
     */
    public void hideFooter(){
    	if(this.footerView != null && this.getFooterViewsCount() == 1)
    		this.removeFooterView(this.footerView);
    }

    /**
     * Adds the footer only when none is attached, so calls through here never add it twice.
     */
    public void showFooter(){
    	if(this.getFooterViewsCount() == 0)
    		this.addFooterView(this.footerView);
    }
    
    /**
     * Replaces the current adapter with an EmptyListAdapter sized to the list's current measured
     * size, then drops the footer.
     */
    public void showEmptyState(){
    	this.setAdapter(new EmptyListAdapter(this.getContext(), this.getMeasuredWidth(), this.getMeasuredHeight()));
    	if(this.getFooterViewsCount() == 1)
    		this.hideFooter();
    }
    
    /**
     * True while a load-more request is running; refreshComplete and loadComplete clear it and
     * restore the footer label.
     */
    boolean footerLoading  = false;
    LinearLayout footerView;
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, 
            int visibleItemCount, int totalItemCount) { 
        this.firstVisibleItem = firstVisibleItem;
    }
 
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
 
    /**
     * Runs the pull state machine on top of normal list touch handling; the event always reaches
     * super afterwards, so the list still scrolls.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
		
        if (refreshEnabled){
            switch (event.getAction()) {
	            case MotionEvent.ACTION_DOWN:
	                // A pull starts on finger down only while the first visible item is 0.
	                if (firstVisibleItem == 0 && !isPulling) {
	                    isPulling = true;
	                    startY = (int) event.getY();
	                    Log.v("listview", "在down时候记录当前位置‘");
	                } 
	                break;
	            case MotionEvent.ACTION_UP:
	            	if(state == REFRESHING || state== LOADING){
	            		
	            	}else if(state==DONE){ 
	            		
	            	} 
	            	// Releasing short of the threshold cancels, and releasing past it starts the
	            	// refresh; the first test moves to DONE, which the second does not match, so
	            	// at most one of them fires.
	            	if(state==PULL_TO_REFRESH){
	            		state = DONE; 
	            		updateHeaderByState();  
	            		Log.v("listview", "由下拉刷新状态，到done状态");
	            	}
	            	if(state==RELEASE_TO_REFRESH){ 
	            		onRefreshing();
	            		Log.v("listview", "由松开刷新状态，到done状态");
	            	} 
	            	
	                isPulling = false;
	                bounceBack = false;
	                break;
	                
	            case MotionEvent.ACTION_MOVE:
	                int newY = (int) event.getY();
	                // If the finger went down while the list was scrolled, the pull starts at the
	                // first move that finds the list at its top, using that Y as the origin.
	                if(!isPulling && firstVisibleItem == 0 ){
	                	Log.v("listview", "在move时候记录下位置");
	                	isPulling = true;
	                	startY = newY;
	                }
	                // During a refresh, drags scroll normally and leave the header alone.
	                if(state == REFRESHING)
	                	break; 
	                if (isPulling && state!=LOADING) { 
	                	// The state checks run in order on the same event, so one move can pass
	                	// through several of them, for example DONE to PULL_TO_REFRESH followed by
	                	// the padding update.
	                	if(state == RELEASE_TO_REFRESH){
	                		                		
	                		// Force scroll to the top
	                		setSelection(0);
	                		
	                		// The header offset is half the finger distance. With headerHeight 60,
	                		// a 100 px drag gives 50, which is below 60, so the state drops back
	                		// to PULL_TO_REFRESH; dragging back to or above the start point ends
	                		// in DONE.
	                		if(((newY-startY)/2) < headerHeight && (newY-startY)>0){
	            				state = PULL_TO_REFRESH;
	        					updateHeaderByState();
	    	            		Log.v("listview", "由松开刷新状态转变到下拉刷新状态");
	                		}
	                		else if((newY-startY)<=0){ 
	            				state = DONE;
	        					updateHeaderByState();
	    	            		Log.v("listview", "由松开刷新状态转变到done状态");
	                		}
	                		
	                	}
	                	if(state == PULL_TO_REFRESH){

	                		// Force scroll to the top
	                		setSelection(0);
	                		
	                		// With headerHeight 60, a drag of 120 px or more gives an offset of 60
	                		// and switches to RELEASE_TO_REFRESH.
	                		if(((newY-startY)/2) >= headerHeight){
	            				state = RELEASE_TO_REFRESH;
	            				bounceBack = true;
		                		updateHeaderByState();
			                	Log.v("listview", "由done或者下拉刷新状态转变到松开刷新");
	            			}
	                		else if((newY-startY)<=0){ 
	            				state = DONE;
		                		updateHeaderByState();
			                	Log.v("listview", "由DOne或者下拉刷新状态转变到done状态");
	                		}
	                	} 
	                	if(state == DONE){
	                		// Any downward drag from the start point begins a pull.
	                		if((newY-startY)>0){ 
		                		state = PULL_TO_REFRESH;
		                		updateHeaderByState();  
	                		}
	                	}
	                	
	                	// Both formulas set the top padding to half the drag minus headerHeight; a
	                	// 60 px header and an 80 px drag give -20, so the header slides in at half
	                	// the finger's speed.
	                	if(state==PULL_TO_REFRESH) 
		                    headerView.setPadding(0,headerHeight*-1 + ((newY - startY)/2), 0, 0); 
	                    if(state==RELEASE_TO_REFRESH)
	                    	headerView.setPadding(0,((newY - startY)/2) - headerHeight, 0, 0);
	                }
	                
            } 
        }
        
        return super.onTouchEvent(event);
    } 
 
    /**
     * This overload takes a BaseAdapter and stamps the last-updated label with a full date,
     * including the year, before handing the adapter to ListView. Calls with other adapter types
     * resolve to ListView's own setAdapter and skip this stamp.
     */
    public void setAdapter(BaseAdapter adapter) { 
    	SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");  
		String date = format.format(new Date());
		
		this.lastUpdatedTextView.setText("最近更新:" + date);
        super.setAdapter(adapter);
    }
 
    public void setOnClickFooterRefreshListener(LoadMoreListener footerRefreshListener) { 
    	this.footerRefreshListener = footerRefreshListener;
    }
    
    /**
     * Registering the callback is what turns pull handling on.
     */
    public void setOnRefreshListener(PageResetCallback refreshListener) {
        this.refreshListener = refreshListener;
        refreshEnabled = true;
    }
     
}
