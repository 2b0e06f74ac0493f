/*
 * Declares no members of its own; it only extends BaseObservationAttributeImpl under a separate
 * type name.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.impl.observation.attr;

import hu.ng.koponyeg.services.api.koponyeg.response.impl.observation.attr._base.BaseObservationAttributeImpl;

public interface LastObservationAttributeImpl extends BaseObservationAttributeImpl {
}
