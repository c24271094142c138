/*
 * Array list of Item objects whose lookup and removal methods reject other types up front.
 */
package filter;

import java.util.ArrayList;

import model.Item;

public final class TypedArrayList extends ArrayList implements TypedList {
    public TypedArrayList(int i) {
        super(i);
    }

    @Override
    public final boolean contains(Object obj) {
        // A non-Item, null included, yields false without calling equals on any element.
        if (!(obj instanceof Item)) {
            return false;
        }
        return super.contains((Item) obj);
    }

    @Override
    public final int indexOf(Object obj) {
        // A non-Item gives -1, the list's not-found value.
        if (!(obj instanceof Item)) {
            return -1;
        }
        return super.indexOf((Item) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Item)) {
            return -1;
        }
        return super.lastIndexOf((Item) obj);
    }

    @Override
    public final boolean remove(Object obj) {
        if (!(obj instanceof Item)) {
            return false;
        }
        return super.remove((Item) obj);
    }
}
