// Stand-in for the AMap search SDK (com.amap.api:search): the ride route result type the search listener
// names. Only walking routes are searched here, so it carries nothing.
package com.amap.api.services.route;

/**
 * Empty, unlike AMap's result, which holds the ride paths found.
 */
public class RideRouteResult {
}
