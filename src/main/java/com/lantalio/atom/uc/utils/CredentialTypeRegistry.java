/*
 * Holds a static table of credential types, each pairing a Chinese display name with an integer
 * code and carrying an isAdd flag. The table is built only by the constructor, which replaces the
 * static list on every call. At least one instance must therefore be created before any static
 * method runs, or types is null. Lookups scan in table order and return the first match or null.
 * setAdded marks a type, and the two "available" queries return only the types whose isAdd is
 * still false, in table order.
 */
package com.lantalio.atom.uc.utils;

import com.lantalio.atom.uc.model.bean.CrendentType;

import java.util.ArrayList;
import java.util.List;

public final class CredentialTypeRegistry {

    private static List<CrendentType> types;

    public CredentialTypeRegistry() {

        types = new ArrayList<CrendentType>(13);
        // The order of these calls, not the numeric codes, decides the order of
        // getAvailableTypeNames and which type getFirstAvailableType returns.
        types.add(new CrendentType("身份证", 1));
        types.add(new CrendentType("护照", 2));
        types.add(new CrendentType("台胞证", 7));
        types.add(new CrendentType("港澳通行证", 8));
        types.add(new CrendentType("回乡证", 6));
        types.add(new CrendentType("国际海员证", 9));
        types.add(new CrendentType("军人证", 4));
        types.add(new CrendentType("大陆居民往来台湾通行证", 13));
        types.add(new CrendentType("外国人居住证", 10));
        types.add(new CrendentType("户口簿", 3));
        types.add(new CrendentType("机动车驾驶证", 5));
        types.add(new CrendentType("外国人出入境证", 11));
        types.add(new CrendentType("出生证明", 14));
        types.add(new CrendentType("警官证", 15));
        types.add(new CrendentType("其他证件", 12));
        types.add(new CrendentType("外国人永久居留身份证", 16));

    }

    public static CrendentType findByType(int type) {

        for (int i = 0, size = types.size(); i < size; i++) {
            if (types.get(i).type == type) {
                return types.get(i);
            }
        }

        return null;

    }

    public static CrendentType findByDescription(String des) {
        for (int i = 0, size = types.size(); i < size; i++) {
            // Matching is by exact display name, so des must be one of the Chinese names above; a
            // null des matches nothing and returns null.
            if (types.get(i).typedes.equals(des)) {
                return types.get(i);
            }
        }

        return null;

    }

    public static void setAdded(int type, boolean added) {

        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).type == type) {
                // Only the first entry with this code is changed; an unknown code is silently
                // ignored.
                types.get(i).isAdd = added;
                break;
            }
        }

    }

    public static String[] getAvailableTypeNames() {
        List<String> list = new ArrayList<String>();

        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).isAdd == false) {
                list.add(types.get(i).typedes);
            }
        }

        // Gives an empty array, not null, when every type is marked as added.
        return list.toArray(new String[list.size()]);

    }

    public static CrendentType getFirstAvailableType() {
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).isAdd == false) {
                return types.get(i);
            }
        }

        return null;
    }

}
