/*
 * Builds a search bar whose child views come from view_search_layout, inflated into this layout
 * once XML inflation finishes. Text typed in the field flows to a SearchTextChangedListener.
 * Pressing the keyboard search action passes the trimmed text on and hides the keyboard. The clear
 * icon empties the field and reports clearText. The views are looked up only in onFinishInflate,
 * so every setter here needs that callback to have run first.
 */
package com.galrono.ulive_client.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.controller.ImageLoader2;
import com.galrono.ulive_client.utils.ToastUtils;

/**
 * 搜索栏自定义View
 */
public class SearchLayout extends RelativeLayout {

    private SimpleDraweeView iv_left;
    private TextView tv_right;
    private EditText et_text;
    private ImageView iv_search_clear;
    private RelativeLayout rl_container;
    private RelativeLayout rl_search_layout;

    /**
     * Holds the latest field text. afterTextChanged stores it untrimmed, and the search action
     * overwrites it with the trimmed value.
     */
    private String serchText = "";
    /**
     * Context used for the toast and for resolving colour resources; each constructor stores it.
     */
    private Context mCtx;
    private SearchTextChangedListener mSearchTextChangedListener;

    public SearchLayout(Context context) {
        this(context, null);
        mCtx = context;
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mCtx = context;
    }

    public SearchLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mCtx = context;
    }
 

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflating with this as root attaches the layout's views to this layout and returns this
        // layout, so the lookups below search its own tree.
        RelativeLayout customViewLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_search_layout,this);
		et_text = (EditText) customViewLayout.findViewById(R.id.et_text);
		rl_container = (RelativeLayout) customViewLayout.findViewById(R.id.rl_container);
		iv_left = (SimpleDraweeView) customViewLayout.findViewById(R.id.iv_left);
		tv_right = (TextView) customViewLayout.findViewById(R.id.tv_right);
		iv_search_clear = (ImageView) customViewLayout.findViewById(R.id.iv_search_clear);
		rl_search_layout = (RelativeLayout) findViewById(R.id.rl_search_layout);
		iv_search_clear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Setting empty text also fires afterTextChanged, which hides this clear icon
				// again.
				et_text.setText("");
				if(mSearchTextChangedListener != null){
					mSearchTextChangedListener.clearText();
				}
			}
		});
		et_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
                // Only the search action is consumed; other actions return false, so the editor
                // keeps its default behaviour for them.
                if (EditorInfo.IME_ACTION_SEARCH == actionId ) {
            		serchText = et_text.getText().toString().trim();
            		// Whitespace-only input trims to empty, so "  " shows the toast and reaches no
            		// listener, but the action is still marked handled.
            		if(TextUtils.isEmpty(serchText)){
            			ToastUtils.show(mCtx, "搜索内容不能为空!");
            		}else{
            			if(mSearchTextChangedListener != null){
            				mSearchTextChangedListener.searchText(serchText);
            			}
            			 autoShowSoftInput(false);
            		}
                    handled = true;
                }
                return handled;
			}
		});
		
		et_text.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
				
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				// Visibility follows the raw text, so a field holding only spaces still shows the
				// clear icon.
				serchText = arg0.toString();
            	if(TextUtils.isEmpty(serchText)){
            		iv_search_clear.setVisibility(View.GONE);
            	}else{
            		iv_search_clear.setVisibility(View.VISIBLE);
            	}
			}
		});
		
    }
    
    public void setSearchHintText(String hintText){
    	et_text.setHint(hintText);
    }
    
    public void setSearchText(String serchText){
    	et_text.setText(serchText);
    }
    
    public String getSearchText(){
    	return et_text.getText().toString().trim();
    }
    
    public void setInputType(int inputType){
    	et_text.setInputType(inputType);
    }
    
    /**
     * With no key listener and no focus the field takes no typing, and a tap runs the given click
     * listener, so the bar works as a button.
     */
    public void setForbidEditable(View.OnClickListener mOnClickListener){
    	et_text.setKeyListener(null);
    	et_text.setFocusable(false);
    	et_text.setOnClickListener(mOnClickListener);
    }
    
    /**
     * Takes a colour resource id and resolves it, not a colour value.
     */
    public void setSearchBackgroundColor(int color){
    	rl_container.setBackgroundColor(mCtx.getResources().getColor(color));
    }
    
    /**
     * Takes a drawable or colour resource id and applies it as the background.
     */
    public void setSearchBackground(int color){
    	rl_container.setBackgroundResource(color);
    }
    
    /**
     * Applies a resource id, not a colour value, as the background of the input box.
     */
    public void setInputBackgroundColor(int color){
    	rl_search_layout.setBackgroundResource(color);
    }
    
    public void setShowRightView(Boolean isShow){
    	if(isShow){
    		tv_right.setVisibility(View.VISIBLE);
    	}else{
    		tv_right.setVisibility(View.GONE);
    	}
    }
    
    public void setLeftImage(String url,OnClickListener mOnClickListener){
    	iv_left.setVisibility(View.VISIBLE);
    	if(TextUtils.isEmpty(url)){
    		ImageLoader2.loadResource(iv_left,R.mipmap.default_avatar_grey);
    	}else{
    		ImageLoader2.loadImage(iv_left, Uri.parse(url));
    	}
        iv_left.setOnClickListener(mOnClickListener);
    }
    
    /**
     * The width and height are written into the existing layout params in pixels before the image
     * is loaded.
     */
    public void setLeftImage(int resId,int width,int height,OnClickListener mOnClickListener){
    	iv_left.getLayoutParams().width = width;
    	iv_left.getLayoutParams().height = height;
    	ImageLoader2.loadResource(iv_left, resId);
    	iv_left.setOnClickListener(mOnClickListener);
    	iv_left.setVisibility(View.VISIBLE);
    }
    
    public void setRightImage(int resId,OnClickListener mOnClickListener){
    	// The 50 by 50 size and the right margin of 25 are pixels, not density-scaled. Clearing
    	// the text leaves the background drawable as the only visible content.
    	RelativeLayout.LayoutParams layoutParams = new LayoutParams(50, 50);
    	layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
    	layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
    	layoutParams.setMargins(0,0,25,0);
    	tv_right.setText("");
    	tv_right.setBackgroundResource(resId);
    	tv_right.setOnClickListener(mOnClickListener);
    	tv_right.setLayoutParams(layoutParams);
    }
    
    public void setRightColor(int color){
    	tv_right.setTextColor(getResources().getColor(color));
    }
    
    public void isShowRight(Boolean isShow){
    	tv_right.setVisibility(isShow?View.VISIBLE:View.GONE);
    }
    
    public void setRightClickListener(View.OnClickListener listener) {
    	tv_right.setOnClickListener(listener);
    }
    
    /**
     * 延时弹出或隐藏键盘
     */
    public void autoShowSoftInput(Boolean isShow){
    	// Both branches wait 400 ms. Each new Handler binds to the calling thread's Looper, so
    	// this must run on a thread that has one, such as the main thread. The show branch toggles
    	// the keyboard, so if the keyboard is already visible the toggle can hide it.
    	if(isShow){
    		  new Handler().postDelayed(new Runnable(){  
    	        public void run() {
    	    	    et_text.requestFocus();
    	            InputMethodManager inputManager = (InputMethodManager)et_text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
    	            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  
    	         }  
    	      }, 400);
    	}else{
    	    new Handler().postDelayed(new Runnable(){  
		        public void run() {  
		        	et_text.clearFocus();
		        	InputMethodManager imm = (InputMethodManager) et_text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
		        	imm.hideSoftInputFromWindow(et_text.getWindowToken(), 0);
		        }  
		    }, 400);    
    	}
    } 
    
    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void addSearchTextChangedListener(SearchTextChangedListener mSearchTextChangedListener){
		this.mSearchTextChangedListener = mSearchTextChangedListener;
	}
	
    /**
     * Returns the same trimmed text as getSearchText.
     */
    public String getSerchText(){
    	return et_text.getText().toString().trim();
    }
	
    /**
     * searchText receives trimmed, non-empty text from the keyboard search action; clearText runs
     * after the clear icon empties the field.
     */
    public interface SearchTextChangedListener{
    	public void searchText(String searchText);
    	public void clearText();
    }
}
