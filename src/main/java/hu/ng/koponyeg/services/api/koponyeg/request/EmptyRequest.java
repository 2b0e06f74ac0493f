package hu.ng.koponyeg.services.api.koponyeg.request;

import hu.ng.koponyeg.services.api.koponyeg.request._base.BaseApiRequest;

/**
 * Üzenetmentes kérés a szervernek.
 */
public class EmptyRequest extends BaseApiRequest {
}
