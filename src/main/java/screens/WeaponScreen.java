package screens;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.sytera.angrygran.ChavBusterAndroidActivity;
import com.sytera.angrygran.Settings;
import com.sytera.angrygran.Sound;

/**
 * The launcher: one button per level, then one per weapon; a level tap chooses the level (1 until then), a weapon
 * tap picks the weapon and starts the chosen level.
 */
public class WeaponScreen extends Activity {

	private static final String[] WEAPONS = {"stick", "newspaper", "christmas", "pan", "chicken", "stop", "skateboard",
			"bread", "umbrella", "flySwat", "lightsaber", "hammer", "roller"};
	private static boolean started;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Once per process the stored cash is read. A level's end keeps its cash in Settings.cash and comes back
		// here, where it is stored as the back key stores it.
		SharedPreferences settings = getSharedPreferences("Settings", MODE_PRIVATE);
		if (!started) {
			started = true;
			Sound.load(getApplicationContext());
			Settings.cash = settings.getInt("cash", 0);
		} else {
			settings.edit().putInt("cash", Settings.cash).commit();
		}
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		for (int level = 1; level <= 6; level++) {
			int chosen = level;
			Button button = new Button(this);
			button.setText("level " + level);
			button.setOnClickListener(view -> Settings.level = chosen);
			list.addView(button);
		}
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
