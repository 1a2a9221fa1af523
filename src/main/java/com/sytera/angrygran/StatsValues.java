package com.sytera.angrygran;

import android.content.SharedPreferences;

/**
 * Statistics counted during play; save adds the count to the total stored under the constant's name.
 */
public class StatsValues {

	public enum Values {
		COINSEARNED, DISTANCEWALKED,
		STICK, PAPER, TREE, PAN, CHICKEN, STOP, SKATEBOARD, BREAD, UMBRELLA, FLYSWAT, SABER, HAMMER, ROLLER,
		JAILCARD, HORSESHOE, FOOTMASSAGE, SECRETRECIPE, HOOCH,
		ATTACKS, SUPERATTACKS, COMMONERS, ARISTOCRATS, PILLS, HEADACHES, WHEELCHAIRS, OBJECTS, ARRESTED;

		private int count;

		public synchronized void increase() {
			count++;
		}

		public synchronized void increase(int amount) {
			count += amount;
		}

		public synchronized void save(SharedPreferences settings, SharedPreferences.Editor editor) {
			editor.putInt(name(), settings.getInt(name(), 0) + count);
			editor.commit();
			count = 0;
		}
	}
}
