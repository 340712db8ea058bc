/* Stand-in for the Mobclix ad banner: the ad service is not rebuilt, so this view shows no ads. */
package com.mobclix.android.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MobclixAdView extends View {

	public MobclixAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
