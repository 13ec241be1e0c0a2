package billing;

/**
 * Stand-in for the app store's billing service, which is not rebuilt here. It answers that the
 * purchase is not paid; only a test's own call to answerPaid may make it answer paid.
 */
public final class StoreBilling {

	private static boolean paid;

	private StoreBilling() {
	}

	/**
	 * Asks the store to buy the app.
	 *
	 * @return true when the purchase is paid
	 */
	public static boolean purchase() {
		return paid;
	}

	/** For tests only: sets the answer that purchase gives. */
	public static void answerPaid(boolean value) {
		paid = value;
	}
}
