/*
 * Callback through which TravellerSelectAdapter reports the traveller whose delete view was
 * tapped.
 */
package com.lantalio.atom.uc.misc;

import com.lantalio.atom.uc.model.res.TravelResult;

public interface OnTravellerSelectedListener {
    void onTravellerSelected(TravelResult.Traveller traveller);
}
