/*
 * Response model for country dialing prefixes. It carries a version number and a list of
 * CountryPreNum entries taken from the request model package.
 */
package com.lantalio.atom.uc.model.res;

import com.lantalio.atom.uc.model.req.CountryPreNum;
import com.lantalio.patch.model.response.BaseResult;

import java.util.ArrayList;

public class CountryPrenumResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public CountryPrenumData data;

    public static class CountryPrenumData implements BaseData {

        private static final long serialVersionUID = 1L;
        
        /**
         * The version is a plain int, so it is 0 when the payload omits it.
         */
        public int ver;

        public ArrayList<CountryPreNum> countryPrenumInfos;

    }
}
