/*
 * Shared string keys, so the code that stores a value and the code that reads it spell the key the
 * same way.
 */
package com.caltezo.utils

object ExtraParam {

    const val JSON = "json"

    const val ID = "id"

    /**
     * ID, ID1 and ID2 are distinct keys, so all three can be set on one payload without
     * overwriting each other.
     */
    const val ID1 = "id1"

    const val ID2 = "id2"

    const val TITLE = "title"

    const val NAME = "name"

    const val NAME1 = "name1"

    const val TOKEN = "token"

    const val TYPE = "type"

    const val TYPE1 = "type1"

    const val NUM = "num"

    const val POSITION = "position"

    const val CONTENT = "content"

    const val PAGE = "page"

    const val LIST = "list"

    const val YEAR="year"

    const val MONTH="month"

    const val TEL="tel"

    const val DATE="date"

    const val OBJECT="object"

    const val KEY="key"

    const val URL="url"

}
