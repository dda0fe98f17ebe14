package com.lantalio.atom.uc.presenter;

import com.lantalio.atom.uc.model.req.TravelDelParam;

/**
 * Deletes a traveller; the answer is the updated list.
 */
public interface TravelDelService {
	void deleteTraveller(TravelDelParam param);
}
