/*
 * Holds one conversation notification flag, exposed as a nullable Boolean.
 */
package com.app.pheducation.entity.event

class ChatEvent(conversationNotificationStatus: Boolean) {
    val ConversationNotificationStatus: Boolean? = conversationNotificationStatus

}
