/*
 * Returns a new ArrayList holding, in their original order, the elements of a list for which a
 * caller-supplied Predicate returns true; an empty input gives an empty list.
 */
package uk.co.pridania.aventurine.utils;

import java.util.ArrayList;
import java.util.List;

public class CollectionUtils {
    public static interface Predicate {
        public boolean apply(Object obj);
    }

    public static List filter(Predicate predicate, List origList) {
        List newList = new ArrayList();
        for (Object obj : origList) {
            if (predicate.apply(obj)) {
                newList.add(obj);
            }
        }
        return newList;
    }
}
