package screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.sytera.angrygran.ChavBusterAndroidActivity;
import com.sytera.angrygran.Settings;
import com.sytera.angrygran.Sound;

/**
 * The launcher: one button per weapon; a tap picks it and starts a level.
 */
public class WeaponScreen extends Activity {

	private static final String[] WEAPONS = {"stick", "newspaper", "christmas", "pan", "chicken", "stop", "skateboard",
			"bread", "umbrella", "flySwat", "lightsaber", "hammer", "roller"};
	private static boolean started;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Once per process: a level's end keeps its cash in Settings.cash and comes back here.
		if (!started) {
			started = true;
			Sound.load(getApplicationContext());
			Settings.cash = getSharedPreferences("Settings", MODE_PRIVATE).getInt("cash", 0);
		}
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < WEAPONS.length; i++) {
			int number = i;
			Button button = new Button(this);
			button.setText(WEAPONS[i]);
			button.setOnClickListener(view -> {
				Settings.weaponType = WEAPONS[number];
				Settings.weaponNumber = number;
				startActivity(new Intent(this, ChavBusterAndroidActivity.class));
			});
			list.addView(button);
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);
		setContentView(scroll);
	}
}
