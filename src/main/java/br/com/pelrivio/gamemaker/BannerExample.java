/*
 * Activity whose only work is to destroy its banner ad view, when one is set, as it is destroyed.
 */
package br.com.pelrivio.gamemaker;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdView;

public class BannerExample extends Activity {
	private AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
