package banpick.games.util;

/** The app's fixed settings. */
public class Define {
	/**
	 * The app's licence key from the Play Console (base64 X.509 RSA public key), which signs its
	 * purchases. It is not in the sources, so it stays empty and no purchase verifies.
	 */
	public static final String base64EncodedPublicKey = "";
}
