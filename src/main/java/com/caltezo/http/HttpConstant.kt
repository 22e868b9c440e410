package com.caltezo.http

object HttpConstant {

    // Server environment; the base URL is resolved once when this object is initialized
    var HTTP_TYPE = 2

    private fun getBaseUrl(): String {
        System.getProperty("api.base.url")?.let { return it }
        when (HTTP_TYPE) {
            0 -> return "http://192.168.1.7/api/"
            1 -> return "http://203.0.113.10/api/"
            2 -> return "https://api.example/api/"
        }
        return ""
    }

    val apiBaseUrl: String = getBaseUrl()

}
