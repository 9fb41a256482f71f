/*
 * Wraps a list of photo containers so a for-each loop walks it from last to first without copying.
 * The iterator reads the live list, and its remove deletes the element last returned.
 */
package com.solnomex.insta.vintage.effects;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class ReverseContainer<T> implements Iterable<PhotoContainer> {

    private final List<PhotoContainer> original;

    public Iterator<PhotoContainer> iterator() {
        // Starting at size puts the cursor after the last element, so the first previous() returns
        // the final item. On an empty list hasNext is false at once.
        final ListIterator<PhotoContainer> i = original.listIterator(original.size());

        return new Iterator<PhotoContainer>() {
            public boolean hasNext() { return i.hasPrevious(); }
            public PhotoContainer next() { return i.previous(); }
            public void remove() { i.remove(); }
        };

    }

    public ReverseContainer(List<PhotoContainer> original) {
        this.original = original;
    }

    public static <T> ReverseContainer<T> reversed(List<PhotoContainer> original) {
        return new ReverseContainer<T>(original);
    }
}
