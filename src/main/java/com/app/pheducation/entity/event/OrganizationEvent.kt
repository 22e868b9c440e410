/*
 * Carries one mutable String value stored under the name about.
 */
package com.app.pheducation.entity.event

class OrganizationEvent(var about: String)
