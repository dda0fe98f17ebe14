package com.lantalio.atom.uc.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Copies public fields between beans of related types (requests of one flow).
 */
public final class BeanCopyUtils {

	private BeanCopyUtils() {
	}

	/** Copies every public instance field of src (inherited ones too) that dst has with a compatible type. */
	public static void copyProperties(Object src, Object dst) throws IllegalAccessException {
		for (Field f : src.getClass().getFields()) {
			if ((f.getModifiers() & (Modifier.STATIC | Modifier.FINAL)) != 0) {
				continue;
			}
			Field d;
			try {
				d = dst.getClass().getField(f.getName());
			} catch (NoSuchFieldException e) {
				continue;
			}
			if ((d.getModifiers() & (Modifier.STATIC | Modifier.FINAL)) == 0 && d.getType().isAssignableFrom(f.getType())) {
				d.set(dst, f.get(src));
			}
		}
	}
}
