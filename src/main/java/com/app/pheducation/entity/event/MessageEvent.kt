/*
 * Declares an empty class that carries no data or behavior.
 */
package com.app.pheducation.entity.event

class MessageEvent {
}
