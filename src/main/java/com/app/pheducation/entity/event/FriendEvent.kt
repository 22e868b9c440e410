/*
 * Carries one FriendEntity in a mutable, replaceable property.
 */
package com.app.pheducation.entity.event

import com.app.pheducation.entity.FriendEntity

class FriendEvent(var entity: FriendEntity)
