/*
 * Stand-in for the Tapjoy SDK's com.tapjoy.TJActionRequest (an ad and offer-wall service): the
 * request handed with a reward or purchase request. Nothing here makes one.
 */
package com.tapjoy;

public interface TJActionRequest {
}
