// Stand-in for the ad consent check: there is no consent service here, so it asks nothing.
package consent;

import android.app.Activity;
import android.content.Context;

public class ConsentCheck {
	public void checkConsent(boolean force, Context context, Activity activity) {}
}
