/*
 * A settings-list entry that shows a banner ad. On the first call, onCreateView builds an AdView
 * inside a centred vertical LinearLayout and starts loading an ad, and later calls return that
 * same container. When the bannerAd string resource equals "0", no container is built and the
 * method returns null.
 */
package com.beltedex.deerwinter;

import android.content.Context;
import android.preference.Preference;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdPreference extends Preference {
	private AdView adView = null;
    private LinearLayout adContainer;
    private Context context=null;
		
	public AdPreference(Context context) {
		super(context);
		initialize(context);
	}
	
	private void initialize(Context context) {
		this.context = context;
		adView = null;
        adContainer = null;
	}

	@Override
	protected void onBindView(View view) {    
	      super.onBindView(view);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		// adContainer doubles as the built-once flag. It stays null when the id is "0", so in that
		// case every call creates a fresh AdView that is never used.
		if (adContainer == null) {
			adView = new AdView(context);
	        final String bannerId = context.getResources().getString(R.string.bannerAd);
	        if( !bannerId.equals("0")) {
				adView.setAdSize(AdSize.BANNER);
				adView.setAdUnitId(bannerId);
				adContainer = new LinearLayout(context);
				adContainer.setGravity(Gravity.CENTER);
				adContainer.setOrientation(LinearLayout.VERTICAL);
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				adContainer.addView(adView, lp);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
	        }
		}
		return adContainer;
	}

}
