/*
 * Carries one chosen map coordinate as a mutable LatLonPoint.
 */
package com.app.pheducation.entity.event

import com.amap.api.services.core.LatLonPoint

class ChooseEvent(var latlon: LatLonPoint)
