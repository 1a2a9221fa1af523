// Stand-in for the ad consent service: consent is never given here.
package consent;

public class AVConsent {
	public static boolean consentGiven = false;
}
