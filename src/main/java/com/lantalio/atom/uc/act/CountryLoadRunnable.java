package com.lantalio.atom.uc.act;

final class CountryLoadRunnable implements Runnable {
	final CountrySearchHandlerCallback owner;

	CountryLoadRunnable(CountrySearchHandlerCallback callback) {
		owner = callback;
	}
	
	@Override
	public void run() {
		// Assigns countries before posting 1001, so the handler reads the result.
		owner.activity.countries = owner.activity.filterCountries();
		owner.activity.mHandler.sendEmptyMessage(1001);
	}
}
