/* Stand-in for the in-house framework's suggestion row (not part of the module). */
package com.lantalio.framework.suggestion;

/** A suggestion: the text shown (may hold HTML), an optional tag, and the object it stands for. */
public class SuggestListItem<T> {

    public String describe;
    public String extra;
    public T targetField;

    public SuggestListItem(String describe, T targetField) {
        this.describe = describe;
        this.targetField = targetField;
    }
}
