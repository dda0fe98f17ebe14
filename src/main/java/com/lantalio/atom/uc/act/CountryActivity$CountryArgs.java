package com.lantalio.atom.uc.act;

import java.io.Serializable;

/**
 * Carries the select type that CountryActivity.start puts into the launch bundle; 101 makes the
 * picker return the country under "country_tag".
 */
public class CountryActivity$CountryArgs implements Serializable {
    private static final long serialVersionUID = 736451784881916637L;
    public int select_type = 0;
}
