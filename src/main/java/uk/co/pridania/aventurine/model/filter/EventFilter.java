/*
 * Marker type for predicates over experiences; it declares no members of its own.
 */
package uk.co.pridania.aventurine.model.filter;

import uk.co.pridania.aventurine.utils.CollectionUtils;

public interface EventFilter extends CollectionUtils.Predicate {

}
