package com.app.pheducation.entity.event

/**
 * Posted when a group's settings (name, announcement) change; name is the new title.
 */
class ChatSettingEvent(val name: String)
