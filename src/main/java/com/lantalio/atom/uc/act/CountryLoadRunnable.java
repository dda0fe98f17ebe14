package com.lantalio.atom.uc.act;

final class CountryLoadRunnable implements Runnable {
	final CountrySearchHandlerCallback owner;

	CountryLoadRunnable(CountrySearchHandlerCallback callback) {
		owner = callback;
	}
	
	@Override
	public void run() {
		// Assigns countries before posting 1001, so the handler reads the result. The assignment
		// holds the lock filterCountries takes, so a slower search for older text cannot overwrite
		// a later one.
		synchronized (owner.activity) {
			owner.activity.countries = owner.activity.filterCountries();
		}
		owner.activity.mHandler.sendEmptyMessage(1001);
	}
}
