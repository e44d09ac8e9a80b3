// Stand-in for the carrier billing screen: pays nothing and finishes at once with an unpaid result.
package com.evvolia.pay;
import android.app.Activity;
import android.os.Bundle;
public class PayActivity extends Activity {
	@Override protected void onCreate(Bundle b) {
		super.onCreate(b);
		setResult(getIntent().getIntExtra("TYPE", 0) | 512 | (getIntent().getBooleanExtra("CHECK_PAY", false) ? 4096 : 0));
		finish();
	}
}
