package com.lantalio.atom.uc.base;

/**
 * What a cell sends for: the presenter that dispatched it.
 */
public interface CellHost {
}
